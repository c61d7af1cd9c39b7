package dormerix.core_gui;

/**
 * Flip-book description of a control texture: m_nSize frames laid out row by row in a
 * m_nGridSizeX x m_nGridSizeY grid, each shown for m_nFrameTime ms. The defaults describe a
 * single still frame.
 */
public class AnimationData
{
	public int m_nSize = 1;
	public int m_nGridSizeX = 1;
	public int m_nGridSizeY = 1;
	/**
	 * Milliseconds each frame is shown; 100 gives 10 frames per second.
	 */
	public int m_nFrameTime = 100;
	
	public AnimationData()
	{
	}
}
