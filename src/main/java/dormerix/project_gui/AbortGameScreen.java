/*
 * Yes/no prompt shown during a game: no closes it toward the current screen's parent, yes cleans
 * up the track, clears the game-active and pause flags and closes toward a new main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.system.Options;

public class AbortGameScreen extends YesNoScreen
{
	public AbortGameScreen()
	{
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ABORT_GAME_TEXT"));
		SetAlignment(3);
	}

	public void onBack()
	{
		// Start transition for current screen

		UIScreen.SetNextScreen(UIScreen.GetCurrentScreen().getParent());
		readyForClose = true;
		StartTransitionOut();

		StartAnimationOut();
	}

	protected void onYesAction()
	{
		exitToMainMenu();
	}

	protected void onNoAction()
	{
		onBack();
	}

	private final void exitToMainMenu()
	{
		// The track is cleaned before the flags are cleared and the main menu is queued.
		Engine.m_Engine.CleanTrack();

		UIScreen.SetNextScreen(new MainMenuScreen());
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		System.gc();

		readyForClose = true;
		StartTransitionOut();

		StartAnimationOut();
	}
}
