package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import device.Device;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.AbortGameScreen;
import dormerix.project_gui.CareerRaceResults;
import dormerix.project_gui.ChampionshipScreen;
import dormerix.project_gui.ContinueOrNewCareerScreen;
import dormerix.project_gui.EventScreen;
import dormerix.project_gui.FirstNitroFilledScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelSelectScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.PauseMenu;
import dormerix.project_gui.RaceTimeFailScreen;
import dormerix.project_gui.RankingHotSeatScreen;
import dormerix.project_gui.RankingScreen;
import dormerix.project_gui.RankingScreenSinglePlayer;
import dormerix.project_gui.SelectDificultyLevel;
import dormerix.project_gui.SelectDriverScreen;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.SelectTrackScreen;
import dormerix.project_gui.SelectVehicleScreen;
import dormerix.project_gui.SetPlayersNumScreen;
import dormerix.project_gui.SuccesScreen;
import dormerix.project_gui.TimeAttackTimeScreen;
import dormerix.system.Options;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The four game modes from the main menu to their result screens, and the pause menu, played on the
 * device stand-in through AppActivity on the first track (usa_1).
 */
@RunWith(RobolectricTestRunner.class)
public class RaceModesTest
{
	// button ids: MainMenuScreen, SelectGameModeScreen, SelectDificultyLevel, Select*Screen, LevelSelectScreen,
	// SelectTrackScreen, HudScreen, PauseMenu, YesNoScreen, FirstNitroFilledScreen, result screens
	static final int PLAY = 8, SINGLE = 7, CHAMP = 8, TIME_ATTACK = 6, HOT_SEAT = 5, ROOKIE = 7, SELECT = 2,
			WORLD_1 = 10, START = 5, PAUSE = 100, RESUME = 8, YES = 0x6A, POPUP_OK = 200, OK = 100,
			NEW_CAREER = 5, EVENT_1 = 5, RACE = 7, PLAYERS_NEXT = 7, BOOST = 101, RESTART = 5, QUIT = 4;

	Device d;

	/** What earlier tests in the same JVM may have left: steering by tilt, a career under way. */
	@Before
	public void touchSteeringAndNoCareer()
	{
		Options.inputDevice = Options.TOUCH_DEVICE;
		Career.isCareerBegined = false;
	}

	void tap(int id, Class<? extends UIScreen> next)
	{
		d.tapId(id);
		d.waitFor(next);
	}

	/** Main menu -> mode -> difficulty -> driver -> vehicle -> world 1 -> track 1 -> loading. */
	void toRace(int mode)
	{
		d = Device.startToMainMenu();
		tap(PLAY, SelectGameModeScreen.class);
		tap(mode, SelectDificultyLevel.class);
		tap(ROOKIE, SelectDriverScreen.class);
		tap(SELECT, SelectVehicleScreen.class);
		tap(SELECT, LevelSelectScreen.class);
		tap(WORLD_1, SelectTrackScreen.class);
		// There is no waitFor here: the race loads next, and drive or toStart waits for the HUD.
		d.tapId(START);
	}

	/**
	 * Plays the race until the HUD is left: the countdown runs on the wall clock, the tutorial popups
	 * are closed, and the kart is steered by the touch zones toward the road 5 navigation points ahead
	 * (or held on the brake).
	 */
	void drive(boolean brake) throws InterruptedException
	{
		// held is the zone now pressed: -1 left, 1 right, 2 brake, 0 none.
		int held = 0;
		d.waitFor(HudScreen.class);
		// At most 6000 frames, so a race that never ends leaves the loop instead of hanging. The
		// nitro popup keeps the loop running.
		for (int f = 0; f < 6000 && (d.screen() instanceof HudScreen || d.screen() instanceof FirstNitroFilledScreen); f++)
		{
			if (d.screen() instanceof FirstNitroFilledScreen)
			{
				// held goes back to 0 so that the zone is pressed again once the HUD is back.
				d.tapId(POPUP_OK);
				held = 0;
				continue;
			}
			// The countdown runs on the wall clock, so frames alone do not advance it. Each frame
			// is followed by a 30 ms sleep.
			if (Engine.m_Engine.currentGameState instanceof StartCompetitionGameState)
			{
				d.frames(1);
				Thread.sleep(30);
				continue;
			}
			int want = brake ? 2 : steer();
			// on tells whether the game still sees the wanted zone as pressed. A press it dropped
			// is released and then made again.
			boolean on = want == -1 ? CGEngine.IsLeftPressed : want == 1 ? CGEngine.IsRightPressed : CGEngine.IsDownPressed;
			if (held != 0 && (want != held || !on))
			{
				// The zones are left (50, 100), right (750, 100) and brake (95, 425). A release
				// goes where its press was.
				d.release(held == -1 ? 50 : held == 1 ? 750 : 95, held == 2 ? 425 : 100);
				held = 0;
			}
			else if (want != 0 && held == 0)
			{
				// Only one zone is held at a time. A change of direction releases first, and the
				// new press comes on a later pass.
				d.press(want == -1 ? 50 : want == 1 ? 750 : 95, want == 2 ? 425 : 100);
				held = want;
			}
			else
				d.frames(1);
		}
		d.waitMs(Device.SETTLE_MS);
	}

	/** -1 left, 1 right, 0 straight: the side of the kart's motion (against its heading) the road lies on. */
	static int steer()
	{
		Kart k = Engine.getLocalPlayer();
		// Five points ahead, with the modulo wrapping round past the end of the list.
		NavigationPoint t = (NavigationPoint) Road.naviPoints.elementAt((k.currentNaviPoint + 5) % Road.naviPoints.size());
		// The motion runs against the heading: (-cos r, -sin r). At rotation 0 the kart moves
		// toward -x.
		double r = Math.toRadians(k.getRotation()), mx = -Math.cos(r), mz = -Math.sin(r);
		double vx = t.position[0] - k.getPos()[0], vz = t.position[2] - k.getPos()[2];
		// The signed angle from the motion to the target is atan2 of the cross and dot products,
		// in (-pi, pi].
		double a = Math.atan2(mx * vz - mz * vx, mx * vx + mz * vz);
		// Within 0.04 rad (about 2.3 degrees) either side, the kart goes straight.
		return a < -0.04 ? -1 : a > 0.04 ? 1 : 0;
	}

	@Test
	public void singleRaceRanksTheDriversByTimeAndKeepsTheBestTime() throws InterruptedException
	{
		// With MAX_VALUE, any finish time counts as the new best.
		Career.trackBestTimes[0] = Long.MAX_VALUE;
		toRace(SINGLE);
		drive(false);
		assertSame(RankingScreenSinglePlayer.class, d.screen().getClass());
		Kart me = Engine.getLocalPlayer();
		assertEquals(3, me.numFinishedLaps);
		assertEquals(6, Engine.players.size());
		assertEquals(me.getNick(), d.text(201));
		// the clock stopped at the finish: the shown time is the best time
		assertEquals(Utils.formatTimeAsc(me.totalTime), d.text(208));
		// The times are at ids 208 to 213. Each compares as a string no smaller than the one above
		// it.
		for (int i = 209; i <= 213; i++)
			assertTrue(d.text(i).compareTo(d.text(i - 1)) >= 0);
		// the level's road templates are held for lookup by their id
		assertNotNull(GameLevel.getTemplateTrackReference((byte) 0));
		assertNotNull(GameLevel.getTemplateTrackReferenceLOD((byte) 0));
		assertBestTimeStored(me.totalTime);
		tap(OK, MainMenuScreen.class);
	}

	static void assertBestTimeStored(long time)
	{
		// The field is wiped and then read back from the store, showing that the time was written
		// and not only held in memory.
		assertEquals(time, Career.trackBestTimes[0]);
		Career.trackBestTimes[0] = Long.MAX_VALUE;
		Career.readFromStore();
		assertEquals(time, Career.trackBestTimes[0]);
	}

	@Test
	public void timeAttackWithThePickupsEndsOnTheTimeScreen() throws InterruptedException
	{
		toRace(TIME_ATTACK);
		drive(false);
		assertSame(TimeAttackTimeScreen.class, d.screen().getClass());
		HumanKart me = (HumanKart) Engine.getLocalPlayer();
		assertEquals(3, me.numFinishedLaps);
		// The kart finished with time left, after more than 20000 of total time for its three
		// laps.
		assertTrue(me.timeLeft > 0 && me.totalTime > 20000);
		// the finished field is ranked by time, as for the three laps it raced
		for (int i = 1; i < Engine.players.size(); i++)
			assertTrue(((Kart) Engine.players.elementAt(i - 1)).totalTime <= ((Kart) Engine.players.elementAt(i)).totalTime);
		// The best time stored is the local player's own total.
		assertBestTimeStored(me.totalTime);
		d.back();
		d.waitFor(MainMenuScreen.class);
	}

	@Test
	public void timeAttackRunsOutOfTimeOnTheBrake() throws InterruptedException
	{
		toRace(TIME_ATTACK);
		// Held on the brake the kart never finishes, so the time runs out. At most 3 is left when
		// the fail screen shows.
		drive(true);
		assertSame(RaceTimeFailScreen.class, d.screen().getClass());
		assertTrue(((HumanKart) Engine.getLocalPlayer()).timeLeft <= 3);
		d.back();
		d.waitFor(MainMenuScreen.class);
	}

	@Test
	public void hotSeatGivesEachPlayerOneLapThenRanksThem() throws InterruptedException
	{
		d = Device.startToMainMenu();
		tap(PLAY, SelectGameModeScreen.class);
		tap(HOT_SEAT, SetPlayersNumScreen.class);
		// The player count starts at 2.
		assertEquals("2", d.text(203));
		tap(PLAYERS_NEXT, LevelSelectScreen.class);
		tap(WORLD_1, SelectTrackScreen.class);
		d.tapId(START);
		drive(false);
		assertSame(AfterPlayerHotSeatScreen.class, d.screen().getClass());
		assertEquals(1, Engine.getLocalPlayer().numFinishedLaps);
		// The first player's time without its label, to be compared with the ranking later.
		String first = d.text(200).replace("Player 1 Time: ", "");
		d.back(); // as its one button does
		drive(false);
		assertEquals("Player 2 Time: " + Utils.formatTimeAsc(Engine.getLocalPlayer().totalTime), d.text(200));
		tap(YES, RankingHotSeatScreen.class);
		// Names are from id 201 and times from id 208. Player 1's row shows the time of the first
		// run.
		assertEquals("Player 1", d.text(201));
		assertEquals(first, d.text(208));
		assertEquals("Player 2", d.text(202));
	}

	@Test
	public void championshipRaceScoresTheRoundAndRanksTheSeason() throws InterruptedException
	{
		d = Device.startToMainMenu();
		tap(PLAY, SelectGameModeScreen.class);
		tap(CHAMP, ContinueOrNewCareerScreen.class);
		tap(NEW_CAREER, SelectDificultyLevel.class);
		tap(ROOKIE, SelectDriverScreen.class);
		tap(SELECT, EventScreen.class);
		tap(EVENT_1, ChampionshipScreen.class);
		// Money and wins before the race, for comparison afterwards.
		int money = Career.points, wins = Career.levelWins[Career.raceID];
		d.tapId(RACE);
		drive(false);
		assertSame(CareerRaceResults.class, d.screen().getClass());
		Kart me = Engine.getLocalPlayer();
		int season = RankingScreen.careerResults[me.getDriverID()];
		// The local player won and is first in the field.
		assertSame(me, Engine.players.elementAt(0));
		assertEquals(me.getNick(), d.text(201));
		assertEquals("" + Career.positionPoints[0], d.text(208));
		// A win pays positionToMoney[0] and adds one to this race's wins.
		assertEquals(money + Career.positionToMoney[0], Career.points);
		assertEquals(wins + 1, Career.levelWins[Career.raceID]);
		tap(OK, RankingScreen.class);
		assertEquals(me.getNick(), d.text(201));
		assertEquals("" + season, d.text(208));

		// had it been the event's last race, the standings (not that race's last place) give the medal
		ChampionshipScreen.nextEventRace = EventScreen.eventRaces.valueAt(EventScreen.selectedEvent).length;
		// The local player is moved to the end of the field. A medal taken from the race order
		// would then not be the first.
		Engine.players.removeElement(me);
		Engine.players.addElement(me);
		d.back();
		d.waitFor(SuccesScreen.class);
		// The medal follows the season standings, which the player leads.
		assertEquals(1, EventScreen.medals[EventScreen.selectedEvent]);
	}

	/** Plays through the countdown (it runs on the wall clock) and closes the controls tutorial. */
	void toStart() throws InterruptedException
	{
		d.waitFor(HudScreen.class);
		while (Engine.m_Engine.currentGameState instanceof StartCompetitionGameState)
		{
			d.frames(1);
			Thread.sleep(30);
		}
		// This gives the tutorial popup time to appear before the check for it.
		d.waitMs(1000);
		if (d.screen() instanceof FirstNitroFilledScreen)
			tap(POPUP_OK, HudScreen.class);
	}

	@Test
	public void tiltSteersBoostFiresAndPauseMenuRestartsAndQuits() throws InterruptedException
	{
		// Tilt steering applies to this test only; @Before sets touch again for the next one.
		Options.inputDevice = Options.ACC_DEVICE;
		toRace(SINGLE);
		d.tilt(0); // the phone held level: no reading left from another test
		toStart();
		HumanKart me = (HumanKart) Engine.getLocalPlayer();
		float r = me.getRotation();
		// A tilt of 6 held for 300 ms must turn the kart by more than 1.
		d.tilt(6);
		d.waitMs(300);
		assertNotEquals(r, me.getRotation(), 1f);
		d.tilt(0);

		// the boost fills while racing (the first time ever, a tutorial popup says so)
		for (int t = 0; me.getNitroLevel() < 1f || d.screen() instanceof FirstNitroFilledScreen; t += Device.FRAME_MS)
		{
			// t counts simulated time in FRAME_MS steps. The charge has 20000 to fill before the
			// test fails.
			assertTrue(t < 20000);
			if (d.screen() instanceof FirstNitroFilledScreen)
				d.tapId(POPUP_OK);
			else
				d.frames(1);
		}
		d.tapId(BOOST);
		d.waitMs(500);
		// Firing the boost spends some of the full charge.
		assertTrue(me.getNitroLevel() < 1f);

		tap(PAUSE, PauseMenu.class);
		tap(RESTART, HudScreen.class);
		// Restart goes back to the countdown.
		assertTrue(Engine.m_Engine.currentGameState instanceof StartCompetitionGameState);
		tap(PAUSE, PauseMenu.class);
		tap(QUIT, AbortGameScreen.class);
		tap(YES, MainMenuScreen.class);
	}

	@Test
	public void pauseMenuResumesTheRace() throws InterruptedException
	{
		toRace(SINGLE);
		toStart();
		// undamaged and not steering, the kart gathers speed (forward is negative) at its full rate,
		// which falls as the speed nears the top speed
		CareerKart ck = Career.getKart(Career.currentKart);
		float v = Engine.getLocalPlayer().speed;
		// Each of the ten frames adds topAccel * dt * (1 + v / topSpeed). Forward is negative, so
		// the factor falls to 0 at v = -topSpeed; at half the top speed, the rate is halved.
		for (int i = 0; i < 10; i++)
			v -= Career.getTopAccel(ck.momentum) * Device.FRAME_MS / 1000f * (1 + v / Career.getTopSpeed(ck.power));
		d.frames(10);
		assertEquals(v, Engine.getLocalPlayer().speed, 0.001f);
		tap(PAUSE, PauseMenu.class);
		// While paused, the position must not move at all in 500 ms.
		float x = Engine.getLocalPlayer().getPos()[0];
		d.waitMs(500);
		assertEquals(x, Engine.getLocalPlayer().getPos()[0], 0f);
		tap(RESUME, HudScreen.class);
		// After resuming, the kart moves by more than 0.5.
		assertNotEquals(x, Engine.getLocalPlayer().getPos()[0], 0.5f);
	}
}
