/*
 * Lets the player continue a saved championship career or start a new one. The constructor reads
 * the career from store and shows the continue label and button only when a career has begun.
 * Starting anew zeroes career progress and the shared race counter. It then goes to a confirmation
 * screen if a career already existed, or straight to difficulty selection if not. Continuing goes
 * to EventScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class ContinueOrNewCareerScreen extends UIScreen {

	/**
	 * Touch IDs handled in onTouchUpAction. Any ID other than back and new career counts as
	 * continue.
	 */
	private final int CONTINUE_CAREER_BUTTON = 6;
	private final int NEW_CAREER_BUTTON = 5;
	private final int BUTTON_BACK = 100;
	private UIStaticText conStx;
	private UIButton conBut;
	private final int ID_STATIC_HEADER = 200;
	private final int ID_STATIC_NEW_CAREER = 202;
	private final int ID_STATIC_CONTINUE = 201;
	private final int ID_STATIC_CIN_BUT = 8;

	public ContinueOrNewCareerScreen() {
		loadFromFile("/champ_screen_view.lrs");
		((UIStaticText) findByID(ID_STATIC_NEW_CAREER)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_NEW_CAREER)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_NEW_CAREER)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_NEW_CAREER)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_NEW_CAREER_HEADER"));
		((UIStaticText) findByID(ID_STATIC_CONTINUE)).SetFontID(0);
		((UIStaticText) findByID(ID_STATIC_CONTINUE)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_CONTINUE)).setFontSize(35.0f);
		((UIStaticText) findByID(ID_STATIC_CONTINUE)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID, "ID_CONTINUE"));
		((UIStaticText) findByID(ID_STATIC_HEADER)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_CHAMPIONSHIP"));

		conStx = (UIStaticText) findByID(ID_STATIC_CONTINUE);
		conBut = (UIButton) findByID(ID_STATIC_CIN_BUT);

		// The career must be read from store before the visibility calls, so that isCareerBegined
		// reflects the saved career.
		Career.readFromStore();
		conStx.setVisible(Career.isCareerBegined);
		conBut.setVisible(Career.isCareerBegined);

		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		if (nID == BUTTON_BACK) {
			onBack();
		} else if (nID == NEW_CAREER_BUTTON) {
			// Race progress is zeroed before either branch, so the next championship starts at the
			// first race of its event.
			Career.reset();
			Career.raceID = 0;
			ChampionshipScreen.nextEventRace = 0;
			if (Career.isCareerBegined) {
				Career.isCareerBegined = true;
				UIScreen.SetNextScreen(new NewCareerAskScreen());
				UIScreen.GetNextScreen().setParent(this);

				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			} else {
				Career.isCareerBegined = true;
				UIScreen.SetNextScreen(new SelectDificultyLevel());
				UIScreen.GetNextScreen().setParent(this);

				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}

		} else {
			// This branch catches every touch ID not tested above, and the method returns true for
			// all IDs.
			UIScreen.SetNextScreen(new EventScreen());
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}

		return true;
	}

	@Override
	public void onBack() {
		// Back returns to game-mode selection and, unlike the other transitions here, sets no
		// parent.
		UIScreen.SetNextScreen(new SelectGameModeScreen());

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
