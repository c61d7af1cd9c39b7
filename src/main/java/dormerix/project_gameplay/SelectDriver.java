/*
 * Holds the chosen driver index in one static field, starting at 0.
 */
package dormerix.project_gameplay;

public class SelectDriver {
	public static int driverID = 0;
}
