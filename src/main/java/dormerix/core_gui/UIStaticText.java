package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.font.CGFont;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

import java.io.DataInputStream;

/**
 * Text label. The text is already font-encoded (a language-pack string or one passed through
 * CGFont.encodeDynamicString); '\u00ff' breaks lines. It is placed in its rectangle by a J2ME
 * anchor (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32). A clipped, interactive text
 * taller than its rectangle scrolls when dragged.
 */
public class UIStaticText extends UIControll
{
	protected String m_szText = "";
	protected int m_nFontID = 0;
	protected float m_fFontSize = 35.0f;
	protected int m_nAlignment = 3;
	protected boolean m_bClipping = false;
	protected boolean m_bInteractive = false;
	
	/**
	 * Scroll offset in design units (0 or less) of an interactive text.
	 */
	protected float m_fScrollY = 0;
	
	public UIStaticText()
	{
		m_nType = eControllType_StaticText;
	}
	
	public void setText(String s)
	{
		m_szText = s;
	}
	
	public void addText(String s)
	{
		m_szText = m_szText + s;
	}
	
	public String getText()
	{
		return m_szText;
	}
	
	/**
	 * Font size in design units (scaled with the layout when drawn).
	 */
	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
	}
	
	public void setAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
	}
	
	/**
	 * 0 the default font, anything else the HUD font (ApplicationData.getFontByID).
	 */
	public void SetFontID(int nID)
	{
		m_nFontID = nID;
	}
	
	public void SetClipping(boolean b)
	{
		m_bClipping = b;
	}
	
	public void SetInteractive(boolean b)
	{
		m_bInteractive = b;
	}
	
	/**
	 * Only an interactive text takes touches; a plain label lying over a button lets the touch
	 * through to it.
	 */
	@Override
	public boolean checkTouch(int x, int y)
	{
		if (!m_bInteractive)
			return false;
		return super.checkTouch(x, y);
	}
	
	/**
	 * The base clears the drag; the distance dragged so far is kept as scroll first.
	 */
	@Override
	public void setSelect(boolean b)
	{
		m_fScrollY += m_fTouchDY;
		super.setSelect(b);
	}
	
	@Override
	public void draw()
	{
		if (!isVisible || m_szText == null || m_szText.length() == 0)
			return;
		
		// Same track handling as UIButton and UIImage.
		if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In || ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out)
		{
			// Same 33.33 ms grid as Animation: 500 ms gives frame 15. Only the translate tracks
			// apply; scale and rotation are not used for text.
			int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33F);
			left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
			top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
		}
		else if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle)
		{
			// Idle loops over the X track's length. Example: a 1000 ms track has 31 frames, so
			// 1100 ms shows frame 33 % 31 = 2.
			int nMaxTime = (int) (m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_nLastKeyTimeInMs / 33.33F) + 1;
			int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33F) % nMaxTime;
			left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
			top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
		}
		
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		float fScale = UIScreen.m_fScreenScale;
		// Design size to pixels: 35 at scale 1.5 draws at 52.5.
		font.SetSize(m_fFontSize * fScale);
		float fLineHeight = font.GetHeight();
		
		// Lines split at the line-break code.
		int nLines = 1;
		// A trailing break adds an empty last line, which takes height but draws nothing.
		for (int i = 0; i < m_szText.length(); i++)
		{
			if (m_szText.charAt(i) == '\u00ff')
				nLines++;
		}
		
		float fX = ownScreen.m_fScreenOffsetX + left * fScale;
		float fY = ownScreen.m_fScreenOffsetY + top * fScale;
		float fW = width * fScale;
		float fH = height * fScale;
		float fTextHeight = nLines * fLineHeight;
		
		float fTop;
		if (m_bClipping && m_bInteractive && fTextHeight > fH)
		{
			// Scrolls between the first line at the top and the last line at the bottom.
			float fMinScroll = (fH - fTextHeight) / fScale;
			// Keeps scroll plus drag in fMinScroll..0. Example at scale 1: text 300 high in a 200
			// box gives fMinScroll -100; scroll -20 with a drag of -90 would make -110, so scroll
			// becomes -10 and the last line stops at the bottom.
			m_fScrollY = Math.max(fMinScroll - m_fTouchDY, Math.min(-m_fTouchDY, m_fScrollY));
			fTop = fY + (m_fScrollY + m_fTouchDY) * fScale;
		}
		else if ((m_nAlignment & 2) != 0)
			fTop = fY + (fH - fTextHeight) * 0.5f;
		else if ((m_nAlignment & 32) != 0)
			fTop = fY + fH - fTextHeight;
		else
			fTop = fY;
		
		float fLineX;
		int nAnchor;
		// Each line is placed by its x with a top anchor; the vertical alignment is already in
		// fTop.
		if ((m_nAlignment & 1) != 0)
		{
			fLineX = fX + fW * 0.5f;
			nAnchor = 1 | 16;
		}
		else if ((m_nAlignment & 8) != 0)
		{
			fLineX = fX + fW;
			nAnchor = 8 | 16;
		}
		else
		{
			fLineX = fX;
			nAnchor = 4 | 16;
		}
		
		int nClipX = 0, nClipY = 0, nClipW = 0, nClipH = 0;
		if (m_bClipping)
		{
			// The previous clip is saved and set back afterwards, so this label's clip does not
			// reach later controls.
			nClipX = Graphic2D.GetClipX();
			nClipY = Graphic2D.GetClipY();
			nClipW = Graphic2D.GetClipWidth();
			nClipH = Graphic2D.GetClipHeight();
			Graphic2D.SetClip((int) fX, (int) fY, (int) fW, (int) fH);
		}
		
		int nStart = 0;
		for (int nLine = 0; nLine < nLines; nLine++)
		{
			int nEnd = m_szText.indexOf('\u00ff', nStart);
			if (nEnd < 0)
				nEnd = m_szText.length();
			
			// An empty line (two breaks in a row) draws nothing but still takes one line height.
			if (nEnd > nStart)
				font.RenderString(m_szText.substring(nStart, nEnd), fLineX, fTop + nLine * fLineHeight, nAnchor);
			nStart = nEnd + 1;
		}
		
		if (m_bClipping)
			Graphic2D.SetClip(nClipX, nClipY, nClipW, nClipH);
	}
	
	/**
	 * Static-text record, big-endian:
	 *   int32 id; f32 left, top, width, height;
	 *   String languageKey (Utils.importString: int32 length + ISO-8859-1 bytes; "" = no text);
	 *   int32 fontId; f32 fontSize; int32 alignment (J2ME anchor);
	 *   12 Animation records (UIControll.loadAnimations).
	 * The text is the language pack's string for the key in the current language.
	 */
	@Override
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			controllID = dis.readInt();
			left = dis.readFloat();
			top = dis.readFloat();
			width = dis.readFloat();
			height = dis.readFloat();
			
			String szKey = Utils.importString(dis);
			// The string is looked up once, at load: a language change shows only after the layout
			// is read again. An empty key leaves m_szText unchanged.
			if (szKey.length() > 0)
				m_szText = ApplicationData.lp.getTranslatedString(Options.languageID, szKey);
			
			m_nFontID = dis.readInt();
			m_fFontSize = dis.readFloat();
			m_nAlignment = dis.readInt();
			
			loadAnimations(dis);
		}
		catch (Exception e)
		{
			// The fields read before the failure stay set, and loadFromFile stops reading the
			// layout.
			return false;
		}
		return true;
	}
}
