package dormerix.core;

/**
 * One touch event in surface pixels; onPressed is 1 for down, 0 for up and 2 for move.
 */
public class TouchCommand {

	/**
	 * Pixels from the surface's top-left corner; UIScreen turns them into design units.
	 */
	public int areaX;
	public int areaY;
	public int onPressed;

	public TouchCommand(int x, int y, int type)
	{
		areaX = x;
		areaY = y;
		onPressed = type;
	}
}
