package dormerix.gameplay;

import static org.junit.Assert.assertFalse;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

import org.junit.Test;

public class GameTest
{
	// A finger pressed on the right half slides to the left half and lifts.
	@Test
	public void releaseAfterSlidingAcrossTheMiddleStopsSteering()
	{
		Options.inputDevice = Options.TOUCH_DEVICE;
		ApplicationData.screenWidth = 800;
		Game g = new Game();
		// The press is at x 700, right of 400 (the middle of 800), and the release at 200. The
		// release must clear both steering flags.
		g.processTouchCommand(new TouchCommand(700, 100, 1));
		g.processTouchCommand(new TouchCommand(200, 100, 0));
		assertFalse(CGEngine.IsRightPressed || CGEngine.IsLeftPressed);
	}
}
