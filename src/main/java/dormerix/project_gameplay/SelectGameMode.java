/*
 * Numeric game mode codes and the current choice, which starts at single competition; these codes
 * differ from those Tournament uses for the same names.
 */
package dormerix.project_gameplay;

public class SelectGameMode {

	public final static int TOURNAMENT_TYPE_AUTOMATED = 0;
	public final static int TOURNAMENT_TYPE_CHAMPIONSHIPS = 1;
	public final static int TOURNAMENT_TYPE_SINGLE_COMPETITION = 2;
	public final static int TOURNAMENT_TYPE_HOT_SEAT = 3;
	public final static int TOURNAMENT_TYPE_TIMEATTACK = 4;
	public final static int TOURNAMENT_TYPE_BLUETOOTH = 5;
	public static int selectedGameMode = TOURNAMENT_TYPE_SINGLE_COMPETITION;

}
