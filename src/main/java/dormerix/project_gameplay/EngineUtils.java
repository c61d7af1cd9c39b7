/*
 * Static math helpers for gameplay: integer clamping, linear interpolation, rectangle hit tests,
 * segment intersection, point-to-line distance, and sine and cosine read from degree lookup
 * tables. The tables stay zero until initTRIGONOMETRY runs.
 */
package dormerix.project_gameplay;

public class EngineUtils 
{		
	public static final int SCALE_FIT_WIDTH				= 1;
	public static final int SCALE_FIT_HEIGHT			= 2;
	
	public static int CLAMP_INT(int value, int min, int max)
	{
		// Values below min give min, values above max give max, and others pass through. For
		// example, (5, 0, 3) gives 3 and (-2, 0, 3) gives 0.
		int rez = min;
		
		if (value >= min)
			if (value > max)	rez = max;
			else	rez = value;
		
		return rez;
	}

	public static float Lerp (float from, float to, float fraction)
	{
		float lfFrom = 1.0f - fraction;

		// A fraction of 0 gives from and 1 gives to. Lerp(0, 8, 0.25) gives 2. Fractions outside 0
		// to 1 extrapolate.
		return ((lfFrom * from) + (to * fraction));
	}
	
	public static boolean isPointInRect(int x, int y, int x0, int y0, int xk, int yk)
    {		
    	// Strict comparisons, so points exactly on an edge count as outside.
    	return x > x0 && x < xk && y > y0 && y < yk;
    }
	
	public static boolean isPointInRect2(int x, int y, int x0, int y0, int width, int height)
    {		
    	return isPointInRect(x, y, x0, y0, x0 + width, y0 + height);
    }
	
	public static boolean intersection(float x1,float y1, float x2,float y2, float x3,float y3, float x4,float y4) 
	{
		float d = (y4-y3) * (x2-x1) - (x4-x3) * (y2-y1);
		
	    // d is zero for parallel or collinear segments, which are reported as not intersecting.
	    if (d == 0) return false;

	    float xi = ((x4-x3) * (y1-y3) - (y4-y3) * (x1-x3)) / d;
	    float yi = ((x2-x1) * (y1-y3) - (y2-y1) * (x1-x3)) / d;

	    // xi and yi are positions along each segment. The open range (0, 1) means that touching at
	    // an endpoint does not count.
	    return (xi > 0 && xi < 1 && yi > 0  && yi < 1);
	}
	
	public static float sqrDist(float x0, float y0, float x1, float y1, float x2, float y2){
        
        float r;

        // Returns the unsquared perpendicular distance from (x0, y0) to the infinite line through
        // the other two points. For point (0, 1) and line (0, 0) to (2, 0): |2 * (-1) - 0| / 2 =
        // 1. Equal line points divide by zero.
        r=Math.abs((x2-x1)*(y1-y0)-(x1-x0)*(y2-y1))/(float)Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
        return r;
}

	private static float [] cos_Table = new float[360];
	private static float [] sin_Table = new float[360];
	
	public static void initTRIGONOMETRY()
	{
		for(int i = 0; i < 360; i++)
		{
			cos_Table[i] = (float)Math.cos(Math.toRadians(i));
			sin_Table[i] = (float)Math.sin(Math.toRadians(i));
		}
	}
	
	public static float COS(float angle)
	{
		// The cast truncates to whole degrees and the remainder keeps the sign, so negatives are
		// shifted up. For example, -30.7 becomes -30 and then 330, and 720.5 becomes 0.
		int angID = ((int)angle) % 360;
		if(angID < 0)
		{
			angID += 360;
		}
		return cos_Table[angID];
	}

	public static float SIN(float angle)
	{
		int angID = ((int)angle) % 360;
		if(angID < 0)
		{
			angID += 360;
		}
		return sin_Table[angID];
	}

}
