/*
 * Turns touch presses into left or right steering flags on CGEngine's shared static fields, split
 * by screen half, but only when touch is the selected input device.
 */
package dormerix.gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

public class Game {

	public int init ()
	{
		return 0;
	}
	
	public void destroy ()
	{
		
	}
	
	public int startLoading (String error)
	{
		return 0;
	}
	
	public int stepLoading (String error)
	{
		return 0;
	}
	
	public int endLoading (String error)
	{
		return 0;
	}

	public void updateLogic (long dt)
	{
		
	}
	
	public void drawGamePlay ()
	{
		
	}

	public void processTouchCommand (TouchCommand command)
	{
		// Presses from any other device, and onPressed values other than 1 or 0, leave the flags
		// unchanged.
		if (command.onPressed == 1)
		{
			if (Options.inputDevice == Options.TOUCH_DEVICE)
			{
				// A press exactly at screenWidth / 2 counts as right: on a 480-wide screen, x =
				// 240 sets right and x = 239 sets left.
				if (command.areaX >= ApplicationData.screenWidth / 2)
				{
					CGEngine.IsLeftPressed = false;
					CGEngine.IsRightPressed = true;
				}
				else if (command.areaX < ApplicationData.screenWidth / 2)
				{
					CGEngine.IsLeftPressed = true;
					CGEngine.IsRightPressed = false;
				}
			}
		}
		else if (command.onPressed == 0)
		{
			// Release clears both flags, so a finger that slides across the middle before
			// lifting leaves neither set.
			CGEngine.IsLeftPressed = false;
			CGEngine.IsRightPressed = false;
		}
	}

	public void processKeyCommand (KeyCommand command)
	{
	}

}
