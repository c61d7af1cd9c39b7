package dormerix.graphic3d;

/**
 * Frame range of one animation type; m_nFlag 0 holds the last frame, 1 loops, any other value is
 * the type to switch to.
 */
public class AnimParams {

	public int m_nStartFrame;
	public int m_nStopFrame;
	public int m_nFlag;
}
