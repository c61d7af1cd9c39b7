/*
 * A UI control that draws one texture, either whole, as one cell of a sprite-sheet grid, or
 * cropped as a horizontal or vertical progress bar. update turns the accumulated lifetime into a
 * frame index for the grid. During the owning screen's in, idle or out animation, draw first
 * overwrites left and top from per-frame translate tables at about 30 frames per second, then maps
 * the rectangle through the screen offset and scale. loadFrom reads the id, rectangle, texture
 * name and grid layout from a stream, then the animation tables.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;

public class UIImage extends UIControll
{
	protected CGTexture texture;
	protected AnimationData animData;
	/**
	 * Row-major index of the grid cell to draw; update recomputes it on every visible tick.
	 */
	protected int m_nCurrentAnimationFrame;
	
	
	public UIImage()
	{
		texture = null;
		animData = new AnimationData();
		m_nCurrentAnimationFrame = 0;
		//progress bar
		isBar = false;
		isBar2 = false;
		fTop = 0.0f;
		level = 0.0f;
		m_nType = eControllType_Image;
	}
	
	public UIImage(int l, int t, int w, int h, int bID)
	{
		super(l, t, w, h, bID);
		texture = null;
		animData = new AnimationData();
		m_nCurrentAnimationFrame = 0;
		//progress bar
		isBar = false;
		isBar2 = false;
		fTop = 0.0f;
		level = 0.0f;
		m_nType = eControllType_Image;
	}
	
	public UIImage(int l, int t, int w, int h, CGTexture NormalTexture, int bID)
	{
		texture = null;
		animData = new AnimationData();
		m_nCurrentAnimationFrame = 0;
		//progress bar
		isBar = false;
		isBar2 = false;
		fTop = 0.0f;
		level = 0.0f;
		m_nType = eControllType_Image;
		
		controllID = bID;
		top = t;
		left = l;
		width = w;
		height = h;
		texture = NormalTexture;
		isSelected = false;
		isVisible = true;
		isActive = true;
	}
	
	public UIImage(int l, int t, int w, int h, String csNormalTexture, int bID)
	{
		texture = null;
		animData = new AnimationData();
		m_nCurrentAnimationFrame = 0;	
		//progress bar
		isBar = false;
		isBar2 = false;
		fTop = 0.0f;
		level = 0.0f;
		m_nType = eControllType_Image;
		
		// The path is passed as given, whereas loadFrom prefixes the name with "/menu/".
		texture = TextureManager.CreateFilteredTexture( csNormalTexture) ;
		top = t;
		left = l;
		width = w;
		height = h;
		controllID =bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	
	public void setTexture(CGTexture NormalTexture)
	{
		texture = NormalTexture;		
	}
	
	public void setTexture(String csNormalTexture)
	{
		texture = TextureManager.CreateFilteredTexture(csNormalTexture);
	}
	
	public AnimationData getAnimationData()
	{
		return animData;
	}
	
	public void draw()
	{
		if(!isVisible || (null == texture))
			return;
		
		if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In )
		{
			// One table entry per 33.33 ms, so 100 ms of screen animation time selects entry 3;
			// the index is not clamped, so the table length bounds the time.
			int nFrame = (int)(ownScreen.m_nCurrentAnimationTime / 33.33f);
			left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
			top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
		}
		else if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle )
		{
			// Loop length in frames: a last key at 1000 ms gives 30 + 1 = 31, so at 1100 ms frame
			// 33 wraps to 33 % 31 = 2.
			int nMaxTime = (int)(m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_nLastKeyTimeInMs / 33.33f) + 1;
			
			int nFrame = (int)(ownScreen.m_nCurrentAnimationTime / 33.33f);
			nFrame %= nMaxTime;
			
			left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
			top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
		}
		// Like the in animation, the out animation plays once without wrapping.
		if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out)
		{
			int nFrame = (int)(ownScreen.m_nCurrentAnimationTime / 33.33f);
			left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
			top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
		}
		
		// Only a grid of more than one frame picks a sub-region; a single frame falls through to
		// the whole-texture or bar drawing.
		if(animData.m_nSize > 1)
		{
			// With a 4x2 grid, frame 5 gives column 1 and row 1, so u spans 0.25 to 0.5 and v
			// spans 0.5 to 1.0.
			int nX = m_nCurrentAnimationFrame % animData.m_nGridSizeX;
			int nY = m_nCurrentAnimationFrame / animData.m_nGridSizeX;
			
			float u1 = (float)nX / (float)animData.m_nGridSizeX;
			float v1 = (float)nY / (float)animData.m_nGridSizeY;
			float u2 = u1 + 1.0f / animData.m_nGridSizeX;
			float v2 = v1 + 1.0f / animData.m_nGridSizeY;
			
			Graphic2D.DrawRegion(texture, 
					            ownScreen.m_fScreenOffsetX + left  * UIScreen.m_fScreenScale,
					            ownScreen.m_fScreenOffsetY + top *  UIScreen.m_fScreenScale,
					            u1, v1,
					            ownScreen.m_fScreenOffsetX + (left + width)  * UIScreen.m_fScreenScale,
					            ownScreen.m_fScreenOffsetY + ( top + height)  *  UIScreen.m_fScreenScale,
					            u2, v2);
		}
		else
		{
			//progress bar
			if(isBar)
			{			
				// Horizontal bar: the full rectangle shows only the left part of the texture up to
				// u = level, so 0.5 stretches the left half over the whole width.
				Graphic2D.DrawRegion(texture, 
						            ownScreen.m_fScreenOffsetX + left  * UIScreen.m_fScreenScale,
						            ownScreen.m_fScreenOffsetY + top *  UIScreen.m_fScreenScale,
						            0.0f, 0.0f,
						            ownScreen.m_fScreenOffsetX + (left + width)  * UIScreen.m_fScreenScale,
						            ownScreen.m_fScreenOffsetY + ( top + height)  *  UIScreen.m_fScreenScale,
						            level, 1.0f);
				
			}
			else if(isBar2)
			{
				// Vertical bar: placed at fTop rather than top, sampling the texture from v = 0 to
				// v = level.
				Graphic2D.DrawRegion(texture, 
						            ownScreen.m_fScreenOffsetX + left  * UIScreen.m_fScreenScale,
						            ownScreen.m_fScreenOffsetY + fTop *  UIScreen.m_fScreenScale,
						            0.0f, 0.0f,
						            ownScreen.m_fScreenOffsetX + (left + width)  * UIScreen.m_fScreenScale,
						            ownScreen.m_fScreenOffsetY + ( fTop + height)  *  UIScreen.m_fScreenScale,
						            1.0f, level);
			}
			else
			{
				Graphic2D.DrawRegion(texture, 
						            ownScreen.m_fScreenOffsetX + left  * UIScreen.m_fScreenScale,
						            ownScreen.m_fScreenOffsetY + top *  UIScreen.m_fScreenScale,
						            0.0f, 0.0f,
						            ownScreen.m_fScreenOffsetX + (left + width)  * UIScreen.m_fScreenScale,
						            ownScreen.m_fScreenOffsetY + ( top + height)  *  UIScreen.m_fScreenScale,
						            1.0f, 1.0f);
			}
		}
	}
	
	/**
	 * With a frame time of 100 ms and four frames, a lifetime of 350 ms gives frame 3 and 450 ms
	 * wraps to 0. A single-frame image always stays on frame 0.
	 */
	public void update(int nDeltaTimeInMs)
	{
		if(!isVisible)
			return;
		
		m_nCurrentAnimationFrame = 0;
		m_nLifeTime += nDeltaTimeInMs;
		m_nCurrentAnimationFrame = m_nLifeTime / animData.m_nFrameTime;		
		m_nCurrentAnimationFrame %= animData.m_nSize;
	}
	
	/**
	 * Images never consume touches, so the event can reach other controls.
	 */
	public boolean checkTouch(int x, int y)
	{ 
	 return false;
	}

	/**
	 * The stream order is an int id, four floats truncated to int, the texture name, then four
	 * ints for the grid. Any exception is logged and returns false, and fields read before the
	 * failure keep their new values.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			controllID = dis.readInt();
			left = (int)dis.readFloat() ;
			top =  (int)dis.readFloat() ;
			width =  (int)dis.readFloat() ;
			height =  (int)dis.readFloat() ;
			
			String szTextureName = Utils.importString(dis);
			// An empty name leaves the current texture unchanged, so a null texture stays null and
			// draw skips the control.
			if(szTextureName.length() > 0)
				texture = TextureManager.CreateFilteredTexture("/menu/" + szTextureName);
		
			animData.m_nSize = dis.readInt();
			animData.m_nGridSizeX = dis.readInt();
			animData.m_nGridSizeY = dis.readInt();
			animData.m_nFrameTime = dis.readInt();
			loadAnimations(dis);
		}
		catch(Exception e)
		{
			Log.DEBUG_LOG(16,"UIImage loading error!!!");
			return false;
		}
		return true;
	}
	
	 /**
	  * When set, draw uses level as the right texture edge of a horizontal bar; it takes
	  * precedence over isBar2.
	  */
	 public boolean isBar;	
	 public boolean isBar2;	 //progress bar
	 /**
	  * Vertical position used only by the isBar2 drawing path, in place of top.
	  */
	 public float  fTop;
	 /**
	  * Texture-coordinate extent for both bar modes: the u edge for isBar, the v edge for isBar2.
	  */
	 public float level;  //progress bar
}
