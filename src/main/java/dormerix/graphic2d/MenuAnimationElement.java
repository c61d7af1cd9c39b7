package dormerix.graphic2d;

import java.util.Vector;

/**
 * A menu animation: the numbered images prefix + "1.png", prefix + "2.png", ... up to the first
 * one missing.
 */
public class MenuAnimationElement {

	protected Vector<CGTexture> m_arrFrames = new Vector<CGTexture>();

	public MenuAnimationElement()
	{
	}

	/**
	 * Frames are numbered from 1, and a missing first image leaves no frames. Names already
	 * created return the held textures.
	 */
	public void init(String szPrefix)
	{
		m_arrFrames.removeAllElements();
		CGTexture t;
		while ((t = TextureManager.CreateTexture(szPrefix + (m_arrFrames.size() + 1) + ".png")) != null)
			m_arrFrames.addElement(t);
	}
}
