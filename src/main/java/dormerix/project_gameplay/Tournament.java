/*
 * Tournament type codes, the player limit of 4, and championship points by finishing position.
 */
package dormerix.project_gameplay;

public class Tournament {

	public final static int TOURNAMENT_TYPE_TIMEATTACK = 1;
	public final static int TOURNAMENT_TYPE_SINGLE_COMPETITION = 2;	
	public final static int TOURNAMENT_TYPE_CHAMPIONSHIPS = 3;
	public final static int TOURNAMENT_TYPE_HOT_SEAT = 4;
	
	public static final int MAX_NUMBER_OF_PLAYERS = 4;	
	
	/**
	 * Index 0 is first place: first gets 20, eighth gets 0.
	 */
	public final static int[] positionToPoints = { 20, 14, 10, 7, 3, 2, 1 ,0 };

}
