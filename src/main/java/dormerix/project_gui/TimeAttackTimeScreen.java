/*
 * Shows the finishing time of a time-attack run in a one-button dialog. Before that, it saves the
 * time as the selected track's best time if it beats the stored one. Pressing the button or Back
 * returns to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class TimeAttackTimeScreen extends YesNoScreen {
	
	public TimeAttackTimeScreen() {
		
		long time = Engine.getLocalPlayer().totalTime;
		// Only a strictly lower time replaces the record, so an equal time does not rewrite the
		// store.
		if (time < Career.trackBestTimes[SelectTrack.selectedTrack]){
			Career.trackBestTimes[SelectTrack.selectedTrack] = time;
			Career.writeToStore();
		}
		
		String msg = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RS_TIME")+
		ApplicationData.defaultFont.encodeDynamicString(" "+Utils.formatTimeAsc(time));
		setMessage(msg);
		
		setVisibleButtons(YES_B);
	}
	
	@Override
	protected void onYesAction()
	{
		UIScreen.SetNextScreen( new MainMenuScreen() );
		ApplicationData.setMainMenuMode();
		UIScreen.GetCurrentScreen().readyForClose = true;
		UIScreen.GetCurrentScreen().StartTransitionOut();
		UIScreen.GetCurrentScreen().StartAnimationOut();
	}

	// Back leaves this one-button dialog the way its button does.
	@Override
	public void onBack()
	{
		onYesAction();
	}
}
