/*
 * Static debug flags with their start values, plus a table mapping three-digit codes to the flag
 * each one flips; the key-tracking and draw entry points have empty bodies.
 */
package dormerix.project_gameplay;

public class DebugConsole {
	/**
	 * Character code of '0', which is 48.
	 */
	private static final int KEY_0_INT_CODE = '0';
	private static int debugCode = 0;
	private static int debugDigit = 0;

	public static boolean debug_switch_FPS = false;
	public static boolean debug_switch_MEM = false;
	
	public static boolean debug_switch_3D = true;
	public static boolean debug_switch_2D = true;
	
	public static boolean debug_switch_logic = true;
	public static boolean debug_switch_tracksOnly = false;
	public static boolean debug_switch_background = true;

	public static boolean debug_switch_BT = false;
	
	public static boolean debug_switch_MEMOPT = false;

	public static boolean debug_switch_SENSOR =  false;

	
	public static boolean debug_force_LOD = false;

	public static boolean debug_show_2DMAP = true;

	public static void trackDebugCommand(int keyCode) {
	}

	/**
	 * Resets the entered code and its digit count to zero.
	 */
	private static void clear() {
		debugCode = 0;
		debugDigit = 0;
	}

	/**
	 * Each listed code toggles one flag, so entering the same code twice restores it; any other
	 * code does nothing.
	 */
	private static void executeDebugCommand() {
		switch (debugCode) {
		case 666:
			debug_switch_BT = !debug_switch_BT;
			break;
		case 777:
			debug_switch_MEM = !debug_switch_MEM;
			break;
		case 999:
			debug_switch_FPS = !debug_switch_FPS;
			break;
		case 100:
			debug_switch_3D = !debug_switch_3D;
			break;
		case 101:
			debug_switch_2D = !debug_switch_2D;
			break;
		case 102:
			debug_switch_logic = !debug_switch_logic;
			break;
		case 103:
			debug_switch_tracksOnly = !debug_switch_tracksOnly;
			break;
		case 104:
			debug_switch_background = !debug_switch_background;
			break;
		case 444:
			debug_switch_SENSOR = !debug_switch_SENSOR;
			break;
		case 555:
			debug_switch_MEMOPT = !debug_switch_MEMOPT;
			break;
		case 222:
			debug_force_LOD = !debug_force_LOD;
			break;
		case 111:
			debug_show_2DMAP = !debug_show_2DMAP;
			break;
		default:

			break;
		}
	}

	public static void draw() {
	}

}
