package dormerix.graphic3d;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D camera: eye and target in world space (Y up), a perspective with a vertical field of
 * view in degrees. SetupCamera puts projection x view into GL_PROJECTION, because every draw
 * loads its own world matrix into GL_MODELVIEW.
 */
public class CGCamera {

	public static int m_nViewDX, m_nViewDY;
	public static int m_nViewRectMaxX, m_nViewRectMaxY;

	public static float m_fCameraX, m_fCameraY, m_fCameraZ;
	public static float m_fTargetX, m_fTargetY, m_fTargetZ;

	//! Camera-to-world rotation (columns: right, up, back), no translation.
	public static MatrixF44 m_BillboardMtx = new MatrixF44();

	protected static float m_fFOV = 60.0f;
	protected static float m_fNear = 1.0f;
	protected static float m_fFar = 500.0f;
	protected static float m_fAspect = 1.0f;

	protected static MatrixF44 m_Projection = new MatrixF44();
	protected static MatrixF44 m_View = new MatrixF44();
	//! projection x view, as loaded by the last SetupCamera (World2Screen uses it)
	protected static MatrixF44 m_ViewProjection = new MatrixF44();

	public static void SetFOV(float fDegrees)
	{
		m_fFOV = fDegrees;
	}

	public static void SetNearPlane(float f)
	{
		m_fNear = f;
	}

	public static void SetFarPlane(float f)
	{
		m_fFar = f;
	}

	public static void SetAspect(float f)
	{
		m_fAspect = f;
	}

	/**
	 * Before the 3D pass: viewport, projection x view into GL_PROJECTION, identity modelview, depth
	 * test and back-face culling on (2D drawing turns both off).
	 */
	public static void SetupCamera(GL10 gl)
	{
		// perspective, as gluPerspective
		float[] p = m_Projection.a;
		// A FOV of 60 gives f = 1 / tan 30, about 1.732. With aspect 1.5, p[0] is about 1.155.
		float f = (float) (1.0 / Math.tan(Math.toRadians(m_fFOV) / 2));
		for (int i = 0; i < 16; i++)
			p[i] = 0;
		p[0] = f / m_fAspect;
		p[5] = f;
		p[10] = (m_fFar + m_fNear) / (m_fNear - m_fFar);
		// p[11] = -1 makes clip w the distance in front of the eye (-z in view space).
		// World2Screen returns this as the depth.
		p[11] = -1;
		p[14] = 2 * m_fFar * m_fNear / (m_fNear - m_fFar);

		// view, as gluLookAt with up (0,1,0): forward f, right s = f x up, up u = s x f
		float fx = m_fTargetX - m_fCameraX, fy = m_fTargetY - m_fCameraY, fz = m_fTargetZ - m_fCameraZ;
		float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		fx /= len; fy /= len; fz /= len;
		// s = f x (0,1,0). The target must not equal the eye or lie directly above or below it, or
		// a length here would be 0.
		float sx = -fz, sy = 0, sz = fx;
		len = (float) Math.sqrt(sx * sx + sz * sz);
		sx /= len; sz /= len;
		float ux = sy * fz - sz * fy, uy = sz * fx - sx * fz, uz = sx * fy - sy * fx;

		float[] v = m_View.a;
		v[0] = sx; v[4] = sy; v[8] = sz;
		v[1] = ux; v[5] = uy; v[9] = uz;
		v[2] = -fx; v[6] = -fy; v[10] = -fz;
		v[3] = 0; v[7] = 0; v[11] = 0;
		v[12] = -(sx * m_fCameraX + sy * m_fCameraY + sz * m_fCameraZ);
		v[13] = -(ux * m_fCameraX + uy * m_fCameraY + uz * m_fCameraZ);
		// The third row is -f, so this term is f . eye.
		v[14] = fx * m_fCameraX + fy * m_fCameraY + fz * m_fCameraZ;
		v[15] = 1;

		MatrixF44.MatrixF44_Multiply(m_Projection, m_View, m_ViewProjection);

		// the transpose of the view rotation
		float[] b = m_BillboardMtx.a;
		// Stored in GL column order: column 0 is camera right and column 1 is up, which
		// CGBillboard reads.
		b[0] = sx; b[1] = sy; b[2] = sz;
		b[4] = ux; b[5] = uy; b[6] = uz;
		b[8] = -fx; b[9] = -fy; b[10] = -fz;

		// World2Screen and CGBillboard use the matrices this call leaves behind.
		gl.glViewport(0, 0, m_nViewDX, m_nViewDY);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(m_ViewProjection.a, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
	}

	/**
	 * Projects a world point with the last SetupCamera's matrices: out[0], out[1] in screen pixels
	 * (top left origin); out[2] the depth in front of the camera, below 0 when the point is behind.
	 */
	public static void World2Screen(float x, float y, float z, float[] out)
	{
		float[] m = m_ViewProjection.a;
		float cx = m[0] * x + m[4] * y + m[8] * z + m[12];
		float cy = m[1] * x + m[5] * y + m[9] * z + m[13];
		float cw = m[3] * x + m[7] * y + m[11] * z + m[15];
		out[0] = (cx / cw * 0.5f + 0.5f) * m_nViewDX;
		// NDC y +1 is the top of the view, so it maps to pixel row 0.
		out[1] = (0.5f - cy / cw * 0.5f) * m_nViewDY;
		out[2] = cw;
	}
}
