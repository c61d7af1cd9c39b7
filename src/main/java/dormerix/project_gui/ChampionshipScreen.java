/*
 * Shows the pre-race hub for the selected championship event. It marks the career as begun and
 * saves it, then works out which track the next race uses. It fills the labels with money, race
 * counter and track length, and shows the track picture. The race comes from the shared statics
 * EventScreen.selectedEvent and nextEventRace, which other screens set before this one is built.
 * Each touch hands control to the loading, vehicle or ranking screen, or back to EventScreen, by
 * setting the next screen and starting the out transition and animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class ChampionshipScreen extends UIScreen {
	/**
	 * Index of the race to run next within the selected event's track list. It is static so it
	 * survives between screens, and it is reset to 0 when it runs past the end of the list.
	 */
	public static int nextEventRace = 0;

	/**
	 * Element IDs in champ_screen_2_view.lrs; every findByID cast below depends on these matching
	 * that layout.
	 */
	private final int SELECT_VEHICLE_TEXT = 203;
	private final int TRACK_NAME = 205;
	private final int RANKING_TEXT = 202;
	private final int PLAY_TEXT = 201;
	private final int CAREER_TEXT = 200;
	private final int WORLD_TEXT = 204;
	private final int TRACK_LENGTH_TEXT = 206;
	private final int MONEY_TEXT = 207;
	private final int IMG_RACE_ID = 300;

	/**
	 * Touch IDs compared in onTouchUpAction.
	 */
	private final int SELECT_VEHICLE_BUTTON = 8;
	private final int RACE_BUTTON = 7;
	private final int RANKING_BUTTON = 6;
	private final int UPGRADE_BUTTON = 6;
	private final int NO_NAME_BUTTON = 5;
	private final int BACK_BUTTON = 100;

	public ChampionshipScreen() {
		// The nick comes from the driver picked in SelectDriverScreen and is encoded for the
		// default font before it is stored.
		EditChampionshipsUserName.playerNick =
				ApplicationData.defaultFont
						.encodeDynamicString(
								SelectDriverScreen.names[SelectDriverScreen.selectedDriver]);
		// Setting the flag and writing the career to store lets ContinueOrNewCareerScreen show its
		// continue option on a later visit.
		Career.isCareerBegined = true;
		Career.writeToStore();

		// The layout must be loaded before any findByID call below, or the lookups have nothing to
		// find.
		loadFromFile("/champ_screen_2_view.lrs");
		SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;

		// If nextEventRace is past the end of the event's list, the lookup throws and the counter
		// wraps to 0. For example, event 1 has tracks {0, 1, 2}, so nextEventRace 3 throws, drops
		// to 0, and raceID becomes 0.
		try {
			Career.raceID = EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace];
		} catch (ArrayIndexOutOfBoundsException e) {
			nextEventRace = 0;
			Career.raceID = EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace];
		}

		((UIStaticText) findByID(PLAY_TEXT)).SetFontID(0);
		((UIStaticText) findByID(PLAY_TEXT)).setAlignment(3);
		((UIStaticText) findByID(PLAY_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(PLAY_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_PLAY"));
		((UIStaticText) findByID(SELECT_VEHICLE_TEXT)).SetFontID(0);
		((UIStaticText) findByID(SELECT_VEHICLE_TEXT)).setAlignment(3);
		((UIStaticText) findByID(SELECT_VEHICLE_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(SELECT_VEHICLE_TEXT)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID, "TID_HEADER_SELVEHICLE"));
		((UIStaticText) findByID(MONEY_TEXT)).SetFontID(0);
		((UIStaticText) findByID(MONEY_TEXT)).setAlignment(3);
		((UIStaticText) findByID(MONEY_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(MONEY_TEXT)).setText(ApplicationData.defaultFont
				.encodeDynamicString("$ " + Career.points));
		((UIStaticText) findByID(RANKING_TEXT)).SetFontID(0);
		((UIStaticText) findByID(RANKING_TEXT)).setAlignment(3);
		((UIStaticText) findByID(RANKING_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(RANKING_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_CAREER_RANKING"));
		((UIStaticText) findByID(CAREER_TEXT)).SetFontID(0);
		((UIStaticText) findByID(CAREER_TEXT)).setAlignment(3);
		((UIStaticText) findByID(CAREER_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(CAREER_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_CAREER_SCREEN_HEADER"));

		String envTxt = new String();

		if (Career.raceID < 4) {
			envTxt = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_1");
		} else if (Career.raceID < 8) {
			envTxt = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_2");
		} else {
			envTxt = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_3");
		}

		envTxt = "";
		((UIStaticText) findByID(WORLD_TEXT)).SetFontID(0);
		((UIStaticText) findByID(WORLD_TEXT)).setAlignment(3);
		((UIStaticText) findByID(WORLD_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(WORLD_TEXT)).setText(envTxt);
		((UIStaticText) findByID(TRACK_NAME)).SetFontID(0);
		((UIStaticText) findByID(TRACK_NAME)).setAlignment(3);
		((UIStaticText) findByID(TRACK_NAME)).setFontSize(35.0f);
		((UIStaticText) findByID(TRACK_NAME)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_RACE")
				+ ApplicationData.defaultFont.encodeDynamicString((nextEventRace + 1) + "/"
						+ EventScreen.numRaces[EventScreen.selectedEvent]));
		((UIStaticText) findByID(TRACK_LENGTH_TEXT)).SetFontID(0);
		((UIStaticText) findByID(TRACK_LENGTH_TEXT))
				.setAlignment(3);
		((UIStaticText) findByID(TRACK_LENGTH_TEXT)).setFontSize(35.0f);
		((UIStaticText) findByID(TRACK_LENGTH_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_TRACK_LENGTH")
				+ ApplicationData.defaultFont.encodeDynamicString(""
						+ SelectTrackScreen.trackLengths[Career.raceID]));

		// The race image is optional in the layout. Its texture index is the same track ID just
		// stored in Career.raceID.
		if (findByID(IMG_RACE_ID) != null) {
			((UIImage) findByID(IMG_RACE_ID))
					.setTexture(SelectTrackScreen.trIms[EventScreen.eventRaces
							.valueAt(EventScreen.selectedEvent)[nextEventRace]]);
		}

		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		// Back returns true at once. The other branches fall through to return false even after
		// they start a screen change.
		if (nID == BACK_BUTTON) {
			onBack();
			return true;

		}
		if (nID == RACE_BUTTON) {
			// The current race's track ID is copied to SelectTrack.selectedTrack for the loading
			// screen to use. nextEventRace is not advanced here.
			SelectTrack.selectedTrack =
					EventScreen.eventRaces.valueAt(EventScreen.selectedEvent)[nextEventRace];
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == SELECT_VEHICLE_BUTTON) {
			// The vehicle screen gets this screen as its parent; the ranking screen below is not
			// given one.
			UIScreen.SetNextScreen(new SelectVehicleScreen());
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();

		} else if (nID == RANKING_BUTTON) {
			UIScreen.SetNextScreen(new RankingScreen());

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}

		return false;
	}

	@Override
	public void onBack() {
		// Back leaves for event selection without changing nextEventRace, so re-entering the same
		// event resumes at the same race.
		UIScreen.SetNextScreen(new EventScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
