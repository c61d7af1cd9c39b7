/*
 * One-button dialog shown when a time attack fails. It clears RaceGameState.isTimeAttackFaild on
 * construction, and both its button and back open a new main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.RaceGameState;
import dormerix.system.Options;

public class RaceTimeFailScreen extends YesNoScreen {

	public RaceTimeFailScreen()
	{
		RaceGameState.isTimeAttackFaild = false;
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "TIME_ATTACK_FAILED"),25);
		setVisibleButtons(YES_B);
	}
	
	@Override
	protected void onYesAction() {
		  	// A new MainMenuScreen is built with no parent link, so the race screens behind this
		  	// dialog are not returned to.
		  	SetNextScreen(new MainMenuScreen());
			readyForClose = true;
			StartAnimationOut();
	}

	// Back leaves this one-button dialog the way its button does.
	@Override
	public void onBack()
	{
		onYesAction();
	}
}
