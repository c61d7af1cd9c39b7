package dormerix.core;

public class MathExt {

	//! Radians, 0..pi.
	public static double acos(double x)
	{
		// NaN for x outside -1..1, so a dot product rounded just past 1 must be clamped before it
		// gets here.
		return Math.acos(x);
	}

	/**
	 * Where segment S-E crosses segment A-B, as the fraction 0..1 along S-E; -1 when they do not
	 * cross (parallel segments never do).
	 */
	public static float CheckSections(float sx, float sy, float ex, float ey, float ax, float ay, float bx, float by)
	{
		float dx = ex - sx;
		float dy = ey - sy;
		float fx = bx - ax;
		float fy = by - ay;
		// Cross product of the two directions; 0 for parallel or zero-length segments.
		float den = dx * fy - dy * fx;
		if (den == 0)
			return -1;
		float t = ((ax - sx) * fy - (ay - sy) * fx) / den;
		// u is the matching fraction along A-B; both fractions must lie in 0..1, ends included.
		float u = ((ax - sx) * dy - (ay - sy) * dx) / den;
		if (t < 0 || t > 1 || u < 0 || u > 1)
			return -1;
		return t;
	}

	//! True when P lies inside triangle 1-2-3 or on its sides, for either winding.
	public static boolean IsInsideTri(double px, double py, double x1, double y1, double x2, double y2, double x3, double y3)
	{
		double d1 = (px - x2) * (y1 - y2) - (x1 - x2) * (py - y2);
		double d2 = (px - x3) * (y2 - y3) - (x2 - x3) * (py - y3);
		double d3 = (px - x1) * (y3 - y1) - (x3 - x1) * (py - y1);
		boolean bNeg = (d1 < 0) || (d2 < 0) || (d3 < 0);
		boolean bPos = (d1 > 0) || (d2 > 0) || (d3 > 0);
		return !(bNeg && bPos);
	}
}
