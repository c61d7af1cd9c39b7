/*
 * Base class for screen controls. It holds the rectangle, the state flags, the owning UIScreen and
 * per-phase motion tracks that subclasses read while drawing. draw, update and loadFrom do nothing
 * here and are overridden. A subclass's loadFrom calls loadAnimations after reading its own data.
 * checkTouch tests hits and records how far across the width a touch landed.
 */
package dormerix.core_gui;

import java.io.DataInputStream;

public class UIControll 
{
	/**
	 * Subclass constructors store one of these codes in m_nType; UIButton uses the button code.
	 */
	public static final int eControllType_Button      = 1;
	public static final int eControllType_CheckButton = 2;
	public static final int eControllType_Slider      = 3;
	public static final int eControllType_StaticText  = 4;
	public static final int eControllType_Image  	  = 5;

	/**
	 * Each array is indexed by the owning screen's current animation value; loadAnimations fills
	 * slots 0, 1 and 2 with the in, idle and out tracks.
	 */
	protected Animation m_AnimationTranslateX[];
	protected Animation m_AnimationTranslateY[];
	protected Animation m_AnimationScale[];
	protected Animation m_AnimationRotation[];
	
	
	protected int m_nType;
	/**
	 * Fraction of the width from the left edge to the last hit, set by checkTouch; a hit inside
	 * the control gives a value from 0 to 1.
	 */
	protected float m_fTouchWidthPercent;
	/**
	 * -1 means no touch is being tracked; setSelect and setCheck reset it to this value.
	 */
	protected int m_nLastTouchY = -1;
	protected float m_fTouchDY = 0;
	
	/**
	 * UIButton.draw multiplies its size by this when focused and its normal and focused textures
	 * are the same object; 1 leaves the size unchanged.
	 */
	protected float m_fChangeSizeOnSelect = 1;
	
	/**
	 * setScreen must set this before UIButton.draw runs, because draw reads the screen's animation
	 * state and offsets.
	 */
	protected UIScreen ownScreen = null;
	protected boolean isSelected;
	protected boolean isChecked;
	protected boolean isVisible;
	protected boolean isActive;
	/**
	 * Stored in layout units; UIButton.draw multiplies them by UIScreen.m_fScreenScale.
	 */
	protected float top;
	protected float left;
	protected float width;
	protected float height;
	protected int controllID;
	
	/**
	 * Milliseconds added up by a subclass's update; drives its frame selection.
	 */
	protected int m_nLifeTime = 0;

	//Initializers
	public UIControll()
	{
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
		m_fTouchWidthPercent = 0;
	}
	public UIControll(int l, int t, int w, int h, int bID)
	{
		top = t;
		left = l;
		width = w;
		height = h;
		controllID = bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
		m_fTouchWidthPercent = 0;
	}
	
	public int getType()
	{
		return m_nType;
	}
	
	public float getHeight()
	{
		return height;
	}
	
	public float getWidth()
	{
		return width;
	}
	
	public void setScreen(UIScreen s)
	{
		ownScreen = s;
	}
	
	public void SetChangeSizeOnSelect(float f)
	{
		m_fChangeSizeOnSelect = f;
	}
	public void SetTouchWidthPercent(float f)
	{
		m_fTouchWidthPercent = f;
	}
	public float GetTouchWidthPercent()
	{
		return m_fTouchWidthPercent;
	}
	
	public void setType(int t)
	{
		m_nType = t;
	}
	
	public void setPositionAndSize(int l, int t, int w, int h)
	{
		top = t;
		left = l;
		width = w;
		height = h;
	}
	
	public void setTop(float top)
	{
		this.top = top;
	}
	
	public void setPosition(int l, int t)
	{
		top = t;
		left = l;
	}
	
	public void setID(int nID)
	{
		controllID = nID;
	}
	
	public int getID()
	{
		return controllID;
	}
	
	/**
	 * Clears the selection and resets touch-drag tracking to its no-touch values; UIButton
	 * overrides this method.
	 */
	public void setSelect(boolean b)
	{
		isSelected = false;
		
		if(!isSelected)
		{
			m_nLastTouchY = -1;
			m_fTouchDY = 0;
		}
	}
	
	public boolean getSelect()
	{
		return isSelected;
	}
	
	public void setCheck(boolean b)
	{
		isChecked = false;
		
		if(!isChecked)
		{
			m_nLastTouchY = -1;
			m_fTouchDY = 0;
		}
	}
	
	public boolean getCheck()
	{
		return isChecked;
	}
	
	/**
	 * Visible - draw and act, invisible - don't draw and don't act
	 * @param b
	 */
	public void setVisible(boolean b)
	{
		isVisible = b;
	}
	
	public boolean getVisible()
	{
		return isVisible;
	}
	
	/**
	 * Active - draw and act, inactive - draw and don't act
	 * @param b
	 */
	public void setActive(boolean b)
	{
		isActive = b;
	}	
	
	public boolean getActive()
	{
		return isActive;
	}
	
	public void draw() 
	{
		//Virtual
	}
	
	public void update(int nDeltaTimeInMs)
	{
		//Virtual
	}
	
	public boolean checkTouch(int x, int y)
	{
		// Edges count as inside: with left 10 and width 100, a touch at x 60 gives 0.5. A hidden
		// or inactive control reports no hit and leaves the percent as it was.
		if (isVisible && isActive && (x >= left && x <= (left + width)) && (y >= top && y <= (top + height)))
		{
			m_fTouchWidthPercent = (x - left) / width;
			
			return true;
		}
		return false;
	}
	
	public boolean loadFrom(DataInputStream dis)
	{		
		//Virtual
		return false;
	}
	
	/**
	 * Replaces any earlier tracks with new ones, then reads twelve of them in stream order:
	 * translate X for in, idle and out, then translate Y, scale and rotation in the same phase
	 * order.
	 */
	public boolean loadAnimations(DataInputStream dis)
	{
		m_AnimationTranslateX = new Animation[3];
		m_AnimationTranslateX[0] = new Animation();
		m_AnimationTranslateX[1] = new Animation();
		m_AnimationTranslateX[2] = new Animation();
		m_AnimationTranslateY = new Animation[3];
		m_AnimationTranslateY[0] = new Animation();
		m_AnimationTranslateY[1] = new Animation();
		m_AnimationTranslateY[2] = new Animation();
		m_AnimationScale = new Animation[3];
		m_AnimationScale[0] = new Animation();
		m_AnimationScale[1] = new Animation();
		m_AnimationScale[2] = new Animation();
		m_AnimationRotation = new Animation[3];
		m_AnimationRotation[0] = new Animation();
		m_AnimationRotation[1] = new Animation();
		m_AnimationRotation[2] = new Animation();
		
		m_AnimationTranslateX[0].loadFrom(dis);	//in
		m_AnimationTranslateX[1].loadFrom(dis);	//idle
		m_AnimationTranslateX[2].loadFrom(dis);	//out
		m_AnimationTranslateY[0].loadFrom(dis); //in
		m_AnimationTranslateY[1].loadFrom(dis); //idle
		m_AnimationTranslateY[2].loadFrom(dis);	//out
		m_AnimationScale[0].loadFrom(dis); //in
		m_AnimationScale[1].loadFrom(dis); //idle
		m_AnimationScale[2].loadFrom(dis);	//out
		m_AnimationRotation[0].loadFrom(dis); //in
		m_AnimationRotation[1].loadFrom(dis); //idle
		m_AnimationRotation[2].loadFrom(dis); //out
		
		return true;
	}

	/**
	 * Returns the last key time in ms for phase i; loadAnimations must have run first, since the
	 * arrays are null until then.
	 */
	public int GetTimeTranslateXAnimation(int i)
	{
		return m_AnimationTranslateX[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeTranslateYAnimation(int i)
	{
		return m_AnimationTranslateY[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeScaleAnimation(int i)
	{
		return m_AnimationScale[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeRotationAnimation(int i)
	{
		return m_AnimationRotation[i].m_nLastKeyTimeInMs;
	}
	
	public float getTop() {
		return top;
	}
	public float getLeft() {
		return left;
	}
		
}
