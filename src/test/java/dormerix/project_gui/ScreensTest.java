package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.EndCompetitionGameState;
import dormerix.project_gameplay.Engine;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's screens that the other jobs' tests do not reach, played on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	/**
	 * Control ids on whichever screen is current, so one id can mean different buttons on
	 * different screens; PLAY and CHAMP are both 8.
	 */
	static final int PLAY = 8, SINGLE = 7, CHAMP = 8, ROOKIE = 7, SELECT = 2, WORLD_1 = 10, START = 5, OK = 100,
			NEW_CAREER = 5, EVENT_1 = 5, RANKING = 6;

	Device d;

	/**
	 * Taps the middle of the control, then plays frames until next is the current screen, failing
	 * after 20 s of game time.
	 */
	void tap(int id, Class<? extends UIScreen> next)
	{
		d.tapId(id);
		d.waitFor(next);
	}

	/** Main menu -> single race -> difficulty -> driver -> vehicle -> world choice. */
	void toWorldChoice()
	{
		d = Device.startToMainMenu();
		tap(PLAY, SelectGameModeScreen.class);
		tap(SINGLE, SelectDificultyLevel.class);
		tap(ROOKIE, SelectDriverScreen.class);
		tap(SELECT, SelectVehicleScreen.class);
		tap(SELECT, LevelSelectScreen.class);
	}

	@Test
	public void languagePickerNamesEachLanguage()
	{
		d = Device.start();
		// The picker is queued and the start screen is marked ready to close, so the game moves on
		// to the picker.
		UIScreen.SetNextScreen(new LanguageScreen());
		d.screen().readyForClose = true;
		d.waitFor(LanguageScreen.class);
		String[] names = { "English", "French", "German", "Italian", "Spanish", "Portuguese" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], d.text(201 + i));
	}

	@Test
	public void eachTrackScreenRollsRainOrSun()
	{
		toWorldChoice();
		// Forty round trips, each entering the track screen anew and so rolling the weather again.
		for (int i = 0; i < 40; i++)
		{
			tap(WORLD_1, SelectTrackScreen.class);
			int w = SelectTrackScreen.selectedWather;
			assertTrue("weather " + w, w == SelectTrackScreen.WEATHER_RAINY || w == SelectTrackScreen.WEATHER_SUNNY);
			tap(OK, LevelSelectScreen.class);
		}
	}

	/** A race of two karts (as the tutorial race has): both result screens still list six rows. */
	@Test
	public void resultsAndStandingsListSixRowsAfterARaceOfTwoKarts()
	{
		Options.inputDevice = Options.TOUCH_DEVICE;
		Career.isCareerBegined = false;
		RankingScreen.resetResults(); // no standings left by an earlier test
		HudScreen.isShowed = HudScreen.isShowedControls = true;
		toWorldChoice();
		tap(WORLD_1, SelectTrackScreen.class);
		tap(START, HudScreen.class);
		// Cuts the field to two karts before the race is ended, so the rows meant for absent karts
		// must still be filled.
		Engine.players.setSize(2);
		Engine.m_Engine.EnterState(new EndCompetitionGameState());
		d.waitFor(RankingScreenSinglePlayer.class);
		assertEquals("Player 203", d.text(203));
		assertEquals("0", d.text(210));

		tap(OK, MainMenuScreen.class);
		tap(PLAY, SelectGameModeScreen.class);
		tap(CHAMP, ContinueOrNewCareerScreen.class);
		tap(NEW_CAREER, SelectDificultyLevel.class);
		tap(ROOKIE, SelectDriverScreen.class);
		tap(SELECT, EventScreen.class);
		tap(EVENT_1, ChampionshipScreen.class);
		tap(RANKING, RankingScreen.class);
		assertEquals(EditChampionshipsUserName.playerNick, d.text(201));
		assertEquals("0", d.text(213));
	}
}
