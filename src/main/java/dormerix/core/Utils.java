package dormerix.core;

import dormerix.project_gameplay.EngineUtils;
import dormerix.project_gameplay.HUD;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Small shared helpers. The time format and the geometry tests are HUD's and EngineUtils' own.
 */
public class Utils {

	//! Already encoded text with font 0 (default) or 1 (HUD), placed by a J2ME anchor.
	public static void drawString(String text, int x, int y, int anchor, int fontId)
	{
		ApplicationData.getFontByID(fontId).RenderString(text, x, y, anchor);
	}

	public static String formatTimeAsc(long ms)
	{
		return HUD.formatTimeAsc(ms);
	}

	//! Whether segment (x0,y0)-(x1,y1) crosses segment (x2,y2)-(x3,y3).
	public static boolean intersection(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
	{
		return EngineUtils.intersection(x0, y0, x1, y1, x2, y2, x3, y3);
	}

	//! Distance from point (px,py) to the line through (ax,ay) and (bx,by).
	public static float sqrDist(float px, float py, float ax, float ay, float bx, float by)
	{
		return EngineUtils.sqrDist(px, py, ax, ay, bx, by);
	}

	//! A layout string: int32 big-endian length n, then n bytes, one char each (ISO-8859-1).
	public static String importString(DataInputStream dis) throws IOException
	{
		final int nLength = dis.readInt();
		// A negative length makes this throw NegativeArraySizeException; a stream too short makes
		// readFully throw EOFException.
		final byte[] bytes = new byte[nLength];
		dis.readFully(bytes);
		return new String(bytes, "ISO-8859-1");
	}
}
