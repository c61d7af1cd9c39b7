package dormerix.graphic3d;

public class VectorF3 {

	public float x;
	public float y;
	public float z;

	//! Shared scratch vectors with no owner.
	public static VectorF3 g_Vector1 = new VectorF3();
	public static VectorF3 g_Vector2 = new VectorF3();
	public static VectorF3 g_Vector3 = new VectorF3();
	public static VectorF3 g_Vector4 = new VectorF3();
	public static VectorF3 g_Vector7 = new VectorF3();
	public static VectorF3 g_Vector8 = new VectorF3();
	public static VectorF3 g_Vector9 = new VectorF3();

	//! out = a x b (right-handed); out may be a or b.
	public static void VectorF3_CrossProduct(VectorF3 a, VectorF3 b, VectorF3 out)
	{
		// All three results are computed before any is written, so out may be a or b.
		float x = a.y * b.z - a.z * b.y;
		float y = a.z * b.x - a.x * b.z;
		float z = a.x * b.y - a.y * b.x;
		out.x = x;
		out.y = y;
		out.z = z;
	}

	//! out = in / |in|; a 0,0,0 vector stays 0,0,0. out may be in.
	public static void VectorF3_Normalize(VectorF3 in, VectorF3 out)
	{
		float fL = (float) Math.sqrt(in.x * in.x + in.y * in.y + in.z * in.z);
		// A NaN component makes fL NaN, which fails this test, so the result is also 0,0,0.
		if (fL > 0)
		{
			out.x = in.x / fL;
			out.y = in.y / fL;
			out.z = in.z / fL;
		}
		else
		{
			out.x = 0;
			out.y = 0;
			out.z = 0;
		}
	}
}
