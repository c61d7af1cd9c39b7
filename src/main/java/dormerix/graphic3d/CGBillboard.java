package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A square that faces the camera (CGCamera.m_BillboardMtx), drawn at a world point: Create sets
 * its size, Render draws it.
 */
public class CGBillboard
{
	protected static FloatBuffer m_fVertexBuffer = null;
	protected static FloatBuffer m_fTexCoordBuffer = null;
	protected static float[] m_Position = new float[12];
	protected static float m_fHalfSize = 0.5f;

	/**
	 * Must run before the first Render; the buffers are null until then.
	 */
	public static void Init()
	{
		ByteBuffer vbb = ByteBuffer.allocateDirect(12 * 4);
		vbb.order(ByteOrder.nativeOrder());
		m_fVertexBuffer = vbb.asFloatBuffer();

		vbb = ByteBuffer.allocateDirect(8 * 4);
		vbb.order(ByteOrder.nativeOrder());
		m_fTexCoordBuffer = vbb.asFloatBuffer();
		// strip order: top left, bottom left, top right, bottom right
		m_fTexCoordBuffer.put(new float[] {0, 0, 0, 1, 1, 0, 1, 1});
		m_fTexCoordBuffer.position(0);
	}

	//! fSize is the side of the square, in world units.
	public static void Create(float fSize)
	{
		// Create(2) gives a half side of 1, so the corners lie one unit from the point along right
		// and up.
		m_fHalfSize = fSize / 2;
	}

	public static void Render(CGTexture t, float x, float y, float z, float r, float g, float b, float a)
	{
		// camera right and up in world space, scaled to half the side
		final float[] m = CGCamera.m_BillboardMtx.a;
		final float rx = m[0] * m_fHalfSize, ry = m[1] * m_fHalfSize, rz = m[2] * m_fHalfSize;
		final float ux = m[4] * m_fHalfSize, uy = m[5] * m_fHalfSize, uz = m[6] * m_fHalfSize;

		int i = 0;
		// Top left, bottom left, top right runs counter-clockwise as seen from the camera, so
		// back-face culling keeps the strip.
		for (int corner = 0; corner < 4; corner++)
		{
			final float sx = corner < 2 ? -1 : 1;		// left, left, right, right
			final float sy = (corner & 1) == 0 ? 1 : -1;	// top, bottom, top, bottom
			m_Position[i++] = x + sx * rx + sy * ux;
			m_Position[i++] = y + sx * ry + sy * uy;
			m_Position[i++] = z + sx * rz + sy * uz;
		}
		m_fVertexBuffer.put(m_Position, 0, 12);
		// Set back to 0 both for GL and so that the next put starts at the front.
		m_fVertexBuffer.position(0);

		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
		// The corners are already in world space and the view sits in GL_PROJECTION, so the
		// modelview is identity.
		OpenGLRenderer.GL.glLoadIdentity();

		OpenGLRenderer.GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
		// Straight alpha, unlike 2D drawing. Depth is tested but not written, so billboards do not
		// hide one another.
		OpenGLRenderer.GL.glDepthMask(false);

		OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);

		t.Activate();

		OpenGLRenderer.GL.glColor4f(r, g, b, a);
		OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);
		OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		OpenGLRenderer.GL.glDepthMask(true);
		OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);
	}
}
