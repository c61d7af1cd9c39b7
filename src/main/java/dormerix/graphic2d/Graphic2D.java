package dormerix.graphic2d;

import dormerix.graphic3d.CGCamera;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * J2ME-style 2D drawing in screen pixels, origin top left, y down. Anchors as in J2ME Graphics:
 * HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32 (0 is TOP|LEFT). Drawing is immediate,
 * over OpenGLRenderer.GL; 2D never tests or writes depth and draws both windings.
 */
public class Graphic2D {

	protected static final int HCENTER = 1;
	protected static final int VCENTER = 2;
	protected static final int RIGHT = 8;
	protected static final int BOTTOM = 32;

	protected static int m_nClipX, m_nClipY, m_nClipWidth, m_nClipHeight;
	protected static float m_fR = 1, m_fG = 1, m_fB = 1;

	// one quad (or line): 4 corners x y, 4 corners u v
	protected static float[] m_Pos = new float[8];
	protected static float[] m_UV = new float[8];
	protected static FloatBuffer m_PosBuffer = NewBuffer(8);
	protected static FloatBuffer m_UVBuffer = NewBuffer(8);

	// Create/Render: the sky quad
	protected static float[] m_SkyPos = new float[8];
	protected static float[] m_SkyUV = new float[8];

	/**
	 * Corner of the source region shown at each screen corner (top left, top right, bottom right,
	 * bottom left), indexed by J2ME Sprite transform: NONE 0, MIRROR_ROT180 1, MIRROR 2, ROT180 3,
	 * MIRROR_ROT270 4, ROT90 5, ROT270 6, MIRROR_ROT90 7. Corners are numbered the same way.
	 */
	protected static final int[][] TRANSFORM_CORNERS = {
		{0, 1, 2, 3}, {3, 2, 1, 0}, {1, 0, 3, 2}, {2, 3, 0, 1},
		{0, 3, 2, 1}, {3, 0, 1, 2}, {1, 2, 3, 0}, {2, 1, 0, 3} };

	/**
	 * Direct and in native order, as the GL client arrays need; nFloats * 4 bytes.
	 */
	protected static FloatBuffer NewBuffer(int nFloats)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(nFloats * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}

	/**
	 * Viewport (0,0,w,h), an orthographic projection with y down, identity modelview, no depth
	 * test, premultiplied-alpha blending. CGCamera.SetupCamera takes the 3D state back.
	 */
	public static void Prepare2DView(int w, int h)
	{
		OpenGLRenderer.GL.glViewport(0, 0, w, h);
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_PROJECTION);
		OpenGLRenderer.GL.glLoadIdentity();
		// Passing bottom h and top 0 swaps the GL y axis, so y grows downward in pixels.
		OpenGLRenderer.GL.glOrthof(0, w, h, 0, -1, 1);
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
		OpenGLRenderer.GL.glLoadIdentity();

		OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
		OpenGLRenderer.GL.glDisable(GL10.GL_LIGHTING);
		OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST);
		OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
	}

	//! Drawing is immediate, so there is nothing left to send at the end of a frame.
	public static void FlushGraphics()
	{
	}

	//! Keeps one screen quad (x1,y1)-(x2,y2) with texture coordinates (u1,v1)-(u2,v2) for Render.
	public static void Create(float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		SetRect(m_SkyPos, x1, y1, x2, y2);
		SetRect(m_SkyUV, u1, v1, u2, v2);
	}

	public static void Render(CGTexture t)
	{
		// Draw reads only m_Pos and m_UV, so the kept sky quad is copied there first.
		System.arraycopy(m_SkyPos, 0, m_Pos, 0, 8);
		System.arraycopy(m_SkyUV, 0, m_UV, 0, 8);
		DrawQuad(t, 1, 1, 1, 1);
	}

	//! Clip rectangle for everything drawn after it (glClear included), as a scissor box.
	public static void SetClip(int x, int y, int w, int h)
	{
		m_nClipX = x;
		m_nClipY = y;
		m_nClipWidth = w;
		m_nClipHeight = h;
		OpenGLRenderer.GL.glEnable(GL10.GL_SCISSOR_TEST);
		// glScissor counts y from the bottom: with a 480-pixel view, y 10 and h 100 give a scissor
		// y of 370. The scissor test stays on after this call.
		OpenGLRenderer.GL.glScissor(x, CGCamera.m_nViewDY - y - h, w, h);
	}

	public static int GetClipX()
	{
		return m_nClipX;
	}

	public static int GetClipY()
	{
		return m_nClipY;
	}

	public static int GetClipWidth()
	{
		return m_nClipWidth;
	}

	public static int GetClipHeight()
	{
		return m_nClipHeight;
	}

	//! 0xRRGGBB; the alpha byte is ignored, as in J2ME.
	public static void SetColor(int rgb)
	{
		m_fR = ((rgb >> 16) & 0xFF) / 255f;
		m_fG = ((rgb >> 8) & 0xFF) / 255f;
		m_fB = (rgb & 0xFF) / 255f;
	}

	public static void FillRect(int x, int y, int w, int h)
	{
		SetRect(m_Pos, x, y, x + w, y + h);
		DrawQuad(null, m_fR, m_fG, m_fB, 1);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2)
	{
		// through the pixel centres
		m_Pos[0] = x1 + 0.5f;
		m_Pos[1] = y1 + 0.5f;
		m_Pos[2] = x2 + 0.5f;
		m_Pos[3] = y2 + 0.5f;
		// Only the first two points are sent, and m_UV is not used without a texture.
		Draw(null, GL10.GL_LINES, 2, m_fR, m_fG, m_fB, 1);
	}

	//! Blends the colour 0xAARRGGBB (low 32 bits) over the rectangle.
	public static void ClearScreen(int x, int y, int w, int h, long argb)
	{
		// Bits above 31 are masked away. 0x80FF0000 gives alpha 0.502 and red 0.502.
		float a = ((argb >> 24) & 0xFF) / 255f;
		SetRect(m_Pos, x, y, x + w, y + h);
		// premultiplied, as the blend function wants
		DrawQuad(null, a * ((argb >> 16) & 0xFF) / 255f, a * ((argb >> 8) & 0xFF) / 255f, a * (argb & 0xFF) / 255f, a);
	}

	//! The whole image at its own size, placed by the anchor.
	public static void DrawImage(CGTexture t, int x, int y, int anchor)
	{
		// The image's own size, not the power-of-two GL size.
		int w = t.GetWidth();
		int h = t.GetHeight();
		x = AnchorX(x, w, anchor);
		y = AnchorY(y, h, anchor);
		SetRect(m_Pos, x, y, x + w, y + h);
		SetRect(m_UV, 0, 0, 1, 1);
		DrawQuad(t, 1, 1, 1, 1);
	}

	//! The whole image stretched over the rectangle.
	public static void DrawImage(CGTexture t, int x, int y, int w, int h)
	{
		SetRect(m_Pos, x, y, x + w, y + h);
		SetRect(m_UV, 0, 0, 1, 1);
		DrawQuad(t, 1, 1, 1, 1);
	}

	//! Screen rectangle (x1,y1)-(x2,y2) showing the image part (u1,v1)-(u2,v2); 0..1 spans the image, v 0 is its top.
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		SetRect(m_Pos, x1, y1, x2, y2);
		SetRect(m_UV, u1, v1, u2, v2);
		DrawQuad(t, 1, 1, 1, 1);
	}

	//! J2ME drawRegion: source rectangle in image pixels, Sprite transform, anchor on the result.
	public static void DrawRegion(CGTexture t, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor)
	{
		float[] srcU = new float[4];
		float[] srcV = new float[4];
		float u1 = (float) xSrc / t.GetWidth();
		float v1 = (float) ySrc / t.GetHeight();
		float u2 = (float) (xSrc + w) / t.GetWidth();
		float v2 = (float) (ySrc + h) / t.GetHeight();
		srcU[0] = u1; srcV[0] = v1;
		srcU[1] = u2; srcV[1] = v1;
		srcU[2] = u2; srcV[2] = v2;
		srcU[3] = u1; srcV[3] = v2;

		// the transforms from 4 up turn the region a quarter, swapping its sides
		int dw = transform >= 4 ? h : w;
		int dh = transform >= 4 ? w : h;
		int x = AnchorX(xDst, dw, anchor);
		int y = AnchorY(yDst, dh, anchor);
		SetRect(m_Pos, x, y, x + dw, y + dh);

		// Screen corner i shows source corner corners[i]. ROT90 puts the source's bottom left at
		// the screen's top left.
		int[] corners = TRANSFORM_CORNERS[transform];
		for (int i = 0; i < 4; i++)
		{
			m_UV[i * 2] = srcU[corners[i]];
			m_UV[i * 2 + 1] = srcV[corners[i]];
		}
		DrawQuad(t, 1, 1, 1, 1);
	}

	protected static int AnchorX(int x, int w, int anchor)
	{
		// HCENTER wins over RIGHT. An odd width rounds toward zero, so w 5 puts the left edge at x
		// - 2.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	protected static int AnchorY(int y, int h, int anchor)
	{
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	//! Corners top left, top right, bottom right, bottom left (a triangle fan).
	protected static void SetRect(float[] a, float x1, float y1, float x2, float y2)
	{
		a[0] = x1; a[1] = y1;
		a[2] = x2; a[3] = y1;
		a[4] = x2; a[5] = y2;
		a[6] = x1; a[7] = y2;
	}

	protected static void DrawQuad(CGTexture t, float r, float g, float b, float a)
	{
		Draw(t, GL10.GL_TRIANGLE_FAN, 4, r, g, b, a);
	}

	//! Draws m_Pos (and m_UV with a texture; untextured with null) in colour r,g,b,a.
	protected static void Draw(CGTexture t, int mode, int nCount, float r, float g, float b, float a)
	{
		GL10 gl = OpenGLRenderer.GL;

		// Culling is off because the y-down projection flips the winding. The client states are
		// reset on every call because the 3D pass may leave normal or colour arrays on.
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// The position is reset before and after the put: the put advances it, and GL reads from
		// it.
		m_PosBuffer.position(0);
		m_PosBuffer.put(m_Pos, 0, nCount * 2);
		m_PosBuffer.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_PosBuffer);

		if (t != null)
		{
			t.Activate();
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			m_UVBuffer.position(0);
			m_UVBuffer.put(m_UV, 0, nCount * 2);
			m_UVBuffer.position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_UVBuffer);
		}
		else
		{
			// Texturing is turned off for untextured drawing, or the last bound texture would
			// still be sampled.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}

		gl.glColor4f(r, g, b, a);
		gl.glDrawArrays(mode, 0, nCount);
	}
}
