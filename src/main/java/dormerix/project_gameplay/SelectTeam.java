/*
 * Holds the chosen team index in one static field, starting at 0.
 */
package dormerix.project_gameplay;

public class SelectTeam {
	public static int selectedTeam = 0;
}
