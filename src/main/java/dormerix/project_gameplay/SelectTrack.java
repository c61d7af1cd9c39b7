/*
 * Holds the chosen track index, the lap count (3 by default) and the rain flag.
 */
package dormerix.project_gameplay;

public class SelectTrack {
	public static int selectedTrack = 0;
	public static int selectedLaps = 3;
	public static boolean isRain = false;
}
