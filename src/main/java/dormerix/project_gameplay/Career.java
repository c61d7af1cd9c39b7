/*
 * Holds the whole career as static fields: unlocked tracks, karts, leagues and events, per-race
 * championship scores, best times, credits, and the player's karts with their upgrade levels.
 * Screens and race code read and change these fields directly. reset clears one championship run,
 * and resetAll also restores the starting unlocks, medals and event progress. serialize and
 * deSerialize move the same fields in one fixed order, and writeToStore and readFromStore route
 * them through a BGStore record named Career. initializePlayerKarts must run before getKart, the
 * upgrade methods or serialization, since playerKarts and kartUpgrades start filled with nulls.
 */
package dormerix.project_gameplay;

import dormerix.project_gui.ChampionshipScreen;
import dormerix.project_gui.EventScreen;
import dormerix.project_gui.RankingScreen;
import dormerix.project_gui.SelectDriverScreen;
import dormerix.project_gui.SelectVehicleScreen;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Career {
	/*
	 * Leagues and tracks
	 */
	public static final int NR_OF_CHASMPIONSHIPS_GP = 12;
	
	/**
	 * Number of score columns per race in racesScore, one per competitor index passed to the
	 * points getters.
	 */
	public static final int NR_OF_CHASMPIONSHIPS_USERS = 6;
	
	public static final int NR_OF_TUTORIAL_USERS = 1;
	
	public static final int NR_OF_TEAMS = 12;
	
	/**
	 * One entry per track in polePositionTime, countryImageNames, isTrackAvailable and levelWins.
	 */
	public static final int NR_OF_TRACKS = 19;
	
	/**
	 * NUM_KARTS sizes playerKarts, kartUpgrades and isKartAvailable.
	 */
	public static final int numberOfTeam = 10, NUM_KARTS = 10;
	
	public static final int LEVEL_ROOKIE 		= 0;
	
	public static final int LEVEL_SEMI_PRO 		= 1;
	
	public static final int LEVEL_WORLD_CLASS 	= 2;
	
	public static boolean []avalaibleEvents = new boolean[3];
		
	public static boolean isCareerBegined = false;
	
	public static int currentTyre 			= 0;
	
	public static int dificultyLevelAvailable = 0;
	
	/**
	 * raceID indexes the current race row in racesScore. After reset it is -1, meaning no race
	 * yet, and a value of NR_OF_CHASMPIONSHIPS_GP or more means the championship is over.
	 */
	public static int teamID = 0, driverID = 0, lapNo = 1, raceID = 0, racesFinished = 0;
	/**
	 * reset, serialize and checkSummerAchievement only touch the first NR_OF_CHASMPIONSHIPS_GP
	 * entries.
	 */
	public static int []levelWins = new int [NR_OF_TRACKS];
	
	public static int seasonWins = 0;
	
	public static final int __START_POINTS__  = 0;
	
	/**
	 * Championship points by finishing position, with index 0 as first place. First earns 25 and
	 * tenth earns 1; the remaining fourteen places earn nothing.
	 */
	public final static int positionPoints[] = {
		25,
		18,
		15,
		12,
		10,
		8,
		6,
		4,
		2,
		1,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};
	
	public static boolean []availableLeagues = {true, false, false};
	
	public static final long []polePositionTime = {124000, 80000, 147000, 116000, 115000, 132000, 111000, 74000, 79000, 124000, 144000, 120000, 108000, 111000, 114000, 107000, 103000, 115000, 123000};
	
	/**
	 * Tracks at indices 9 to 17 reuse the images of indices 0 to 8, and index 18 reuses the fifth
	 * image.
	 */
	public static final String countryImageNames[] = { "/track/1.png",
														"/track/2.png",
														"/track/3.png",
														"/track/4.png",
														"/track/5.png",
														"/track/6.png",
														"/track/7.png",
														"/track/8.png",
														"/track/9.png",
														"/track/1.png",
														"/track/2.png",
														"/track/3.png",
														"/track/4.png",
														"/track/5.png",
														"/track/6.png",
														"/track/7.png",
														"/track/8.png",
														"/track/9.png", 
														"/track/5.png"};
	
	/**
	 * Rows are races and columns are competitors, so racesScore[race][player] is one result.
	 */
	public static int[][] racesScore = new int [NR_OF_TEAMS][NR_OF_CHASMPIONSHIPS_USERS];
	
	/**
	 * Money by finishing position: 200 for first, falling to 10 for twelfth, then 0 for the last
	 * thirteen places.
	 */
	public static int[] positionToMoney = {200,180,160,140,120,100,80,50,40,30,20,10,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	/**
	 * Only the first two karts start unlocked. resetAll and the save format cover just the first
	 * four flags.
	 */
	public static boolean[] isKartAvailable = {true, true, false, false, false, false, false, false, false, false};
	
	public static int[] wheatherID = {1,2,3,0,1,2,3,0,1,2,3,0,0,3,2,1,1,0,3,2,1};
	
	public static boolean[] isTrackAvailable = {true, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false};
	
	/**
	 * Long.MAX_VALUE marks a track with no recorded best time. These values are saved and loaded,
	 * but neither reset nor resetAll changes them.
	 */
	public static long[] trackBestTimes = {Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
			Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
			Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
			Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE};
	
	public static int[] kartCosts = {0, 2500, 4000, 7000};
	
	/**
	 * Holds six grid slots, each storing a driver ID, with the slot index being the grid position.
	 */
	public static int[] qualificationPos = new int[NR_OF_TEAMS / 2];
	
	public static CareerKart[] playerKarts = new CareerKart[NUM_KARTS];
	
	public static int currentKart = 0;
	
	/**
	 * Each getter below blends one min/max pair using a factor, where 0 gives the minimum and 1
	 * gives the maximum.
	 */
	public static float 	absoluteMaxAcceleration = 0.7f,
							absoluteMinAcceleration = 0.4f,
							
							absoluteMaxBreaking = 2.2f,
							absoluteMinBreaking = 1.8f,
							
							absoluteMaxSpeed = 4.3f,
							absoluteMinSpeed = 3.2f,
							
							absoluteMaxHandling = 90.0f,
							absoluteMinHandling = 85.0f,
							
							absoluteMinNitro = 0.6f,
							absoluteMaxNitro = 1.6f;
	
	/**
	 * One row per bot level with two values, which getBotAcceleration blends by botID. There are
	 * 19 rows, so levelID runs from 0 to 18.
	 */
	private static float[][] botLevelsAcceleration = {
		{0.110f, 0.240f},
		{0.115f, 0.242f},
		{0.120f, 0.244f},
		{0.125f, 0.246f},
		{0.134f, 0.248f},
		
		{0.135f, 0.250f},
		{0.140f, 0.252f},
		{0.145f, 0.254f},
		{0.150f, 0.256f},
		{0.155f, 0.258f},
		
		{0.160f, 0.260f},
		{0.165f, 0.262f},
		{0.170f, 0.264f},
		{0.175f, 0.266f},
		{0.180f, 0.268f},
		
		{0.185f, 0.270f},
		{0.190f, 0.270f},
		{0.200f, 0.270f},
		{0.210f, 0.272f}
	};
	
	
	/**
	 * Same layout as botLevelsAcceleration but for getBotMaxSpeed, with 20 rows (levelID 0 to 19).
	 */
	private static float[][] botLevelsMaxSpeed = {
		{-1.000f, -1.200f},
		{-1.020f, -1.230f},
		{-1.040f, -1.260f},
		{-1.070f, -1.300f},
		{-1.120f, -1.370f},
		
		{-1.140f, -1.400f},
		{-1.160f, -1.400f},
		{-1.180f, -1.430f},
		{-1.200f, -1.460f},
		{-1.230f, -1.480f},
		
		{-1.260f, -1.500f},
		{-1.300f, -1.530f},
		{-1.350f, -1.560f},
		{-1.370f, -1.580f},
		{-1.400f, -1.600f},
		
		{-1.450f, -1.640f},
		{-1.470f, -1.670f},
		{-1.500f, -1.700f},
		{-1.530f, -1.730f},
		{-1.560f, -1.760f},
		
	};
	
	/**
	 * No bounds check: an index outside 0 to NR_OF_TRACKS-1 throws ArrayIndexOutOfBoundsException,
	 * as do the accessors below.
	 */
	public static void unlockTrack(int nIndex){
		isTrackAvailable[nIndex] = true;
	}
	
	public static boolean isTrackAvailable(int nIndex){
		return isTrackAvailable[nIndex];
	}
	
	public static boolean isKartAvailable(int nIndex){
		return isKartAvailable[nIndex];
	
	}
	
	public static boolean isLeagueAvailable(int nIndex){
		return availableLeagues[nIndex];
	}
	
	public static long getPolepositionTime(int trackID){
		return polePositionTime[trackID];
	}
	
	/**
	 * Returns the first grid slot that holds driverID, or -1 when the driver is not in
	 * qualificationPos.
	 */
	public static int findQualificationPosForDriver(int driverID){
		for (int i = 0; i < qualificationPos.length; i++){
			if (qualificationPos[i] == driverID)
				return i;
		}
		return -1;
	}
	
	/**
	 * Sums rows nStartRace to nEndRace inclusive; for example, 0 to 2 adds three races. A start
	 * past the end returns 0.
	 */
	public static int getPointsForPlayer(int nPlayerIndex,
			int	nStartRace, int nEndRace) {
	
		int nS = 0;
		for (int i = nStartRace; i <= nEndRace; i++) {
			nS += racesScore[i][nPlayerIndex];
		}
	
		return nS;
	}
	
	/**
	 * Sums races 0 through raceID inclusive, at most the NR_OF_CHASMPIONSHIPS_GP score rows. After
	 * reset raceID is -1, so the loop does not run and the total is 0.
	 */
	public static int getSummaryPointsForPlayer(int nPlayerIndex) {
	
		int nS = 0;
		for (int i = 0; i <= raceID && i < NR_OF_CHASMPIONSHIPS_GP; i++) {
			nS += racesScore[i][nPlayerIndex];
		}
	
		return nS;
	}
	
	/**
	 * Clears one championship run. raceID is set to -1 so that the first race taken becomes 0.
	 * Karts and upgrades are rebuilt, which drops any purchased upgrades and the levels the vehicle
	 * screen shows for them, and the standings start from zero.
	 */
	public static void reset() {
		for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++)
		{
			 for (int j = 0; j < NR_OF_CHASMPIONSHIPS_USERS; j++)
			 {
				  racesScore[i][j] = 0;
			 }
			 
			 levelWins[i] 		= 0;
		}
		
		raceID = -1;
		// points is cleared here, while totalPoints is cleared only in resetAll.
		points = 0;
		
		teamID = driverID = 0;
		
		lapNo = 1;
		
		for (int i = 0; i < SelectVehicleScreen.uprLevel.length; i++)
			SelectVehicleScreen.uprLevel[i] = 0;
		RankingScreen.resetResults();
		
		initializePlayerKarts();
	}
	
	/**
	 * Starts a fresh career. nextEventRace and isCareerBegined are cleared first, reset clears the
	 * run, and then the starting unlocks (karts 0 and 1, track 0 only), totals, events and medals
	 * are restored.
	 */
	public static void resetAll() {
		
		ChampionshipScreen.nextEventRace = 0;
		
		isCareerBegined = false;
		
		reset();
		
		isKartAvailable[0] = true;
		isKartAvailable[1] = true;
		isKartAvailable[2] = false;
		isKartAvailable[3] = false;
		
		for (int i = 0; i < isTrackAvailable.length; i++) {
			// Leaves only track 0 unlocked.
			isTrackAvailable[i] = (i == 0);
		}
		
		totalPoints = 0;
		
		racesFinished = 0;
		
		for (int i = 0; i < avalaibleEvents.length; i++) {
			avalaibleEvents[i] = false;
		}
		
		EventScreen.medals[0] 	= EventScreen.medals[1]	=
		EventScreen.medals[2] 	= EventScreen.medals[3] = 0;
	
		RankingScreen.resetResults();
	}
	
	/**
	 * Returns true only if every championship race that Engine.isItSummer reports as summer has a
	 * nonzero levelWins entry. It also returns true when no race is summer, and stops at the first
	 * miss.
	 */
	public static boolean checkSummerAchievement() {
		boolean result = true;
		for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++) {
			if (Engine.isItSummer(i) == true && levelWins[i] == 0) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * With 12 races, raceID 11 is the last race and still returns false; raceID 12 returns true.
	 */
	public static boolean isChampionshipsFinished() {
		return (raceID >= NR_OF_CHASMPIONSHIPS_GP);
	}
	
	/**
	 * Does nothing unless Engine.m_Engine is set. An IOException is only printed, so the caller
	 * gets no sign of a failed save.
	 */
	public static void writeToStore() {
		if (Engine.m_Engine == null) {
			return;
		}
		final BGStore store = BGStore.openStoreToWrite("Career");
		try {
			final DataOutputStream outputStream = store.getOutStream();
			serialize(outputStream);
			store.close();
		} catch (final IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Returns with the current values unchanged when there is no engine, no saved record or an
	 * empty stream.
	 */
	public static void readFromStore() {
		if (Engine.m_Engine == null) {
			return;
		}
		final BGStore store = BGStore.openStoreToRead("Career");
		if (store == null) {
			return; // nothing saved yet
		}
		try {
			final DataInputStream inputStream = store.getInStream();
			if (inputStream != null && inputStream.available() > 0) {
				deSerialize(inputStream);
			}
			store.close(); 
		} catch (final IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * The write order here must match deSerialize field for field. Array lengths decide how many
	 * values are written, so changing any length or order makes older saves read into the wrong
	 * fields.
	 */
	public static void serialize(final DataOutputStream dos) throws IOException {
		// writing all the career state to the binary stream
		for (int i = 0; i < SelectVehicleScreen.uprLevel.length; i++) {
			dos.writeInt(SelectVehicleScreen.uprLevel[i]);
		}
		dos.writeInt(SelectDriverScreen.selectedDriver);
		
		
		dos.writeInt(ChampionshipScreen.nextEventRace);
		
		for (int i = 0; i < avalaibleEvents.length; i++) {
			dos.writeBoolean(avalaibleEvents[i]);
		}
		
		for (int i = 0; i < EventScreen.medals.length; i++) {
			dos.writeInt(EventScreen.medals[i]);
		}
		
		for (int i = 0; i < RankingScreen.careerResults.length; i++) {
			dos.writeInt(RankingScreen.careerResults[i]);
		}
		
		dos.writeBoolean(isCareerBegined);
		
		dos.writeBoolean(HUDNitroNotification.isToShow);
		
		dos.writeInt(currentTyre);
		dos.writeInt(dificultyLevelAvailable);
		dos.writeInt(teamID);
		dos.writeInt(driverID);
		dos.writeInt(lapNo);
		dos.writeInt(raceID);
		
		dos.writeInt(seasonWins);
		
		dos.writeInt(points);
		
		dos.writeInt(racesFinished);
		
		for (int i = 0; i < trackBestTimes.length; i++) {
			dos.writeLong(trackBestTimes[i]);
		}
		
		for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++){
			for (int j = 0; j < NR_OF_CHASMPIONSHIPS_USERS; j++){
				dos.writeInt(racesScore[i][j]);
			}
		}
		
		for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++){
				dos.writeInt(levelWins[i]);
		}
	
		// Only the first four kart flags are stored.
		dos.writeBoolean(isKartAvailable[0]);
		dos.writeBoolean(isKartAvailable[1]);
		dos.writeBoolean(isKartAvailable[2]);
		dos.writeBoolean(isKartAvailable[3]);
		
		for (int i = 0; i < isTrackAvailable.length; i++) {
			dos.writeBoolean(isTrackAvailable[i]);
		}
		
		// Throws NullPointerException unless initializePlayerKarts has filled playerKarts.
		for (int i = 0; i < playerKarts.length; i++) {
			playerKarts[i].serialize(dos);
		}
	}
	
	/**
	 * Fields are overwritten as they are read. A short stream throws EOFException partway through,
	 * leaving the earlier fields loaded and the later ones unchanged.
	 */
	public static void deSerialize(final DataInputStream dis) throws IOException {
		// reading back the career state from the binary stream
		for (int i = 0; i < SelectVehicleScreen.uprLevel.length; i++) {
			SelectVehicleScreen.uprLevel[i] = dis.readInt();
		}
		SelectDriverScreen.selectedDriver = dis.readInt();
		
		ChampionshipScreen.nextEventRace = dis.readInt();
		
		for (int i = 0; i < avalaibleEvents.length; i++) {
			avalaibleEvents[i] = dis.readBoolean();
		}
		
		for (int i = 0; i < EventScreen.medals.length; i++) {
			EventScreen.medals[i] = dis.readInt();
		}
		
		for (int i = 0; i < RankingScreen.careerResults.length; i++) {
			RankingScreen.careerResults[i] = dis.readInt();
		}
		
		isCareerBegined = dis.readBoolean();
		
		HUDNitroNotification.isToShow = dis.readBoolean();
		
		currentTyre = dis.readInt();
		dificultyLevelAvailable = dis.readInt();
		
		teamID = dis.readInt();
		driverID = dis.readInt();
		lapNo = dis.readInt();
		raceID = dis.readInt();
		
		seasonWins = dis.readInt();
		
		points = dis.readInt();
		
		racesFinished = dis.readInt();
		
		for (int i = 0; i < trackBestTimes.length; i++) {
			trackBestTimes[i] = dis.readLong();
		}
		
		for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++){
			for (int j = 0; j < NR_OF_CHASMPIONSHIPS_USERS; j++){
				racesScore[i][j] = dis.readInt();
			}
		}
		
		for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++){
			levelWins[i] = dis.readInt();
		}
		
		isKartAvailable[0] = dis.readBoolean();
		isKartAvailable[1] = dis.readBoolean();
		isKartAvailable[2] = dis.readBoolean();
		isKartAvailable[3] = dis.readBoolean();
		
		for (int i = 0; i < isTrackAvailable.length; i++) {
			isTrackAvailable[i] = dis.readBoolean();
		}
		// Reads into the existing kart objects, so initializePlayerKarts must have run first.
		for (int i = 0; i < playerKarts.length; i++) {
			playerKarts[i].deSerialize(dis);
		}
	}
	
	public static CareerKart getKart(int cartID) {
		return playerKarts[cartID];
	}
	
	/**
	 * Rebuilds the upgrade tables, then creates new karts. Kart i gets each base value plus
	 * 0.05*i; for example, kart 2 has power 0.2 and handling 0.15.
	 */
	public static void initializePlayerKarts() {
		initializeUpgradesDatabase();
		
		float 	basePower = 0.1f,
				baseHandling = 0.05f,
				baseNitro = 0.05f,
				baseBoostPower = 0.1f,
				baseBoostTime = 0.05f;
		
		for (int i = 0; i < playerKarts.length; i++) {
			float 	power = basePower + 0.05f * i,
					handling = baseHandling + 0.05f * i,
					nitro = baseNitro + 0.05f * i,
					boostPower = baseBoostPower + 0.05f * i,
					boostTime = baseBoostTime + 0.05f * i;
			playerKarts[i] = new CareerKart(power, handling, nitro, boostPower, boostTime);
		}
	}
	
	/**
	 * Linear blend: factor 0 gives 3.2, 1 gives 4.3, and 0.5 gives 3.75. A factor outside 0 to 1
	 * extrapolates past the limits.
	 */
	public static float getTopSpeed(float factor) {
		return absoluteMaxSpeed * factor
		+ (1.0f - factor) * absoluteMinSpeed;
	}
	
	public static float getTopAccel(float factor) {
		return absoluteMaxAcceleration * factor
		+ (1.0f - factor) * absoluteMinAcceleration;
	}
	
	/**
	 * Blends handling only from factor; for example, 0.5 gives 87.5.
	 */
	public static float getTurning(float factor, float velFacor) {
		return absoluteMaxHandling * factor
		+ (1.0f - factor) * absoluteMinHandling;
	}
	
	public static float getBreaking(float factor) {
		return absoluteMaxBreaking * factor
		+ (1.0f - factor) * absoluteMinBreaking;
	}
	
	public static float getNitro(float factor) {
		return absoluteMaxNitro * factor
		+ (1.0f - factor) * absoluteMinNitro;
	}
	
	/**
	 * factor is 1 - botID/23, so bot 0 takes the row's second value and bot 23 its first. For
	 * level 0, bot 0 gets 0.240 and bot 23 gets 0.110.
	 */
	public static float getBotAcceleration(int botID, int levelID) {
		float max = botLevelsAcceleration[levelID][0];
		float min = botLevelsAcceleration[levelID][1];
		float factor = 1.0f - ((float)botID) / 23.0f;
		return min * factor
		+ (1.0f - factor) * max;
	}
	
	/**
	 * Same blend as getBotAcceleration. For level 0, bot 0 gets -1.200 and bot 23 gets -1.000.
	 */
	public static float getBotMaxSpeed(int botID, int levelID) {
		float max = botLevelsMaxSpeed[levelID][0];
		float min = botLevelsMaxSpeed[levelID][1];
		float factor = 1.0f - ((float)botID) / 23.0f;
		return min * factor
		+ (1.0f - factor) * max;
	}
	
	/**
	 * points is saved and cleared by reset; totalPoints is not saved and is cleared only by
	 * resetAll.
	 */
	public static int points, totalPoints;
	
	public static void addPoints(int nbCredits) {
		Career.points += nbCredits;
	}
	
	/*
	 * Karts upgrades stuff
	 */
	
	
	public static KartUpgrades[] kartUpgrades = new KartUpgrades[NUM_KARTS];
	
	/**
	 * Levels start at -1, so the first call returns entry 0. When the counter is 3 and the table
	 * holds four entries, the next index is 4 and the method returns null. Every type uses the
	 * same table; type only picks which counter is read.
	 */
	public static Upgrade getNextUpgrade(int kart, int type) {
		KartUpgrades upgradeSet = kartUpgrades[kart];
		CareerKart playerkart = playerKarts[kart];
		int upgradeLevel = playerkart.upgradeLevels[type] + 1;
		
		if (upgradeLevel < upgradeSet.upgrades.length) {
			return upgradeSet.upgrades[upgradeLevel];
		}else {
			return null;
		}
	}
	
	/**
	 * Returns the kart's single table whatever type is passed.
	 */
	public static Upgrade[] getAvailableUpgrades(int kart, int type) {
		return kartUpgrades[kart].upgrades;
	}
	
	public static int getUpgradeLevel(int kart, int type) {
		return playerKarts[kart].upgradeLevels[type];
	}

	/**
	 * Returns the cost of the next entry, or -1 once the counter has reached the last entry.
	 */
	public static int getUpgradeCost(int kart, int type) {
		int currentLevel = playerKarts[kart].upgradeLevels[type];
		KartUpgrades upgradeSet = kartUpgrades[kart];
		Upgrade[] typeUpgrades = upgradeSet.upgrades;
		if ((currentLevel + 1) < typeUpgrades.length) {
			Upgrade upgr = typeUpgrades[currentLevel+1];
			return upgr.cost;
		}else {
			return -1;
		}
	}
	
	/**
	 * upgradeKart returns -1, the value of ERROR_NO_MORE_UPGRADES, once the table is used up.
	 */
	public static final int ERROR_NO_MORE_UPGRADES = -1,
							 ERROR_NO_ENOUGH_MONEY = -2;
			
	/**
	 * Raises the type's counter and adds the next entry's values to the kart. It returns the new
	 * level, for example 0 for the first purchase from -1. No money is checked or taken here.
	 */
	public static int upgradeKart(int kart, int type, boolean premiumSMS) {
		int currentLevel = playerKarts[kart].upgradeLevels[type];
		KartUpgrades upgradeSet = kartUpgrades[kart];
		Upgrade[] typeUpgrades = upgradeSet.upgrades;
		currentLevel++;
		if (currentLevel  < typeUpgrades.length) {
			Upgrade upgr = typeUpgrades[currentLevel];
			playerKarts[kart].upgradeLevels[type]++;
			playerKarts[kart].applyUpgrade(upgr);
		}else {
			return -1;
		}
		return currentLevel;
	}
	
	/**
	 * Each table holds four entries, so a kart's counter can go from -1 to 3. Kart 0's entries
	 * carry {0.01,0,0} and every other kart's carry {0,0.02,0}.
	 */
	public static void initializeUpgradesDatabase() {
		Upgrade[] upgradeSet;
		upgradeSet = new Upgrade[] {
			new Upgrade(250,new float []{0.01f,0,0},1,0),
			new Upgrade(250,new float []{0.01f,0,0},1,1),
			new Upgrade(250,new float []{0.01f,0,0},1,2),
			new Upgrade(250,new float []{0.01f,0,0},1,3),
		};
		kartUpgrades[0] = new KartUpgrades(upgradeSet);
		upgradeSet = new Upgrade[] {
				new Upgrade(250,new float []{0,0.02f,0},1,0),
				new Upgrade(250,new float []{0,0.02f,0},1,1),
				new Upgrade(250,new float []{0,0.02f,0},1,2),
				new Upgrade(250,new float []{0,0.02f,0},1,3),
			};
		kartUpgrades[1] = new KartUpgrades(upgradeSet);
		upgradeSet = new Upgrade[] {
				new Upgrade(250,new float []{0,0.02f,0},1,0),
				new Upgrade(250,new float []{0,0.02f,0},1,1),
				new Upgrade(250,new float []{0,0.02f,0},1,2),
				new Upgrade(250,new float []{0,0.02f,0},1,3),
			};
		kartUpgrades[2] = new KartUpgrades(upgradeSet);
		upgradeSet = new Upgrade[] {
				new Upgrade(250,new float []{0,0.02f,0},1,0),
				new Upgrade(250,new float []{0,0.02f,0},1,1),
				new Upgrade(250,new float []{0,0.02f,0},1,2),
				new Upgrade(250,new float []{0,0.02f,0},1,3),
			};
		// Each pass stores the current array and then builds a fresh one, so karts 3 to 9 each get
		// their own table.
		for (int i = 3; i < kartUpgrades.length; i++) {
		kartUpgrades[i] = new KartUpgrades(upgradeSet);
		upgradeSet = new Upgrade[] {
				new Upgrade(250,new float []{0,0.02f,0},1,0),
				new Upgrade(250,new float []{0,0.02f,0},1,1),
				new Upgrade(250,new float []{0,0.02f,0},1,2),
				new Upgrade(250,new float []{0,0.02f,0},1,3),
			};
		}
	}
	
}
