/*
 * Runs a racing session and holds its shared state in static fields: the loaded level, the list of
 * karts, the local human kart, lap limits and weather flags. Load or LoadTutorial resets the
 * timers and camera, then reads a level file, picks the game mode and builds the karts; StartGame
 * clears the timers and enters the starting game state. Init must run before Step does any work.
 * Each Step adds the frame time and calls updateLogic, which sorts and updates every kart, the
 * cameras and the current game state. Draw renders the level, the karts and the water, then lets
 * the game state draw on top.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.Graphics3D;
import dormerix.project_gui.SelectDificultyLevel;
import dormerix.project_gui.SelectTrackScreen;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public class Engine {
	public static int m_nDivideScale = 1;
	/**
	 * Assigned by the constructor, so it always refers to the most recently constructed Engine.
	 */
	public static Engine m_Engine = null;

	/**
	 * Read as milliseconds. updateLogic divides m_nDeltaTime by 1000 before passing it on, so 16
	 * becomes 0.016 s, and Step adds it to m_nCurrentTime.
	 */
	public int m_nDeltaTime, m_nCurrentTime;

	/**
	 * Gates Step. Init sets it and Destroy clears it.
	 */
	private boolean m_bInit = false;

	/**
	 * Receives OnUpdate from updateLogic and OnDraw from Draw. It is replaced only through
	 * EnterState.
	 */
	public IGameState currentGameState = null;

	/** Creates a new instance of Engine */
	public Engine() {
		m_Engine = this;
	}

	// ----------------------------------------------------------------------------------------------

	private float botQRAcceleration[][] = { { 1.00f, 1.00f, 1.00f, 1.00f,
			1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f,
			1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f },

	{ 5.80f, 5.60f, 5.40f, 5.20f, 5.00f, 4.80f, 4.60f, 4.40f, 4.20f, 4.00f,
			3.80f, 3.60f, 3.40f, 3.20f, 3.00f, 2.80f, 2.60f, 2.40f, 2.20f,
			2.00f },

	{ 5.80f, 5.60f, 5.40f, 5.20f, 5.00f, 4.80f, 4.60f, 4.40f, 4.20f, 4.00f,
			3.80f, 3.60f, 3.40f, 3.20f, 3.00f, 2.80f, 2.60f, 2.40f, 2.20f,
			2.00f } };

	/**
	 * Rows are picked by SelectDificultyLevel.dificultyLevel and columns by bot slot. The shown
	 * code reads only columns 0 to 5. A bot's top speed is the human's top speed times this entry,
	 * so level 1, slot 0 gives 0.70 of it. botQRAcceleration scales acceleration the same way: row
	 * 0 leaves it unchanged, and rows 1 and 2 multiply it by 5.8 down to 2.0.
	 */
	private float botQRVelocity[][] = {
			{ 0.50f, 0.49f, 0.48f, 0.47f, 0.46f, 0.45f, 0.44f, 0.43f, 0.42f,
					0.41f, 0.40f, 0.39f, 0.38f, 0.37f, 0.36f, 0.35f, 0.34f,
					0.33f, 0.32f, 0.31f },

			{ 0.70f, 0.69f, 0.68f, 0.67f, 0.66f, 0.65f, 0.64f, 0.63f, 0.62f,
					0.61f, 0.60f, 0.59f, 0.58f, 0.57f, 0.56f, 0.55f, 0.54f,
					0.53f, 0.52f, 0.51f },

			{ 0.80f, 0.79f, 0.78f, 0.77f, 0.76f, 0.75f, 0.74f, 0.73f, 0.72f,
					0.71f, 0.70f, 0.69f, 0.68f, 0.67f, 0.66f, 0.65f, 0.64f,
					0.63f, 0.62f, 0.61f } };

	// -------------------------------------------------------------------------------------------

	public static int currentTrackID = 0;

	/**
	 * Seconds passed to the latest update call, kept so other code can read it statically.
	 */
	public static float deltaTime;

	/**
	 * Sized to 100 by Init.
	 */
	public static CGRainSystem rainSystem = new CGRainSystem();

	public static CGTexture currentTrackBackground = null;

	/**
	 * Number of kart updates per logic step (see updateLogic).
	 */
	public static float timeMultiplier = 1.0f;
	/**
	 * Cleared by StartGame. While it is set, update charges lap time to unfinished karts and
	 * startPitStop halts the human kart.
	 */
	public static boolean stopAndGo = false;

	/**
	 * Always a HumanKart when set by the create methods. draw3D casts it to HumanKart. CleanTrack
	 * sets it to null.
	 */
	public static Kart kart = null;

	public static GameLevel gl = null;
	public static LevelMap2D levelMap = null;

	public static SortVector players = null;
	public static SortVector championshipsResults = new SortVector(
			new CompareChampionshipResults());

	/**
	 * Set per mode before the create method runs, because each create method passes it to
	 * CompareKarts. Some create methods then overwrite it (3 laps, or 1 for hot seat). update and
	 * quickUpdate compare numFinishedLaps against it.
	 */
	public static int maxNumLaps = 0;
	/**
	 * These per-race counters are reset by InitTrack and RestartLevel. InitTrackTutorial resets
	 * all of them except achievementsCounter.
	 */
	public static int pitStopCounter = 0;
	public static int lastPitStopLap = -1;
	public static boolean noCollisions = true;
	public static int achievementsCounter = 0;

	// -----------------------------------------------------------------------------------------------------

	private static int[] teamToSkinID = { 5, 3, 11, 4, 6, 10, 0, 7, 8, 2, 1, 9 };

	/**
	 * Indexed by trackID. loadBackground keeps this name only when selectedCountry is not 0, 1 or
	 * 2.
	 */
	public static String[] backgroundNames = { "/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",
			"/bg_river.png",

	};

	/**
	 * The country and weather chosen on the selection screen override the default name. For
	 * example, country 1 with selectedWather 0 gives "/bg_river/aus_cloudy.png", and any other
	 * weather value gives the sunny image.
	 */
	public static void loadBackground(int trackID, int nWeather) {
		String szName = backgroundNames[trackID];

		if (SelectTrackScreen.selectedCountry == 0) {
			if (SelectTrackScreen.selectedWather == 0) {
				szName = "/bg_river/euro_cloudy.png";
			} else {
				szName = "/bg_river/euro_sunny.png";
			}
		} else if (SelectTrackScreen.selectedCountry == 1) {
			if (SelectTrackScreen.selectedWather == 0) {
				szName = "/bg_river/aus_cloudy.png";
			} else {
				szName = "/bg_river/aus_sunny.png";
			}
		} else if (SelectTrackScreen.selectedCountry == 2) {
			if (SelectTrackScreen.selectedWather == 0) {
				szName = "/bg_river/usa_cloudy.png";
			} else {
				szName = "/bg_river/usa_sunny.png";
			}
		}

		currentTrackBackground = TextureManager.CreateTexture(szName);

	}

	/**
	 * Indexed by trackID 0 to 11, giving four tracks each for usa, monaco and australia. An index
	 * outside that range makes InitTrack throw, and InitTrack then logs the error.
	 */
	private static String levelNames[] = { "/usa_1.be", "/usa_2.be",
			"/usa_3.be", "/usa_4.be", "/monaco_1.be", "/monaco_2.be",
			"/monaco_3.be", "/monaco_4.be", "/australia_1.be",
			"/australia_2.be", "/australia_3.be", "/australia_4.be" };

	/**
	 * Read by RandomWeather and isItNight using a race or track index. A true entry forces
	 * weatherState to 0.
	 */
	private static boolean itsNight[] = new boolean[20];

	/**
	 * 0, 1 or 2 after RandomWeather. It decides the itsSummer, hasRain and hasFlares flags below.
	 */
	public static int weatherState = 0;

	private static boolean itsSummer;
	private static boolean hasRain = false;
	private static boolean hasFlares = false;

	public static Kart getLocalPlayer() {
		return kart;
	}

	// ----------------------------------------------------------------------------------------------------------------------------------------

	public static Bot tutorialBot = null;

	/**
	 * Set only by createTutorial.
	 */
	public static Bot getTutorialOpponent() {
		return tutorialBot;
	}

	// ----------------------------------------------------------------------------------------------------------------------------------------

	public void EnterState(IGameState newGameState) {
		// The old state's OnLeave runs before the new state's OnEnter. currentGameState is
		// assigned last, so during OnEnter it still names the old state.
		Log.DEBUG_LOG(1, "AppCanvas::EnterState()");

		if (currentGameState != null) {
			currentGameState.OnLeave();
		}
		newGameState.OnEnter();

		currentGameState = newGameState;
	}

	/**
	 * Must be called before Step does anything, since Step only acts once m_bInit is true.
	 */
	public void Init() {
		m_bInit = true;
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;

		rainSystem.Init(100);
	}

	/**
	 * Cameras are reset and set to the rotating camera before the track is built.
	 */
	public void Load(int trackID) {
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;

		CameraManager.initialize();
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_ROT);

		InitTrack(trackID);
	}
	
	public void LoadTutorial(int trackID) {
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;

		CameraManager.initialize();
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_ROT);

		InitTrackTutorial(trackID);
	}

	/**
	 * gl.clean runs before the reference is dropped. Afterwards update only catches its
	 * NullPointerException, and draw2D and draw3D would fail until a track is loaded again.
	 */
	public void CleanTrack() {
		kart = null;
		if (players != null) {
			players.removeAllElements();
		}
		players = null;
		levelMap = null;
		if (gl != null) {
			gl.clean();
		}
		gl = null;
	}

	/**
	 * Resets the race counters, loads the background and then the level file, and builds the karts
	 * for the selected mode. Any exception is logged and swallowed, so gl and players may be left
	 * null or from the earlier track.
	 */
	public void InitTrack(int trackID) {
		currentTrackID = trackID;
		pitStopCounter = 0;
		noCollisions = true;
		lastPitStopLap = -1;
		achievementsCounter = 0;

		try {

			loadBackground(trackID, weatherState);

			InputStream is = FileManager.OpenFile(levelNames[trackID]);
			DataInputStream dis = new DataInputStream(is);

			gl = GameLevel.createFromStream(dis);

			// The stream is needed only while GameLevel parses it.
			dis.close();

			// UserData.currentGameMode codes: time attack 1, single race 2, championship 3, hot
			// seat 4. maxNumLaps is set before the create call because the create method reads it.
			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
				maxNumLaps = UserData.numLaps;
				UserData.currentGameMode = 3;
				createChampionships();
			} else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_TIMEATTACK) {
				maxNumLaps = 3;
				UserData.currentGameMode = 1;
				createTimeAttack();
			} else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT) {
				maxNumLaps = 1;
				UserData.currentGameMode = 4;
				createHotSeat();
			} else {
				maxNumLaps = UserData.numLaps;
				UserData.currentGameMode = 2;
				createSingleCompetition();
			}

			// Runs only if the level and karts were built without an exception.
			RippleWater.Init();

		} catch (Exception e) {
			Log.DEBUG_LOG(16, "Error when loading level Init Track");
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the gl loaded earlier by InitTrack, so it fails if no track was loaded. It rebuilds
	 * the karts for the current mode and starts the race.
	 */
	public void RestartLevel() {
		pitStopCounter = 0;
		noCollisions = true;
		lastPitStopLap = -1;

		m_nCurrentTime = 0;
		achievementsCounter = 0;

		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
			maxNumLaps = UserData.numLaps;
			UserData.currentGameMode = 3;
			createChampionships();
		} else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_TIMEATTACK) {
			maxNumLaps = 3;
			UserData.currentGameMode = 1;
			createTimeAttack();
		} else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT) {
			maxNumLaps = 1;
			UserData.currentGameMode = 4;
			createHotSeat();
		} else {
			maxNumLaps = UserData.numLaps;
			UserData.currentGameMode = 2;
			createSingleCompetition();
		}

		StartGame();

		// Runs after StartGame, so the new state's OnEnter has already run when the road's visible
		// tracks and currentTrack are reset to 0.
		gl.road.initVisibleStartTracks();
		gl.road.currentTrack = 0;
	}

	/**
	 * Always uses mode 2 and createTutorial, whatever mode is selected.
	 */
	public void InitTrackTutorial(int trackID) {
		currentTrackID = trackID;
		pitStopCounter = 0;
		noCollisions = true;
		lastPitStopLap = -1;

		try {

			loadBackground(trackID, weatherState);

			InputStream is = FileManager.OpenFile(levelNames[trackID]);
			DataInputStream dis = new DataInputStream(is);

			gl = GameLevel.createFromStream(dis);
			dis.close();

			maxNumLaps = UserData.numLaps;
			UserData.currentGameMode = 2;
			createTutorial();

		} catch (Exception e) {
			Log.DEBUG_LOG(16, "Error when loading level");
			e.printStackTrace();
		}
	}

	/**
	 * Builds one human kart at start slot 6 and a single bot at slot 0. The bot's limits come from
	 * the human kart's power and momentum, reduced by 0.23 and 0.07. No LevelMap2D is created
	 * here.
	 */
	private void createTutorial() {

		float[] startPosition = new float[3];

		players = new SortVector(new CompareKarts(maxNumLaps,
				gl.road.tracks.size()));

		kart = new HumanKart();
		gl.getStartingPosition(startPosition, 6);

		kart.setPosition(startPosition[0], 0, startPosition[1]);
		kart.startID = 0;

		// Driver id is team times two plus driver, so team 2, driver 1 gives 5. In championship
		// mode the Career values are used instead.
		int humanID = SelectTeam.selectedTeam * 2 + SelectDriver.driverID;

		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
			humanID = Career.teamID * 2 + Career.driverID;
		}

		kart.setDriverID(humanID);

		// Keys are 1-based, so team 2, driver 1 reads "ID_SHORT_NAME_3_2".
		kart
				.setNick(ApplicationData.lp.getTranslatedString(
						Options.languageID, "ID_SHORT_NAME_"
								+ (SelectTeam.selectedTeam + 1) + "_"
								+ (SelectDriver.driverID + 1)));

		players.addElement(kart);

		kart.setSkin(Career.currentKart);

		CareerKart careerKart = Career.getKart(Career.currentKart);
		float humanKartPower = careerKart.power;

		float humanKartMomentum = careerKart.momentum;

		int botSkin = 0;
		int nStartPos = 0;

		if (botSkin == Career.currentKart) {
			botSkin++;
		}

	
		
		Engine.tutorialBot = new Bot();

		Engine.tutorialBot.startID = 1;

		String nick = ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_SHORT_NAME_" + (0 + 1) + "_" + (1 + 1));

		
		Engine.tutorialBot.setNick(nick);
		Engine.tutorialBot.setSkin(botSkin++);
		Engine.tutorialBot.setDriverID(1);

		// The bot starts with speed -0.3, while the competition bots start at 0.
		Engine.tutorialBot.setSpeed(-0.3f);

		// Top speed is computed for power 0.23 below the human's and then negated, like the other
		// bots' maximum speeds.
		Engine.tutorialBot.setMaxSpeed(-Career.getTopSpeed((humanKartPower - 0.20f - 0.03f)));
		Engine.tutorialBot.setAcceleration(Career
				.getTopAccel((humanKartMomentum - 0.07f)));

		gl.getStartingPosition(startPosition, nStartPos++);

		// startPosition[2] is the bot's left-right path factor. Entries 0 and 1 are used as x and
		// z, with y fixed at 0.
		Engine.tutorialBot.setPathLRFactor( startPosition[2] );
		Engine.tutorialBot.setPosition(startPosition[0], 0, startPosition[1]);
		
		players.addElement( Engine.tutorialBot );

		maxNumLaps = UserData.numLaps;
	}

	/**
	 * The human starts at slot 6. Each driver slot 0 to 5 gets a bot unless it equals the human's
	 * team*2+driver, so usually five bots race.
	 */
	private void createSingleCompetition() {
		float[] startPosition = new float[3];

		players = new SortVector(new CompareKarts(maxNumLaps,
				gl.road.tracks.size()));

		kart = new HumanKart();
		gl.getStartingPosition(startPosition, 6);

		kart.setPosition(startPosition[0], 0, startPosition[1]);
		kart.startID = 0;

		kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);
		kart.setNick(EditChampionshipsUserName.playerNick);

		players.addElement(kart);

		kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));

		CareerKart careerKart = Career.getKart(Career.currentKart);
		float humanKartPower = careerKart.power;

		float humanKartMomentum = careerKart.momentum;

		int botSkin = 0;
		int nStartPos = 0;

		for (int i = 0; i < 6; i++) {
			// the human player's own slot gets no bot
			if (i == SelectTeam.selectedTeam * 2
					+ SelectDriver.driverID)
				continue;

			if (botSkin == Career.currentKart) {
				botSkin++;
			}

			Bot bot = new Bot();

			// Numbered from the slot index, so slot i gets startID i+1. The human keeps 0.
			bot.startID = i + 1;

			// Slot 3 gives team 1, driver 1, so its name key is "ID_SHORT_NAME_2_2".
			int nTeamID = i / 2;
			int nDriverID = i % 2;

			String nick = ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_"
							+ (nDriverID + 1));

			bot.setNick(nick);
			bot.setSkin(i);
			bot.setDriverID(i);

			bot.setSpeed(0);

			// Both limits depend on the bot's slot and the difficulty level. At level 0, slot 2
			// gets 0.48 of the human's top speed, negated, and the unscaled acceleration.
			bot.setMaxSpeed(-Career.getTopSpeed(humanKartPower)
					* botQRVelocity[SelectDificultyLevel.dificultyLevel][i]);
			bot.setAcceleration(Career.getTopAccel(humanKartMomentum)
					* botQRAcceleration[SelectDificultyLevel.dificultyLevel][i]);

			// nStartPos counts only the bots placed, so the bots fill start slots 0, 1, 2 and so
			// on with no gap at the skipped slot.
			gl.getStartingPosition(startPosition, nStartPos++);

			bot.setPathLRFactor(startPosition[2]);
			bot.setPosition(startPosition[0], 0, startPosition[1]);

			players.addElement(bot);
		}

		// The 2D map is built for 6 entries from the road's navigation points.
		levelMap = new LevelMap2D(6, Road.naviPoints);

		maxNumLaps = 3;
		// Puts the human on the road's last track index, getNumTracks() - 1.
		getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
	}

	/**
	 * Its body is the same as createSingleCompetition; only the caller's settings differ (mode 1
	 * and a fixed three laps, the count that both the comparator and the race use).
	 */
	private void createTimeAttack() {
		float[] startPosition = new float[3];

		players = new SortVector(new CompareKarts(maxNumLaps,
				gl.road.tracks.size()));

		kart = new HumanKart();
		gl.getStartingPosition(startPosition, 6);

		kart.setPosition(startPosition[0], 0, startPosition[1]);
		kart.startID = 0;

		kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);
		kart.setNick(EditChampionshipsUserName.playerNick);

		players.addElement(kart);

		kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));

		CareerKart careerKart = Career.getKart(Career.currentKart);
		float humanKartPower = careerKart.power;

		float humanKartMomentum = careerKart.momentum;

		int botSkin = 0;
		int nStartPos = 0;

		// Same slot scheme as createSingleCompetition: slot i gives startID i+1, team i/2 and
		// driver i%2, and the human's slot is skipped.
		for (int i = 0; i < 6; i++) {
			// the human player's own slot gets no bot
			if (i == SelectTeam.selectedTeam * 2
					+ SelectDriver.driverID)
				continue;

			if (botSkin == Career.currentKart) {
				botSkin++;
			}

			Bot bot = new Bot();

			bot.startID = i + 1;

			int nTeamID = i / 2;
			int nDriverID = i % 2;

			String nick = ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_"
							+ (nDriverID + 1));

			bot.setNick(nick);
			bot.setSkin(i);
			bot.setDriverID(i);

			bot.setSpeed(0);

			bot.setMaxSpeed(-Career.getTopSpeed(humanKartPower)
					* botQRVelocity[SelectDificultyLevel.dificultyLevel][i]);
			bot.setAcceleration(Career.getTopAccel(humanKartMomentum)
					* botQRAcceleration[SelectDificultyLevel.dificultyLevel][i]);

			// The bots fill start slots 0 upward, and the human has already taken slot 6.
			gl.getStartingPosition(startPosition, nStartPos++);

			bot.setPathLRFactor(startPosition[2]);
			bot.setPosition(startPosition[0], 0, startPosition[1]);

			players.addElement(bot);
		}

		levelMap = new LevelMap2D(6, Road.naviPoints);

		maxNumLaps = 3;
		getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
	}

	/**
	 * Only the human kart is added. There are no bots and the race is one lap.
	 */
	private void createHotSeat() {
		float[] startPosition = new float[3];

		players = new SortVector(new CompareKarts(maxNumLaps,
				gl.road.tracks.size()));

		kart = new HumanKart();
		gl.getStartingPosition(startPosition, 6);

		kart.setPosition(startPosition[0], 0, startPosition[1]);
		kart.startID = 0;

		kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);
		kart.setNick(EditChampionshipsUserName.playerNick);

		players.addElement(kart);

		kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));

		levelMap = new LevelMap2D(6, Road.naviPoints);

		maxNumLaps = 1;
		getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
	}

	/**
	 * Looks the team up in teamToSkinID. Team 0 gives skin 5 and team 2 gives skin 11, and an
	 * index outside 0 to 11 throws.
	 */
	private int getSkinFromTeamID(int teamID) {
		return teamToSkinID[teamID];
	}

	/**
	 * The human takes start slot 5, using Career team and driver. Five bots fill slots 0 to 4 and
	 * do not skip the human's driver id.
	 */
	private void createChampionshipsRound() {
		float[] startPosition = new float[3];

		players = new SortVector(new CompareKarts(maxNumLaps,
				gl.road.tracks.size()));

		// HUMAN PLAYER ---------------------------------------------

		kart = new HumanKart();
		kart.startID = 0;

		kart.setDriverID(Career.teamID * 2 + Career.driverID);

		kart.setNick(EditChampionshipsUserName.playerNick);

		players.addElement(kart);

		kart.setSkin(getSkinFromTeamID(Career.teamID));

		gl.getStartingPosition(startPosition, 5);

		kart.setPosition(startPosition[0], 0, startPosition[1]);

		// BOTS ----------------------------------------------

		int startID = 1;

		for (int i = 0; i < 5; i++) {
			Bot bot = new Bot();

			int nTeamID = i / 2;
			int nDriverID = i % 2;

			// Read before the increment on the startID line, so bot i gets driver id and startID
			// i+1.
			bot.setDriverID(startID);

			String nick = ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_"
							+ (nDriverID + 1));

			bot.setNick(nick);
			bot.startID = startID++;
			bot.setSkin(i);

			// Each pass reads the same career kart, so every bot is scaled from identical power
			// and momentum.
			CareerKart careerKart = Career.getKart(Career.currentKart);
			float humanKartPower = careerKart.power;

			float humanKartMomentum = careerKart.momentum;

			bot.setSpeed(0);

			gl.getStartingPosition(startPosition, i);

			bot.setPathLRFactor(startPosition[2]);
			bot.setPosition(startPosition[0], 0, startPosition[1]);

			bot.setMaxSpeed(-Career.getTopSpeed(humanKartPower)
					* botQRVelocity[SelectDificultyLevel.dificultyLevel][i]);
			bot.setAcceleration(Career.getTopAccel(humanKartMomentum)
					* botQRAcceleration[SelectDificultyLevel.dificultyLevel][i]);

			players.addElement(bot);
		}

		maxNumLaps = 3;
		getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);

	}

	/**
	 * Repeats the track assignment already made at the end of createChampionshipsRound.
	 */
	private void createChampionships() {
		createChampionshipsRound();

		getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
	}

	/**
	 * Clears the timers and stopAndGo, then enters a new StartCompetitionGameState for the current
	 * track through EnterState.
	 */
	public void StartGame() {
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;

		stopAndGo = false;

		EnterState(new StartCompetitionGameState(currentTrackID));
	}

	/**
	 * After this Step does nothing until Init runs again.
	 */
	public void Destroy() {
		m_bInit = false;
		Log.DEBUG_LOG(16, "Engine.Destroy...");
	}

	/**
	 * Returns the flag last set by RandomWeather.
	 */
	public static boolean isItRaining(int id) {
		return hasRain;
	}

	/**
	 * Indexes the 20-entry table, so an id outside 0 to 19 throws.
	 */
	public static boolean isItNight(int id) {
		return itsNight[id];
	}

	public static boolean isItSummer(int id) {
		return itsSummer;
	}

	/**
	 * A roll of 0 to 99 picks the weather: below 10 gives 2, 10 to 39 gives 1, and the rest gives
	 * 0. For example, 25 gives 1. A night track then forces 0.
	 */
	public static void RandomWeather() {
		Random rnd = new Random();
		weatherState = rnd.nextInt(100);

		if (weatherState < 10)
			weatherState = 2;
		else {
			if (weatherState < 40)
				weatherState = 1;
			else
				weatherState = 0;
		}

		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
			int nRaceID = Career.raceID;
			// A negative raceID is clamped to 0 so the table lookup stays in range.
			if (nRaceID < 0)
				nRaceID = 0;
			if (itsNight[nRaceID])
				weatherState = 0;
		} else if (itsNight[SelectTrack.selectedTrack])
			weatherState = 0;

		// State 0 turns on summer and flares, state 1 turns on summer only, and state 2 turns on
		// rain only.
		if (weatherState == 0) {
			itsSummer = true;
			hasRain = false;
			hasFlares = true;
		} else if (weatherState == 1) {
			itsSummer = true;
			hasRain = false;
			hasFlares = false;
		} else if (weatherState == 2) {
			itsSummer = false;
			hasRain = true;
			hasFlares = false;
		}
	}

	/**
	 * Has an effect only while stopAndGo is set. It zeroes the human kart's speed and switches to
	 * the pit-stop camera.
	 */
	public void startPitStop() {
		if (stopAndGo) {
			kart.speed = 0.0f;
			CameraManager.setActiveCamera(CameraManager.CAMERA_ID_PITSTOP);
		}
	}

	// ----------------------------------------------------------------------------

	public void update(float deltaTime) {
		// If players is still null, sort throws and the catch below skips the whole frame.
		try {
			Engine.deltaTime = deltaTime;

			// Karts are re-sorted before they move, so the loop visits them in the comparator's
			// order.
			players.sort();

			// While stopAndGo is set, each kart that has not finished its laps is charged the
			// frame's time in milliseconds. For example, 0.016 s adds 16 ms.
			for (int i = 0; i < players.size(); i++) {
				final Kart kart = (Kart) players.elementAt(i);
				if (stopAndGo && kart.numFinishedLaps < maxNumLaps) {
					kart.increaseLapTime((long) (deltaTime * 1000.0f));
				}
				kart.update(deltaTime);

			}

		} catch (NullPointerException ex) {
			// ignored
		}
	}

	/**
	 * Ends the race at once. Each unfinished kart gets the human's total, plus a tenth of the pole
	 * time for this race, plus 0 to 20 s, and is marked finished. For example, a human total of
	 * 90000 and a pole time of 60000 give 96000 plus the random part.
	 */
	public boolean quickUpdate(float deltaTime) {
		players.sort();

		boolean bOver = true;

		Random rnd = new Random();

		// Selects the polePositionTime entry: the selected track, or Career.raceID in championship
		// mode.
		int nRaceID = SelectTrack.selectedTrack;
		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
			nRaceID = Career.raceID;
		}

		for (int i = 0; i < players.size(); i++) {
			Kart kart = (Kart) players.elementAt(i);
			if (kart.numFinishedLaps < maxNumLaps) {
				kart.totalTime = getLocalPlayer().totalTime
						+ Career.polePositionTime[nRaceID] / 10
						+ (long) (rnd.nextFloat() * 20000.0f); // generate 0..20s
				kart.lapTime = 0;
				kart.numFinishedLaps = (byte) maxNumLaps;
			}
		}

		// Sorted again so positions reflect the times just assigned.
		players.sort();

		return bOver;
	}

	/**
	 * Ends the race after a crash. Each unfinished kart, including the human, is charged the
	 * remaining laps times the pole time plus 0 to 20 s. The human's total and lap count are then
	 * overwritten.
	 */
	public boolean quickUpdateCrash(float deltaTime) {
		players.sort();

		Kart k = getLocalPlayer();
		int nNumLaps = k.numFinishedLaps;

		boolean bOver = true;

		Random rnd = new Random();

		int nRaceID = SelectTrack.selectedTrack;
		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
			nRaceID = Career.raceID;
		}

		for (int i = 0; i < players.size(); i++) {
			Kart kart = (Kart) players.elementAt(i);
			if (kart.numFinishedLaps < maxNumLaps) {

				// With 3 laps, 1 lap finished, a pole time of 60000 and a random part of 5000, the
				// kart gets 2 * 65000 = 130000 added.
				long nAddTime = (maxNumLaps - kart.numFinishedLaps)
						* (Career.polePositionTime[nRaceID] + (long) (rnd
								.nextFloat() * 20000.0f)); // generate 0..20s

				kart.totalTime += nAddTime;
				kart.lapTime = 0;
				kart.numFinishedLaps = (byte) maxNumLaps;
			}
		}

		// The human's lap count was changed by the loop and is restored from the value saved
		// before it. Its total is set far above the others'.
		k.totalTime = 99999999;
		k.numFinishedLaps = nNumLaps;

		players.sort();

		return bOver;
	}

	/**
	 * Does nothing unless DebugConsole.debug_switch_logic is set, and returns true in both cases.
	 * Karts update first, then the timed camera update, then the game state, then the camera's
	 * no-argument update.
	 */
	public boolean updateLogic() {
		if (DebugConsole.debug_switch_logic) {
			// timeMultiplier sets how many logic updates run per frame. A value of 1.0 runs one
			// update, and a fractional part rounds up, so 1.5 runs two.
			for (int i = 0; i < timeMultiplier; i++)
				update(m_nDeltaTime / 1000.0f);

			// The frame time is converted to seconds, as for the kart updates.
			CameraManager.update(m_nDeltaTime / 1000.0f);

			if (currentGameState != null)
				currentGameState.OnUpdate(m_nDeltaTime / 1000.0f);

			CameraManager.update();

			return true;

		}

		return true;
	}

	/**
	 * The current time advances before the logic runs, so states see the updated total.
	 */
	public void Step() {
		if (m_bInit) {
			m_nCurrentTime += m_nDeltaTime;

			updateLogic();
		}
	}

	private void drawBackground(Graphics3D g3D) {
	}

	// -----------------------------------------------------------------------

	public void draw2D() {

		// Lens flare is drawn only on the first lap, while the kart's currentTrackID is below 4,
		// when the level allows flares, and in weather state 0.
		Kart kart = getLocalPlayer();

		if (kart.numFinishedLaps == 0 && kart.currentTrackID < 4
				&& EngineObjectsCache.levelFlares[currentTrackID] && hasFlares) {
			LensFlare.draw();
		}
	}

	/**
	 * Draws the level, then every kart when the 3D debug switch is on. The collision object and
	 * water are drawn whether or not that switch is on.
	 */
	public void draw3D(Graphics3D g3D) {

		drawBackground(g3D);

		if (DebugConsole.debug_switch_3D) {
			gl.render(g3D);

			for (int i = 0; i < players.size(); i++) {
				Kart kart = (Kart) players.elementAt(i);
				kart.render(g3D);
			}

		}

		((HumanKart) getLocalPlayer())
				.RenderCollisionObject();

		// Low-end devices skip the ripple update and draw a simpler version.
		if (!ApplicationData.isLowEnd) {
			RippleWater.Update();
			RippleWater.Render();
		} else {
			RippleWater.RenderLow();
		}

	}

	// ----------------------------------------------------------------------------

	public void Draw() {
		Log.DEBUG_LOG(1, "Drawing game play screen!");

		try {
			// Called with a null Graphics3D. Any exception during drawing is logged and the frame
			// is dropped.
			draw3D(null);

			// The game state draws after the 3D pass, so its output lies on top of the scene.
			if (currentGameState != null && DebugConsole.debug_switch_2D) {
				currentGameState.OnDraw();
			}

		} catch (Exception e) {
			Log.DEBUG_LOG(4, "AppCanvas::pain failed!");
			e.printStackTrace();
		}
	}
}
