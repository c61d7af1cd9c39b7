/*
 * Yes/no prompt about starting a new career. Yes clears career progress, saves it and moves on to
 * difficulty selection; No and back both return to ContinueOrNewCareerScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class NewCareerAskScreen extends YesNoScreen
{
	public NewCareerAskScreen()
	{
		super();
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NEW_CAREER"));
	}

	@Override
	protected void onYesAction() {
		// The reset comes first, so the raceID, begun flag and nextEventRace values set after it
		// are the ones writeToStore saves at the end.
		Career.reset();
		Career.raceID = 0;
		Career.isCareerBegined = true;
		ChampionshipScreen.nextEventRace=0;
		SetNextScreen(new SelectDificultyLevel());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
		Career.writeToStore();
	}
	@Override
	protected void onNoAction() {
       	SetNextScreen(new ContinueOrNewCareerScreen());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	
	}

	// Back leaves this question the way NO does.
	@Override
	public void onBack()
	{
		onNoAction();
	}
}
