/*
 * Pause overlay drawn over its parent game screen. It sets CGEngine.m_bPause while open and offers
 * resume, restart, options, help and quit. Resume, restart and back switch straight to the parent
 * and clear the pause flag. Options, help and quit open child screens and leave the game paused.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;

public class PauseMenu extends UIScreen
{
	
	 private final int RESUME_TEXT  = 203;
	 private final int RESTART_TEXT = 202;
	 private final int OPTIONS_TEXT = 201;
	 private final int HELP_TEXT = 200;
	 private final int MAIN_MENU_TEXT = 204;
	 
	 private final int RESUME_BUTTON  = 8;
	 private final int RESTART_BUTTON = 5;
	 private final int OPTIONS_BUTTON = 7;
	 private final int HELP_BUTTON = 6;
	 private final int MAIN_MENU_BUTTON = 4;
   
	 public PauseMenu()
	    {
	        loadFromFile( "/pause_view.lrs" );
			
			// bDrawParent keeps the game visible behind the menu.
			bDrawParent = true;
			
			// Only comebackToGame clears this flag; the child screens opened below leave it set.
			CGEngine.m_bPause = true;
			m_nModalScreen = 1;
			
			SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	    }
	

	public void onBack()
	{
		comebackToGame();
	}

	
	private void comebackToGame()
	{
		// The parent becomes current at once and is also kept as the next screen, so this overlay
		// closes onto the game without an out animation or transition.
		SetNextScreen( parentScreen );
		SetCurrentScreen( UIScreen.GetNextScreen() );
	SetNextScreen(parentScreen);
	   readyForClose = true;
	   // The kart shadow mesh is rebuilt before play resumes.
	   Kart.initializeShadowMesh();
	   CGEngine.m_bPause = false;
     }
	
	private void restartLebvel()
	{
		((HudScreen)parentScreen).resetHUD();
		Engine.m_Engine.RestartLevel();
		comebackToGame();	
	 }

	
	@Override
	public boolean onTouchUpAction(int nID) {
		Log.i("","nid = "+nID);
		 if( nID == RESUME_BUTTON )
		{
			comebackToGame();
		}else if( nID == RESTART_BUTTON)
		{
			restartLebvel();
		
		}else if( nID ==  OPTIONS_BUTTON)
		{
			// Options, help and quit open as children of this menu, so leaving them returns here
			// with the game still paused.
			SetNextScreen(new OptionsScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if( nID == HELP_BUTTON)
		{
			SetNextScreen(new HelpScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if( nID == MAIN_MENU_BUTTON)
		{
			SetNextScreen(new AbortGameScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}else 
			
			return false;

		return true;
	}
	
	
	
	}
