package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture, made by TextureManager from a PNG asset (or from a bitmap the program drew, kept
 * for uploading again). Width and height are the image's own size; the GL copy is stretched to
 * power-of-two sides, so texture coordinates 0..1 always span the whole image.
 */
public class CGTexture {

	protected String m_szName;
	protected Bitmap m_Bitmap;			// only for drawn textures; assets are decoded on each upload
	protected boolean m_bFiltered;
	protected boolean m_bClamp;
	protected int m_nWidth, m_nHeight;
	protected int m_nGLName = 0;		// 0 = not in GL (not yet, or freed by ClearTextures/DeleteTexture)

	private static final int[] sm_Names = new int[1];

	/**
	 * Uploads nothing; m_nGLName stays 0 until Upload runs.
	 */
	protected CGTexture(String szName, Bitmap bitmap, boolean bFiltered, boolean bClamp)
	{
		m_szName = szName;
		m_Bitmap = bitmap;
		m_bFiltered = bFiltered;
		m_bClamp = bClamp;
	}

	/**
	 * Binds the texture for the draws that follow. A texture freed by ClearTextures or DeleteTexture
	 * is uploaded again first.
	 */
	public void Activate()
	{
		if (m_nGLName == 0)
			Upload();

		OpenGLRenderer.GL.glEnable(GL10.GL_TEXTURE_2D);
		OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_nGLName);
	}

	public String GetName()
	{
		return m_szName;
	}

	public int GetWidth()
	{
		return m_nWidth;
	}

	public int GetHeight()
	{
		return m_nHeight;
	}

	/**
	 * Decodes the image (PNG asset through FileManager, or the kept bitmap) and uploads it into a
	 * new GL name. Returns false when the asset is missing or not an image.
	 */
	protected boolean Upload()
	{
		// Callers run this only while m_nGLName is 0 (a new texture, or one after Release). It
		// takes a fresh name and does not free a name still held.
		Bitmap bmp = m_Bitmap;

		if (bmp == null)
		{
			InputStream is = FileManager.OpenFile(m_szName);
			if (is == null)
				return false;
			bmp = BitmapFactory.decodeStream(is);
			try
			{
				is.close();
			}
			catch (Exception e)
			{
			}
			if (bmp == null)
				return false;
		}

		// These are kept even when the GL copy is stretched: a 100x60 image is sent as 128x64 but
		// still reports 100x60, the size that drawing uses.
		m_nWidth = bmp.getWidth();
		m_nHeight = bmp.getHeight();

		// GL ES 1.1 wants power-of-two sides: the image is stretched, not padded, so that repeat
		// wrapping (the sky, the water) still tiles the whole image.
		int nPotW = 1, nPotH = 1;
		while (nPotW < m_nWidth) nPotW <<= 1;
		while (nPotH < m_nHeight) nPotH <<= 1;

		Bitmap upload = bmp;
		if (nPotW != m_nWidth || nPotH != m_nHeight)
			upload = Bitmap.createScaledBitmap(bmp, nPotW, nPotH, true);

		// ARGB_8888 pixels lie in memory as R, G, B, A bytes with premultiplied colour, which is
		// what the engine's GL_ONE / GL_ONE_MINUS_SRC_ALPHA blending expects.
		ByteBuffer pixels = ByteBuffer.allocateDirect(nPotW * nPotH * 4);
		pixels.order(ByteOrder.nativeOrder());
		upload.copyPixelsToBuffer(pixels);
		// copyPixelsToBuffer leaves the position at the end, and GL reads from the position.
		pixels.position(0);

		// The pixels are in the direct buffer by now. The kept m_Bitmap is never recycled, because
		// later uploads read it again.
		if (upload != bmp)
			upload.recycle();
		if (bmp != m_Bitmap)
			bmp.recycle();

		OpenGLRenderer.GL.glGenTextures(1, sm_Names, 0);
		m_nGLName = sm_Names[0];

		OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, m_nGLName);

		final float fFilter = m_bFiltered ? GL10.GL_LINEAR : GL10.GL_NEAREST;
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, fFilter);
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, fFilter);

		final float fWrap = m_bClamp ? GL10.GL_CLAMP_TO_EDGE : GL10.GL_REPEAT;
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, fWrap);
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, fWrap);

		OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, nPotW, nPotH, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);

		return true;
	}

	/**
	 * Frees the GL name. The object stays usable: the next Activate uploads it again.
	 */
	protected void Release()
	{
		if (m_nGLName != 0)
		{
			// sm_Names is shared with Upload's glGenTextures; here it only carries one name into
			// the call.
			sm_Names[0] = m_nGLName;
			OpenGLRenderer.GL.glDeleteTextures(1, sm_Names, 0);
			m_nGLName = 0;
		}
	}
}
