/*
 * Loads numbered frame textures in order and picks one from a time ratio, where 0 maps to the
 * first frame and values above 1 are clamped to the last.
 */
package dormerix.graphic2d;

import android.util.Log;

import java.util.Vector;

public class CGAndroidAnimation {

	protected Vector<CGTexture> textures; 
	protected int frameID;
	protected final float MAX;
	protected final float fps;
	protected final float timeForFrame;
	
	public CGAndroidAnimation()
	{
		textures = new Vector<CGTexture>();
		MAX = 1.0f;
		fps = 25.0f; // 1000 ms / 40 = 25 fps
		timeForFrame = 1000.0f / fps;
	}
	
	public void init (String path1, String path2, int images)
	{
		String temp = path1;
		
		for (int i = 1; i <= images; i++)
		{
			// frame numbers below 10 are zero-padded to two digits
			String prefix = temp;
			if (i < 10)
			{
				// With path1 "a" and path2 ".png", frame 3 loads "a03.png" and frame 12 loads
				// "a12.png".
				prefix = temp + "0";
			}
			
			Log.i("", "Init tex = " + prefix + i + path2);
			
			textures.add(TextureManager.CreateTexture(prefix + i + path2));
		}
	}
	
	public CGTexture getCurrentAnimTex (float passedTime)
	{
		float ratio = 0.0f;
		
		if (passedTime > 1.0f)
			ratio = 1.0f;
		else
			ratio = passedTime;
		
		// With 10 frames, ratio 0.5 gives (int)(9 * 0.5) = 4, and ratio 1.0 gives 9, the last
		// frame.
		frameID = (int)((textures.size() - 1) * ratio);
		return textures.elementAt(frameID);
	}
	
	public CGTexture getCurrentAnimTex ()
	{
		return textures.elementAt(0);
	}

}
