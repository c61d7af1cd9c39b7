package dormerix.graphic2d;

import android.graphics.Bitmap;

import dormerix.system.Platform;

import java.util.HashMap;

/**
 * Keeps one texture object per name, for good. A name is looked up as given, under assets/,
 * through FileManager.OpenFile (one leading '/' dropped): "/menu/x.png" is assets/menu/x.png. No
 * folder is added. A missing file gives null.
 *
 * ClearTextures and DeleteTexture free GL memory only: the CGTexture objects (many are held in
 * static fields across races) stay valid and upload themselves again on their next Activate, or
 * when their name is created again.
 */
public class TextureManager {

	protected static HashMap<String, CGTexture> m_Textures = new HashMap<String, CGTexture>();

	/**
	 * Runs on the first surface and on every later surface change (the GL context may be new):
	 * every texture that is in GL is uploaded again, as the same object. In a new context the old
	 * GL names no longer exist, so freeing them first does nothing there.
	 */
	public static void Init()
	{
		for (CGTexture t : m_Textures.values())
		{
			// Textures that are not in GL are left as they are; their next Activate uploads them.
			if (t.m_nGLName != 0)
			{
				t.Release();
				t.Upload();
			}
		}
	}

	public static CGTexture CreateTexture(String szName)
	{
		return Create(szName, Platform.m_bFilteredTexture, false);
	}

	/**
	 * bClamp: clamp to the edge instead of repeating (HUD icons, shadow, skins). Without it the
	 * texture repeats, as the scrolling sky and the water need.
	 */
	public static CGTexture CreateTexture(String szName, boolean bClamp)
	{
		return Create(szName, Platform.m_bFilteredTexture, bClamp);
	}

	//! Always linear filtering, for images drawn scaled.
	public static CGTexture CreateFilteredTexture(String szName)
	{
		return Create(szName, true, false);
	}

	/**
	 * A texture from a bitmap the program drew (the font atlas); the bitmap is kept for uploading
	 * again. Under a name already held, that object takes the new bitmap.
	 */
	public static CGTexture CreateTexture(String szName, Bitmap bitmap)
	{
		CGTexture t = m_Textures.get(szName);
		if (t == null)
		{
			// Drawn textures are always filtered and clamped.
			t = new CGTexture(szName, bitmap, true, true);
			m_Textures.put(szName, t);
		}
		// Release comes first because Upload takes a new name and does not free the old one.
		t.Release();
		t.m_Bitmap = bitmap;
		t.Upload();
		return t;
	}

	//! The texture created under exactly this name, or null.
	public static CGTexture FindTexture(String szName)
	{
		return m_Textures.get(szName);
	}

	//! Frees the GL texture; drawing it later uploads it again.
	public static void DeleteTexture(CGTexture t)
	{
		t.Release();
	}

	//! Before a race load: frees every GL texture (see the class comment).
	public static void ClearTextures()
	{
		for (CGTexture t : m_Textures.values())
			t.Release();
	}

	/**
	 * The first request for a name decides its filtering and wrapping. A freed texture asked for
	 * again is uploaded again at once.
	 */
	protected static CGTexture Create(String szName, boolean bFiltered, boolean bClamp)
	{
		CGTexture t = m_Textures.get(szName);
		if (t != null)
		{
			// The flags passed now are ignored for a name already held.
			if (t.m_nGLName == 0)
				t.Upload();
			return t;
		}

		t = new CGTexture(szName, null, bFiltered, bClamp);
		// A name that fails is not kept, so each later request reads the file again.
		if (!t.Upload())
			return null;

		m_Textures.put(szName, t);
		return t;
	}
}
