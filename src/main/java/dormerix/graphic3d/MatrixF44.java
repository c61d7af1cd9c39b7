package dormerix.graphic3d;

/**
 * 4x4 matrix in OpenGL order: column-major, element (row r, column c) at a[c*4+r], translation in
 * a[12], a[13], a[14]. Vectors are columns, so M*v applies M to v.
 */
public class MatrixF44 {

	public float[] a = new float[16];

	//! Shared scratch matrices with no owner.
	public static MatrixF44 g_Matrix1 = new MatrixF44();
	public static MatrixF44 g_Matrix2 = new MatrixF44();
	public static MatrixF44 g_Matrix3 = new MatrixF44();

	/**
	 * The product is built here and copied out last, so multiply's output may be one of its
	 * inputs. The lock keeps two threads from sharing the buffer.
	 */
	private static final float[] sm_Tmp = new float[16];

	public MatrixF44()
	{
		setIdentity();
	}

	public static void CopyMatrix(float[] src, float[] dst)
	{
		System.arraycopy(src, 0, dst, 0, 16);
	}

	public static void MatrixF44_Identity(MatrixF44 m)
	{
		for (int i = 0; i < 16; i++)
			m.a[i] = 0;
		// In column-major order the diagonal (r == c) is at c*4+r: indices 0, 5, 10 and 15.
		m.a[0] = m.a[5] = m.a[10] = m.a[15] = 1;
	}

	//! Rotation about X by fAngle radians, like glRotatef(deg, 1, 0, 0).
	public static void MatrixF44_RotX(MatrixF44 out, float fAngle)
	{
		float c = (float) Math.cos(fAngle);
		float s = (float) Math.sin(fAngle);
		MatrixF44_Identity(out);
		out.a[5] = c;
		// With a[6] = s, the y axis maps to (0, c, s), so a positive angle turns y towards z.
		out.a[6] = s;
		out.a[9] = -s;
		out.a[10] = c;
	}

	//! Rotation about Y by fAngle radians, like glRotatef(deg, 0, 1, 0).
	public static void MatrixF44_RotY(MatrixF44 out, float fAngle)
	{
		float c = (float) Math.cos(fAngle);
		float s = (float) Math.sin(fAngle);
		MatrixF44_Identity(out);
		out.a[0] = c;
		out.a[2] = -s;
		out.a[8] = s;
		out.a[10] = c;
	}

	//! Rotation about Z by fAngle radians, like glRotatef(deg, 0, 0, 1).
	public static void MatrixF44_RotZ(MatrixF44 out, float fAngle)
	{
		float c = (float) Math.cos(fAngle);
		float s = (float) Math.sin(fAngle);
		MatrixF44_Identity(out);
		out.a[0] = c;
		out.a[1] = s;
		out.a[4] = -s;
		out.a[5] = c;
	}

	public static void MatrixF44_Scale(MatrixF44 out, float sx, float sy, float sz)
	{
		MatrixF44_Identity(out);
		out.a[0] = sx;
		out.a[5] = sy;
		out.a[10] = sz;
	}

	//! out = a * b; out may be a or b.
	public static void MatrixF44_Multiply(MatrixF44 a, MatrixF44 b, MatrixF44 out)
	{
		multiply(a.a, b.a, out.a);
	}

	//! out = m * in, as a direction (the translation is not added); out may be in.
	public static void MatrixF44_Mul_VectorF3(VectorF3 in, MatrixF44 m, VectorF3 out)
	{
		float[] f = m.a;
		// Only the upper 3x3 is used, and a[12..14] are skipped. With in = (1,0,0), out is column
		// 0.
		float x = f[0] * in.x + f[4] * in.y + f[8] * in.z;
		float y = f[1] * in.x + f[5] * in.y + f[9] * in.z;
		float z = f[2] * in.x + f[6] * in.y + f[10] * in.z;
		out.x = x;
		out.y = y;
		out.z = z;
	}

	private static void multiply(float[] l, float[] r, float[] out)
	{
		synchronized (sm_Tmp)
		{
			for (int c = 0; c < 4; c++)
				for (int row = 0; row < 4; row++)
					sm_Tmp[c * 4 + row] = l[row] * r[c * 4] + l[4 + row] * r[c * 4 + 1]
							+ l[8 + row] * r[c * 4 + 2] + l[12 + row] * r[c * 4 + 3];
			System.arraycopy(sm_Tmp, 0, out, 0, 16);
		}
	}

	//! The array itself, not a copy.
	public float[] get()
	{
		return a;
	}

	public void set(float[] src)
	{
		CopyMatrix(src, a);
	}

	public void set(MatrixF44 src)
	{
		CopyMatrix(src.a, a);
	}

	public void setIdentity()
	{
		MatrixF44_Identity(this);
	}

	//! this = this * T(x, y, z)
	public void postTranslate(float x, float y, float z)
	{
		// Column 3 gains M*(x,y,z,0). From identity, x = 2 gives a[12] += 2.
		for (int row = 0; row < 4; row++)
			a[12 + row] += a[row] * x + a[4 + row] * y + a[8 + row] * z;
	}

	//! this = this * S(x, y, z)
	public void postScale(float x, float y, float z)
	{
		for (int row = 0; row < 4; row++)
		{
			// Scaling columns 0 to 2 equals right-multiplying by diag(x,y,z,1), so the translation
			// column is left unchanged.
			a[row] *= x;
			a[4 + row] *= y;
			a[8 + row] *= z;
		}
	}

	//! this = this * m
	public void postMultiply(MatrixF44 m)
	{
		multiply(a, m.a, a);
	}

	//! In place, by Gauss-Jordan elimination; a singular matrix is left as it was.
	public void invert()
	{
		float[] m = new float[16];
		float[] inv = new float[16];
		CopyMatrix(a, m);
		for (int i = 0; i < 4; i++)
			inv[i * 5] = 1;
		for (int c = 0; c < 4; c++)
		{
			// Partial pivoting picks the largest absolute value in column c, at or below the
			// diagonal.
			int p = c;
			for (int row = c + 1; row < 4; row++)
				if (Math.abs(m[c * 4 + row]) > Math.abs(m[c * 4 + p]))
					p = row;
			// Nothing has been written to a yet, because inv is copied only at the end, so a
			// singular matrix keeps its value.
			if (m[c * 4 + p] == 0)
				return;
			// Every row operation is applied to m and inv alike, so when m reaches identity, inv
			// holds the inverse.
			swapRows(m, c, p);
			swapRows(inv, c, p);
			float d = m[c * 4 + c];
			for (int k = 0; k < 4; k++)
			{
				m[k * 4 + c] /= d;
				inv[k * 4 + c] /= d;
			}
			for (int row = 0; row < 4; row++)
			{
				if (row == c)
					continue;
				float f = m[c * 4 + row];
				for (int k = 0; k < 4; k++)
				{
					m[k * 4 + row] -= f * m[k * 4 + c];
					inv[k * 4 + row] -= f * inv[k * 4 + c];
				}
			}
		}
		CopyMatrix(inv, a);
	}

	private static void swapRows(float[] m, int r1, int r2)
	{
		for (int k = 0; k < 4; k++)
		{
			float t = m[k * 4 + r1];
			m[k * 4 + r1] = m[k * 4 + r2];
			m[k * 4 + r2] = t;
		}
	}

	//! v = this * v for v = {x, y, z, w}; with w = 1 the translation applies.
	public void transform(float[] v)
	{
		// All four components are read before the loop overwrites v.
		float x = v[0], y = v[1], z = v[2], w = v[3];
		for (int row = 0; row < 4; row++)
			v[row] = a[row] * x + a[4 + row] * y + a[8 + row] * z + a[12 + row] * w;
	}
}
