package dormerix.core;

/**
 * 2x2 matrix [m11 m12; m21 m22] acting on column vectors.
 */
public class MatrixF22 {

	/**
	 * A new matrix is the identity.
	 */
	private double m11 = 1, m12 = 0, m21 = 0, m22 = 1;

	//! Counter-clockwise rotation from its sine and cosine; (1,0) goes to (cos, sin). The angle is not used.
	public void MatrixF22_Rot(float fSin, float fCos, float fAngle)
	{
		m11 = fCos;
		m12 = -fSin;
		m21 = fSin;
		m22 = fCos;
	}

	//! dst = M * src; src and dst may be the same vector.
	public void MatrixF22_Mul_VectorF2(VectorF2 src, VectorF2 dst)
	{
		double x = m11 * src.x + m12 * src.y;
		double y = m21 * src.x + m22 * src.y;
		dst.x = x;
		dst.y = y;
	}

	//! The rotation that turns dir onto +Y, so that M * dir = (0, |dir|).
	public static void GetTransformMatrix2(VectorF2 dir, MatrixF22 out)
	{
		// A zero-length dir divides 0 by 0 and fills the matrix with NaN.
		double fL = Math.sqrt(dir.x * dir.x + dir.y * dir.y);
		double c = dir.y / fL;
		double s = dir.x / fL;
		// Example: dir (3,4) gives length 5, c 0.8, s 0.6, and M * dir = (0.8*3 - 0.6*4, 0.6*3 +
		// 0.8*4) = (0, 5).
		out.m11 = c;
		out.m12 = -s;
		out.m21 = s;
		out.m22 = c;
	}
}
