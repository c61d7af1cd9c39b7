package dormerix.project_gameplay;

/**
 * Static settings and race selection shared across the game.
 */
public class UserData {

public static final int NUM_TRACKS = 19;

public static final int NUMBER_OF_LAPS_IN_CHAMPIONSHIPS  = 3;
/**
 * Indicates selected language.
 */
public static int selectedLanguage = 0;
public static boolean vibrations = true;
public static boolean gfxOnOff = true;
public static boolean ghostEnabled = true;

public static int currentGameMode = -1;

/**
 * Always returns the same fixed name, never a per-user one.
 */
public static String getUserName(){

	//pobrac nalezaloby faktyczna nazwe usera
	
	return("Mark Webber");
}

public static int numHSplayers = 1;



/*
 * current track id
 */
public static int currentTrack = 0;




/*
 * current number of laps
 */
public static int numLaps = 1;

}
