package dormerix.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A TrueType font file (the game's font.txt / hud_font.txt are TTF files under those names). Load
 * draws the glyphs once, white, into a texture atlas; RenderString draws them as textured quads
 * through Graphic2D. Glyph indices are Unicode; '\u00ff' is the line break in every game string.
 */
public class CGFont {

	//! glyph size in the atlas, in pixels; SetSize scales from it
	protected static final float NOMINAL_SIZE = 40.0f;
	/**
	 * Width of the atlas in pixels. It is a power of two, so CGTexture uploads the atlas without
	 * stretching it.
	 */
	protected static final int ATLAS_WIDTH = 1024;
	protected static final int PAD = 2;
	//! glyphs drawn: printable Latin-1 and Latin Extended-A; other characters show as '?'
	protected static final int LAST_CHAR = 0x17F;
	protected static final char LINE_BREAK = '\u00ff';

	protected CGTexture m_Atlas = null;
	protected float[] m_fAdvance = new float[LAST_CHAR + 1];	// 0 = no glyph
	protected float[] m_fCellWidth = new float[LAST_CHAR + 1];
	protected float[] m_fU1 = new float[LAST_CHAR + 1], m_fV1 = new float[LAST_CHAR + 1];
	protected float[] m_fU2 = new float[LAST_CHAR + 1], m_fV2 = new float[LAST_CHAR + 1];
	protected float m_fCellHeight;
	protected float m_fLineHeight;
	protected float m_fScale = 1.0f;

	public CGFont()
	{
	}

	/**
	 * Reads the TTF through FileManager (the typeface needs a real file, so it is copied to the
	 * cache folder first) and builds the atlas, held by TextureManager under the font's path.
	 */
	public void Load(String szPath)
	{
		Typeface typeface = Typeface.DEFAULT;
		try
		{
			InputStream is = FileManager.OpenFile(szPath);
			// Each '/' in the path becomes '_', so the copy is written directly in the cache
			// folder.
			File file = new File(FileManager.m_Context.getCacheDir(), szPath.replace('/', '_') + ".ttf");
			FileOutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) > 0)
				os.write(buffer, 0, n);
			os.close();
			is.close();
			typeface = Typeface.createFromFile(file);
		}
		catch (Exception e)
		{
			// On any failure the atlas is still built, with Typeface.DEFAULT.
			System.out.println("CGFont " + szPath + ": " + e);
		}

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(NOMINAL_SIZE);
		paint.setColor(Color.WHITE);
		Paint.FontMetrics fm = paint.getFontMetrics();
		m_fLineHeight = fm.bottom - fm.top;
		// Each cell holds one glyph plus PAD pixels on every side, so filtering at a cell's edge
		// does not pick up its neighbour. A line height of 46.3 gives cells 51 pixels high.
		m_fCellHeight = (float) Math.ceil(m_fLineHeight) + 2 * PAD;

		// lay the cells out in rows
		int[] cellX = new int[LAST_CHAR + 1];
		int[] cellY = new int[LAST_CHAR + 1];
		int x = 0, y = 0;
		for (int c = ' '; c <= LAST_CHAR; c++)
		{
			// C1 controls and the line-break character get no glyph. Characters below ' ' are
			// never measured either. All of these draw as '?'.
			if ((c >= 0x7F && c < 0xA0) || c == LINE_BREAK)
				continue;
			m_fAdvance[c] = paint.measureText(String.valueOf((char) c));
			m_fCellWidth[c] = (float) Math.ceil(m_fAdvance[c]) + 2 * PAD;
			// A cell that would cross the right edge of the atlas starts a new row.
			if (x + m_fCellWidth[c] > ATLAS_WIDTH)
			{
				x = 0;
				y += m_fCellHeight;
			}
			cellX[c] = x;
			cellY[c] = y;
			x += m_fCellWidth[c];
		}
		// Smallest power of two that holds the last row, so the upload is not stretched and the V
		// values below stay exact. Rows ending at 300 need 512.
		int nHeight = 1;
		while (nHeight < y + m_fCellHeight)
			nHeight <<= 1;

		Bitmap bitmap = Bitmap.createBitmap(ATLAS_WIDTH, nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int c = ' '; c <= LAST_CHAR; c++)
		{
			if (m_fAdvance[c] == 0)
				continue;
			// fm.top is negative (it lies above the baseline), so the baseline sits -fm.top below
			// the cell's inner top.
			canvas.drawText(String.valueOf((char) c), cellX[c] + PAD, cellY[c] + PAD - fm.top, paint);
			m_fU1[c] = (float) cellX[c] / ATLAS_WIDTH;
			m_fV1[c] = (float) cellY[c] / nHeight;
			m_fU2[c] = (cellX[c] + m_fCellWidth[c]) / ATLAS_WIDTH;
			m_fV2[c] = (cellY[c] + m_fCellHeight) / nHeight;
		}

		m_Atlas = TextureManager.CreateTexture(szPath, bitmap);
	}

	//! A runtime string in the font's form: the text itself, with '\n' as the line break.
	public String encodeDynamicString(String s)
	{
		return s.replace('\n', LINE_BREAK);
	}

	public char getDecodedCharIndex(int unicode)
	{
		return (char) unicode;
	}

	//! Text size in pixels for the next draws.
	public void SetSize(float fSize)
	{
		// SetSize(20) gives a scale of 0.5 against the 40-pixel atlas glyphs.
		m_fScale = fSize / NOMINAL_SIZE;
	}

	//! Line height at the current size.
	public float GetHeight()
	{
		return m_fLineHeight * m_fScale;
	}

	/**
	 * Draws the text at the current size in screen pixels, placed by a J2ME anchor (HCENTER 1,
	 * VCENTER 2, RIGHT 8, BOTTOM 32; otherwise left and top). Each line is placed on its own.
	 */
	public void RenderString(String text, float x, float y, int anchor)
	{
		// VCENTER and BOTTOM place the whole block of lines. HCENTER and RIGHT place each line by
		// its own width.
		int nLines = 1;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) == LINE_BREAK)
				nLines++;

		final float fHeight = GetHeight();
		float top = y;
		if ((anchor & 2) != 0)
			top -= nLines * fHeight / 2;
		else if ((anchor & 32) != 0)
			top -= nLines * fHeight;

		int nStart = 0;
		// The test is <= so that text ending in a line break still gives the empty last line
		// counted in nLines. Empty text draws nothing.
		while (nStart <= text.length())
		{
			int nEnd = text.indexOf(LINE_BREAK, nStart);
			if (nEnd < 0)
				nEnd = text.length();

			float fWidth = 0;
			for (int i = nStart; i < nEnd; i++)
				fWidth += m_fAdvance[Glyph(text.charAt(i))] * m_fScale;

			float left = x;
			if ((anchor & 1) != 0)
				left -= fWidth / 2;
			else if ((anchor & 8) != 0)
				left -= fWidth;

			for (int i = nStart; i < nEnd; i++)
			{
				final int c = Glyph(text.charAt(i));
				// The cell starts PAD pixels left of and above the pen, scaled with the text.
				final float x1 = left - PAD * m_fScale;
				final float y1 = top - PAD * m_fScale;
				Graphic2D.DrawRegion(m_Atlas, x1, y1, m_fU1[c], m_fV1[c],
						x1 + m_fCellWidth[c] * m_fScale, y1 + m_fCellHeight * m_fScale, m_fU2[c], m_fV2[c]);
				left += m_fAdvance[c] * m_fScale;
			}

			top += fHeight;
			nStart = nEnd + 1;
		}
	}

	protected int Glyph(char c)
	{
		// Characters above LAST_CHAR, or without a glyph, fall back to '?'.
		return (c <= LAST_CHAR && m_fAdvance[c] != 0) ? c : '?';
	}
}
