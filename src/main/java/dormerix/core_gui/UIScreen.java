package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Base of every menu, dialog and HUD screen. A screen holds the controls of its layout file, in
 * an 800x480 design space that is fitted to the real screen with one uniform scale.
 * ApplicationData.Step updates and paints the current screen, hands it the input, and swaps it for
 * the next screen (or its parent) once it is ready to close and its out-transition and
 * out-animation are over.
 */
public class UIScreen
{
	public static final int eTransitionType_None  = 0;
	public static final int eTransitionType_Black = 1;
	
	/**
	 * Screen animations; the values index the three tracks of every control.
	 */
	public static final int eAnimation_In   = 0;
	public static final int eAnimation_Idle = 1;
	public static final int eAnimation_Out  = 2;
	
	protected static final int eTransitionState_None = 0;
	protected static final int eTransitionState_In   = 1;
	protected static final int eTransitionState_Out  = 2;
	
	/**
	 * Size of the design space the layouts are written in.
	 */
	public static final int DESIGN_WIDTH  = 800;
	public static final int DESIGN_HEIGHT = 480;
	
	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;
	
	/**
	 * Set by the Android back key; the next Step calls onBack() on the current screen once.
	 */
	public static boolean m_bOnBackFlag = false;
	
	/**
	 * Design units to pixels, the same for every screen: min(width / 800, height / 480), as
	 * CGEngine.Load1 fits the game.
	 */
	public static float m_fScreenScale = 1.0f;
	
	/**
	 * Pixel position of the design area's top-left corner; SetAlignment anchors it.
	 */
	public float m_fScreenOffsetX = 0.0f;
	public float m_fScreenOffsetY = 0.0f;
	
	protected int m_nAlignment = 3;
	
	public int m_nCurrentAnimation = eAnimation_Idle;
	public int m_nCurrentAnimationTime = 0;
	
	protected int m_nTransitionTypeIn = eTransitionType_None;
	protected int m_nTransitionTypeOut = eTransitionType_None;
	protected int m_nTransitionTimeInMs = 0;
	protected int m_nTransitionState = eTransitionState_None;
	protected int m_nTransitionTime = 0;
	
	/**
	 * 0: the game runs and is drawn under the screen (HUD); 1: the game is drawn but paused
	 * (pause menu, tutorial); 2: full menu, no game.
	 */
	protected int m_nModalScreen = 2;
	protected boolean bDrawParent = false;
	protected UIScreen parentScreen = null;
	protected int lifeTime = 0;
	public boolean readyForClose = false;
	
	protected Vector<UIControll> m_arrControlls = new Vector<UIControll>();
	
	/**
	 * Control the current touch went down on, or null.
	 */
	protected UIControll m_TouchedControll = null;
	
	/**
	 * Loaded on first use and shared by every full-screen menu.
	 */
	private static CGTexture m_BackgroundTexture = null;
	
	public UIScreen()
	{
		// Fits with the screen size known now; SetAlignment fits again.
		fitToScreen();
	}
	
	//----------------------------------------------------------------------------------------
	// Current and next screen
	
	/**
	 * Makes s the current screen at once; it starts no transition or animation.
	 */
	public static void SetCurrentScreen(UIScreen s)
	{
		m_CurrentScreen = s;
	}
	
	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}
	
	public static void SetNextScreen(UIScreen s)
	{
		m_NextScreen = s;
	}
	
	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}
	
	//----------------------------------------------------------------------------------------
	// Layout
	
	/**
	 * Layout file (.lrs), all big-endian:
	 *   int32 count;
	 *   count x (int32 type, then the record of that control type):
	 *     1 = UIButton (UIButton.loadFrom), 4 = UIStaticText (UIStaticText.loadFrom),
	 *     5 = UIImage (UIImage.loadFrom).
	 * Controls are drawn in file order, so a later control lies over an earlier one.
	 */
	public boolean loadFromFile(String szFileName)
	{
		InputStream is = FileManager.OpenFile(szFileName);
		if (is == null)
			return false;
		
		DataInputStream dis = new DataInputStream(is);
		boolean bResult = true;
		try
		{
			int nCount = dis.readInt();
			for (int i = 0; i < nCount; i++)
			{
				int nType = dis.readInt();
				UIControll controll;
				
				if (nType == UIControll.eControllType_Button)
					controll = new UIButton();
				else if (nType == UIControll.eControllType_StaticText)
					controll = new UIStaticText();
				else if (nType == UIControll.eControllType_Image)
					controll = new UIImage();
				else
				{
					// The record length of an unknown type is not known, so reading stops here.
					bResult = false;
					break;
				}
				
				// The loop ends here, but the stream is still closed below and the controls loaded
				// so far stay on the screen.
				if (!controll.loadFrom(dis))
				{
					bResult = false;
					break;
				}
				controll.setScreen(this);
				m_arrControlls.add(controll);
			}
			dis.close();
		}
		catch (Exception e)
		{
			bResult = false;
		}
		return bResult;
	}
	
	/**
	 * First control with this ID, or null.
	 */
	public UIControll findByID(int nID)
	{
		for (int i = 0; i < m_arrControlls.size(); i++)
		{
			if (m_arrControlls.elementAt(i).getID() == nID)
				return m_arrControlls.elementAt(i);
		}
		return null;
	}
	
	public Vector<UIControll> getControlls()
	{
		// The live list, not a copy: changes show in drawing and in touch order.
		return m_arrControlls;
	}
	
	/**
	 * Anchors the design area on the screen with J2ME anchor flags: HCENTER 1, VCENTER 2, LEFT 4,
	 * RIGHT 8, TOP 16, BOTTOM 32 (3 centres it, the default).
	 */
	public void SetAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
		fitToScreen();
	}
	
	protected void fitToScreen()
	{
		float fScaleX = (float) ApplicationData.screenWidth / (float) DESIGN_WIDTH;
		float fScaleY = (float) ApplicationData.screenHeight / (float) DESIGN_HEIGHT;
		
		// Static, so the last screen built or aligned sets it for all. Example: 1280x720 gives 1.6
		// and 1.5, so 1.5; the 1200x720 design area leaves 80 px in x, which centring splits into
		// an offset of 40.
		m_fScreenScale = (fScaleX < fScaleY) ? fScaleX : fScaleY;
		
		float fFreeX = (float) ApplicationData.screenWidth - m_fScreenScale * DESIGN_WIDTH;
		float fFreeY = (float) ApplicationData.screenHeight - m_fScreenScale * DESIGN_HEIGHT;
		
		// LEFT wins over RIGHT when both are set, and TOP over BOTTOM; with neither, the area is
		// centred whether or not the centre flag is set.
		if ((m_nAlignment & 4) != 0)
			m_fScreenOffsetX = 0;
		else if ((m_nAlignment & 8) != 0)
			m_fScreenOffsetX = fFreeX;
		else
			m_fScreenOffsetX = fFreeX * 0.5f;
		
		if ((m_nAlignment & 16) != 0)
			m_fScreenOffsetY = 0;
		else if ((m_nAlignment & 32) != 0)
			m_fScreenOffsetY = fFreeY;
		else
			m_fScreenOffsetY = fFreeY * 0.5f;
	}
	
	//----------------------------------------------------------------------------------------
	// Transitions and animations
	
	public void SetTransition(int nTypeIn, int nTypeOut, int nTimeInMs)
	{
		m_nTransitionTypeIn = nTypeIn;
		m_nTransitionTypeOut = nTypeOut;
		m_nTransitionTimeInMs = nTimeInMs;
	}
	
	/**
	 * Step calls this (and StartAnimationIn) on every screen it makes current, also on one
	 * entered again (the HUD after the pause menu), so the screen starts afresh and a
	 * readyForClose left from its last exit does not close it at once.
	 */
	public void StartTransitionIn()
	{
		readyForClose = false;
		m_nTransitionState = eTransitionState_In;
		m_nTransitionTime = 0;
	}
	
	public void StartTransitionOut()
	{
		m_nTransitionState = eTransitionState_Out;
		// Unlike StartTransitionIn, this keeps readyForClose, so a screen that asked to close
		// stays ready while it fades out.
		m_nTransitionTime = 0;
	}
	
	public void StartAnimationIn()
	{
		readyForClose = false;
		m_nCurrentAnimation = eAnimation_In;
		m_nCurrentAnimationTime = 0;
	}
	
	public void StartAnimationOut()
	{
		m_nCurrentAnimation = eAnimation_Out;
		m_nCurrentAnimationTime = 0;
	}
	
	/**
	 * True where no transition was started, where the running one is of type None, or once it
	 * has run its time.
	 */
	public boolean IsTransitionOver()
	{
		if (m_nTransitionState == eTransitionState_None)
			return true;
		
		int nType = (m_nTransitionState == eTransitionState_In) ? m_nTransitionTypeIn : m_nTransitionTypeOut;
		if (nType == eTransitionType_None)
			return true;
		
		// A time of 0 ms is over at once.
		return m_nTransitionTime >= m_nTransitionTimeInMs;
	}
	
	/**
	 * True unless the out-animation runs and has not reached the end of its longest track; a
	 * layout whose out tracks end at 0 ms is over at once.
	 */
	public boolean IsAnimationOutOver()
	{
		if (m_nCurrentAnimation != eAnimation_Out)
			return true;
		
		return m_nCurrentAnimationTime >= GetAnimationLength(eAnimation_Out);
	}
	
	/**
	 * Length in ms of screen animation nAnimation: the end of the longest track of any control.
	 */
	public int GetAnimationLength(int nAnimation)
	{
		int nMax = 0;
		for (int i = 0; i < m_arrControlls.size(); i++)
		{
			UIControll c = m_arrControlls.elementAt(i);
			nMax = Math.max(nMax, c.GetTimeTranslateXAnimation(nAnimation));
			nMax = Math.max(nMax, c.GetTimeTranslateYAnimation(nAnimation));
			nMax = Math.max(nMax, c.GetTimeScaleAnimation(nAnimation));
			nMax = Math.max(nMax, c.GetTimeRotationAnimation(nAnimation));
		}
		return nMax;
	}
	
	public boolean isReadyForClose()
	{
		return readyForClose;
	}
	
	//----------------------------------------------------------------------------------------
	// Screen tree
	
	public int GetModalScreen()
	{
		return m_nModalScreen;
	}
	
	public UIScreen getParent()
	{
		return parentScreen;
	}
	
	public void setParent(UIScreen p)
	{
		parentScreen = p;
	}
	
	/**
	 * Called when the screen is swapped out. It frees nothing: the HUD, the main menu and the
	 * pause menu are entered again after it.
	 */
	public void onDestroy()
	{
	}
	
	/**
	 * Called on the parent when Step returns to it with no next screen set.
	 */
	public void onFocusBack()
	{
		readyForClose = false;
		StartTransitionIn();
	}
	
	/**
	 * Back key: close and return to the parent.
	 */
	public void onBack()
	{
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	public void onExternalMethod(int nCommand)
	{
	}
	
	//----------------------------------------------------------------------------------------
	// Input
	
	public boolean keyEvent(KeyCommand cmd)
	{
		return false;
	}
	
	/**
	 * Touches come in screen pixels and are turned into design units. A press selects the
	 * topmost control under it and calls onTouchDownAction; a move drags it (interactive text
	 * scrolls); a release over the pressed control calls onTouchUpAction with its ID, and the
	 * control is deselected in any case.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// Undoes the design fit. Example: pixel (680, 400) at scale 1.5 and offset (40, 0) gives
		// (426, 266), truncated.
		int x = (int) ((cmd.areaX - m_fScreenOffsetX) / m_fScreenScale);
		int y = (int) ((cmd.areaY - m_fScreenOffsetY) / m_fScreenScale);
		boolean bHandled = false;
		
		if (cmd.onPressed == 1)
		{
			UIControll controll = null;
			// Later controls are drawn over earlier ones, so the search runs from the end to find
			// the topmost.
			for (int i = m_arrControlls.size() - 1; i >= 0; i--)
			{
				if (m_arrControlls.elementAt(i).checkTouch(x, y))
				{
					controll = m_arrControlls.elementAt(i);
					break;
				}
			}
			
			if (controll != null)
			{
				// A control still held from an earlier press is deselected when another one is
				// pressed.
				if (m_TouchedControll != null && m_TouchedControll != controll)
					m_TouchedControll.setSelect(false);
				
				m_TouchedControll = controll;
				controll.setSelect(true);
				controll.m_nLastTouchY = y;
				bHandled = onTouchDownAction(controll.getID());
			}
		}
		else if (cmd.onPressed == 2)
		{
			if (m_TouchedControll != null && m_TouchedControll.m_nLastTouchY >= 0)
			{
				// The drag adds up in design units: a move from y 100 to y 130 adds 30.
				m_TouchedControll.m_fTouchDY += y - m_TouchedControll.m_nLastTouchY;
				m_TouchedControll.m_nLastTouchY = y;
				bHandled = true;
			}
		}
		else if (cmd.onPressed == 0)
		{
			if (m_TouchedControll != null)
			{
				UIControll controll = m_TouchedControll;
				// Released whatever happens next: a finger that slides off the control cancels it
				// and the action does not fire.
				m_TouchedControll = null;
				
				boolean bOver = controll.checkTouch(x, y);
				controll.setSelect(false);
				if (bOver)
					bHandled = onTouchUpAction(controll.getID());
			}
		}
		return bHandled;
	}
	
	public boolean onTouchDownAction(int nID)
	{
		return false;
	}
	
	public boolean onTouchUpAction(int nID)
	{
		return false;
	}
	
	//----------------------------------------------------------------------------------------
	// Update and paint
	
	/**
	 * Advances the screen's life time, the transition, the animation clock and every control. The
	 * In animation turns Idle when its longest track ends; the Out animation stops at its end, so
	 * no control reads past a track.
	 */
	public void onUpdate(int deltaTimeInMs)
	{
		lifeTime += deltaTimeInMs;
		
		// The transition clock stops at its length, so IsTransitionOver and drawTransition see
		// exactly the end value.
		if (m_nTransitionState != eTransitionState_None && m_nTransitionTime < m_nTransitionTimeInMs)
		{
			m_nTransitionTime = Math.min(m_nTransitionTime + deltaTimeInMs, m_nTransitionTimeInMs);
		}
		
		// The clock runs in every animation, Idle included; UIStaticText loops Idle over its track
		// length.
		m_nCurrentAnimationTime += deltaTimeInMs;
		if (m_nCurrentAnimation == eAnimation_In)
		{
			// Example: In tracks ending at 400 ms, a clock at 410 ms turns the screen Idle and
			// restarts the clock at 0; the 10 ms over are dropped.
			if (m_nCurrentAnimationTime >= GetAnimationLength(eAnimation_In))
			{
				m_nCurrentAnimation = eAnimation_Idle;
				m_nCurrentAnimationTime = 0;
			}
		}
		else if (m_nCurrentAnimation == eAnimation_Out)
		{
			// Held at the end, so the last out frame stays on screen until Step swaps the screen.
			m_nCurrentAnimationTime = Math.min(m_nCurrentAnimationTime, GetAnimationLength(eAnimation_Out));
		}
		
		for (int i = 0; i < m_arrControlls.size(); i++)
			m_arrControlls.elementAt(i).update(deltaTimeInMs);
	}
	
	/**
	 * The parent first when bDrawParent (without its transition), then background, controls,
	 * foreground and this screen's transition.
	 */
	public void paint()
	{
		if (bDrawParent && parentScreen != null && parentScreen != this)
		{
			// A parent that has bDrawParent set itself draws only its dark overlay here, not its
			// own parent.
			parentScreen.drawBackground();
			parentScreen.drawControlls();
			parentScreen.drawForeground();
		}
		
		drawBackground();
		drawControlls();
		drawForeground();
		drawTransition();
	}
	
	/**
	 * The menu background image over the whole screen; an overlay drawn over its parent only
	 * darkens what lies under it.
	 */
	public void drawBackground()
	{
		if (bDrawParent)
		{
			// Black with alpha 0x88 (136 of 255, about half).
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000L);
			return;
		}
		
		if (m_BackgroundTexture == null)
			m_BackgroundTexture = TextureManager.CreateTexture("/menu/menu_bg.png");
		
		Graphic2D.DrawImage(m_BackgroundTexture, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}
	
	public void drawForeground()
	{
	}
	
	public void drawControlls()
	{
		for (int i = 0; i < m_arrControlls.size(); i++)
			m_arrControlls.elementAt(i).draw();
	}
	
	/**
	 * Black fade: from black to clear while a Black in-transition runs, from clear to black while
	 * a Black out-transition runs (and black once it is over).
	 */
	public void drawTransition()
	{
		float fAlpha;
		
		// A 0 ms transition never reaches the divisions: In returns at once and Out draws black.
		if (m_nTransitionState == eTransitionState_In && m_nTransitionTypeIn == eTransitionType_Black)
		{
			// Once the in-fade is over nothing is drawn and the screen shows fully.
			if (m_nTransitionTime >= m_nTransitionTimeInMs)
				return;
			// Example: 300 ms into a 1000 ms fade gives alpha 0.7.
			fAlpha = 1.0f - (float) m_nTransitionTime / (float) m_nTransitionTimeInMs;
		}
		else if (m_nTransitionState == eTransitionState_Out && m_nTransitionTypeOut == eTransitionType_Black)
		{
			// Stays black after the out-fade ends, so the screen does not show again before the
			// swap.
			if (m_nTransitionTime >= m_nTransitionTimeInMs)
				fAlpha = 1.0f;
			else
				fAlpha = (float) m_nTransitionTime / (float) m_nTransitionTimeInMs;
		}
		else
			return;
		
		// Example: 0.5 * 255 = 127.5 truncates to 127; the byte goes into the colour's alpha, with
		// black RGB.
		long lAlpha = (long) (fAlpha * 255.0f) & 0xFF;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, lAlpha << 24);
	}
}
