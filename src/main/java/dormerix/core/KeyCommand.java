package dormerix.core;

/**
 * One key event from the activity: the key code and whether it went down (true) or up (false).
 */
public class KeyCommand {

	/**
	 * The Android KeyEvent code the activity received.
	 */
	public int keyCode;
	public boolean pressed;

	public KeyCommand(int keyCode, boolean pressed)
	{
		this.keyCode = keyCode;
		this.pressed = pressed;
	}
}
