package dormerix.core;

/**
 * Engine log. The level is one of the flags 1 (trace, every frame), 4 (error), 8 (warning),
 * 16 (info) and 32 (verbose, one line per language string); 1 and 32 are dropped.
 */
public class Log {

	private static final String TAG = "dormerix";

	public static void DEBUG_LOG(int level, String msg)
	{
		// The level is matched whole, not as a mask: 12 (4|8) logs as info, like 16 and any
		// unknown level.
		switch (level)
		{
		case 1:
		case 32:
			break;
		case 4:
			android.util.Log.e(TAG, msg);
			break;
		case 8:
			android.util.Log.w(TAG, msg);
			break;
		default:
			android.util.Log.i(TAG, msg);
			break;
		}
	}
}
