/*
 * Holds one nickname in a static field shared by all code; it is null until assigned.
 */
package dormerix.project_gameplay;

public class EditChampionshipsUserName  {

	
	public static String playerNick;
		
}
