/*
 * A button control with three state slots, 0 normal, 1 focused and 2 inactive, each holding a
 * texture and sprite-sheet animation data. loadFrom fills the slots from a stream and then calls
 * the inherited loadAnimations for the screen's in, idle and out motion tracks; draw and update
 * index animData and those tracks, so loading must come first. update turns the accumulated
 * lifetime into a frame number, and draw maps that frame to a cell of the texture and places the
 * quad from the owning screen's current animation. setSelect(true) restarts the lifetime so the
 * focus animation begins at its first frame.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;

public class UIButton extends UIControll {
	protected CGTexture[] textures = new CGTexture[3]; // 0-normal, 1- focused, 2- inactive
	protected AnimationData[] animData = new AnimationData[3]; // 0-normal,
																// 1- focused,
																// 2- inactive

	protected int m_nCurrentAnimationFrame = 0;
	/**
	 * Chooses the slot draw uses while the button is active; setSelect(true) sets it to 1, and
	 * update returns it to 0 only after the focus animation has played through once after focus is
	 * lost.
	 */
	protected int m_nAnimIndex; // 0 - normal, 1 - on focus change

	/**
	 * Leaves the texture slots empty and animData unset; loadFrom must fill them before draw or
	 * update runs.
	 */
	public UIButton() {
		m_nType = eControllType_Button;
	}

	public UIButton(int l, int t, int w, int h, int bID) {
		super(l, t, w, h, bID);
		m_nType = eControllType_Button;
	}

	/**
	 * A null argument leaves its slot null, and draw then draws nothing while the button is in
	 * that state.
	 */
	public UIButton(int l, int t, int w, int h, CGTexture NormalTexture,
			CGTexture SelectTexture, CGTexture InactiveTexture, int bID) {
		m_nType = eControllType_Button;
		controllID = bID;
		top = t;
		left = l;
		width = w;
		height = h;
		textures = new CGTexture[3];
		if (NormalTexture != null)
			textures[0] = NormalTexture;
		if (SelectTexture != null)
			textures[1] = SelectTexture;
		if (InactiveTexture != null)
			textures[2] = InactiveTexture;

		controllID = bID;
		isSelected = false;
		isVisible = true;
		isActive = true;

		m_nAnimIndex = 0; // normal
	}

	/**
	 * Names go to CreateFilteredTexture exactly as given, without the "/menu/" prefix that
	 * loadFrom adds.
	 */
	public UIButton(int l, int t, int w, int h, String csNormalTexture,
			String csSelectTexture, String csInactiveTexture, int bID) {
		m_nType = eControllType_Button;
		textures = new CGTexture[3];
		textures[0] = TextureManager.CreateFilteredTexture(csNormalTexture);
		textures[1] = TextureManager.CreateFilteredTexture(csSelectTexture);
		textures[2] = TextureManager.CreateFilteredTexture(csInactiveTexture);

		top = t;
		left = l;
		width = w;
		height = h;
		controllID = bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;

		m_nAnimIndex = 0; // normal
	}

	public void changeNormalTextures(CGTexture NormalTexture) {
		textures[0] = NormalTexture;
	}

	public void changeSelectedTextures(CGTexture texture) {
		textures[1] = texture;
	}

	public void changeInactiveTextures(CGTexture texture) {
		textures[2] = texture;
	}

	public void setTextures(CGTexture NormalTexture, CGTexture SelectTexture,
			CGTexture InactiveTexture) {
		textures[0] = NormalTexture;
		textures[1] = SelectTexture;
		textures[2] = InactiveTexture;
	}

	public void setTextures(String csNormalTexture, String csSelectTexture,
			String csInactiveTexture) {
		textures[0] = TextureManager.CreateFilteredTexture(csNormalTexture);
		textures[1] = TextureManager.CreateFilteredTexture(csSelectTexture);
		textures[2] = TextureManager.CreateFilteredTexture(csInactiveTexture);
	}

	/**
	 * Index 0 to 2 follows the slot order; entries stay null until loadFrom has run.
	 */
	public AnimationData getAnimationData(int index) {
		return animData[index];
	}

	@Override
	public void setSelect(boolean b) {
		// Does not call the base version, so the touch-drag fields keep their values. Losing focus
		// leaves m_nAnimIndex at 1, so update can finish the focus animation.
		isSelected = b;

		if (isSelected) {
			m_nAnimIndex = 1;
			m_nLifeTime = 0;
		}
	}

	@Override
	public void draw() {
		if (isVisible) {
			int nIndex;
			// The inactive state overrides the animation index, so a disabled button always uses
			// slot 2.
			if (!isActive)
				nIndex = 2;
			else
				nIndex = m_nAnimIndex;

			float fAddSize = 1;

			// Resizing on focus applies only when the normal and focused slots share one texture,
			// so a button without its own focus image is scaled by m_fChangeSizeOnSelect instead.
			if (textures[0] == textures[1] && nIndex == 1) {
				fAddSize = m_fChangeSizeOnSelect;
			}

			if (textures[nIndex] != null) {
				//////////////// animated buttons ////////////////
				if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In) {
					// Frames are 33.33 ms long, so 500 ms into the animation gives frame 15; the
					// track value replaces left and top outright, overriding the loaded position.
					int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33F);
					left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				} else if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle) {
					// The idle track loops: a last key at 1000 ms gives 31 frames (1000 / 33.33 +
					// 1), and the frame number wraps by modulo.
					int nMaxTime = (int) (m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_nLastKeyTimeInMs / 33.33F) + 1;
					int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33F);
					nFrame = nFrame % nMaxTime;
					left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}

				if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out) {
					int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33F);
					left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}
				///////////////////////////////////////////////////

				if (animData[nIndex].m_nSize > 1) {
					// Picks a cell of the sprite grid: frame 5 on a 4 by 2 grid gives column 1 and
					// row 1, so u runs 0.25 to 0.5 and v runs 0.5 to 1.0.
					int nX = m_nCurrentAnimationFrame
							% animData[nIndex].m_nGridSizeX;
					int nY = m_nCurrentAnimationFrame
							/ animData[nIndex].m_nGridSizeX;

					float u1 = (float) nX / (float) animData[nIndex].m_nGridSizeX;
					float v1 = (float) nY / (float) animData[nIndex].m_nGridSizeY;
					float u2 = u1 + 1.0f / animData[nIndex].m_nGridSizeX;
					float v2 = v1 + 1.0f / animData[nIndex].m_nGridSizeY;

					// The quad is built around the center so fAddSize scales it evenly; width 100
					// with fAddSize 1.2 spans the center ±60, and each corner is then multiplied
					// by the screen scale and shifted by the screen offset.
					float fCenterX = left + width / 2;
					float fCenterY = top + height / 2;

					Graphic2D.DrawRegion(
							textures[nIndex],
							(ownScreen.m_fScreenOffsetX + (fCenterX - width
									* fAddSize / 2)
									* UIScreen.m_fScreenScale),
							(ownScreen.m_fScreenOffsetY + (fCenterY - height
									* fAddSize / 2)
									* UIScreen.m_fScreenScale),
							u1,
							v1,
							(ownScreen.m_fScreenOffsetX + (width * fAddSize / 2 + fCenterX)
									* UIScreen.m_fScreenScale),
							(ownScreen.m_fScreenOffsetY + (height * fAddSize / 2 + fCenterY)
									* UIScreen.m_fScreenScale),
							u2, v2);
				} else {
					// A single-frame slot maps the whole texture, with u and v from 0 to 1.
					float fCenterX = left + width / 2;
					float fCenterY = top + height / 2;

					Graphic2D.DrawRegion(
							textures[nIndex],
							ownScreen.m_fScreenOffsetX + (fCenterX - width * fAddSize / 2) * UIScreen.m_fScreenScale,
							ownScreen.m_fScreenOffsetY + (fCenterY - height * fAddSize / 2) * UIScreen.m_fScreenScale,
							0.0f,
							0.0f,
							ownScreen.m_fScreenOffsetX + (width * fAddSize / 2 + fCenterX) * UIScreen.m_fScreenScale,
							ownScreen.m_fScreenOffsetY + (height * fAddSize / 2 + fCenterY) * UIScreen.m_fScreenScale,
							1.0f, 1.0f);
				}
			}
		}
	}

	@Override
	public void update(int nDeltaTimeInMs) {
		if (isVisible) {
			// The frame resets every tick, so a slot with one frame or fewer always draws its
			// first cell.
			m_nCurrentAnimationFrame = 0;

			m_nLifeTime += nDeltaTimeInMs;

			if (!isActive) {
				if (animData[2].m_nSize > 1) {
					// Looping frame: a 250 ms lifetime with a 50 ms frame time and 4 frames gives
					// frame 5, which wraps to 1.
					m_nCurrentAnimationFrame = m_nLifeTime
							/ animData[2].m_nFrameTime;
					m_nCurrentAnimationFrame %= animData[2].m_nSize;
				}
			} else if (isSelected) {
				if (animData[1].m_nSize > 1) {
					m_nCurrentAnimationFrame = m_nLifeTime
							/ animData[1].m_nFrameTime;
					m_nCurrentAnimationFrame %= animData[1].m_nSize;
				}
			} else {
				// After losing focus, the focus animation finishes one last pass without looping,
				// then the lifetime restarts for the normal loop. A zero frame time (allowed for a
				// single frame slot) ends that pass at once.
				if (m_nAnimIndex == 1) {
					m_nCurrentAnimationFrame = animData[1].m_nFrameTime > 0 ? m_nLifeTime
							/ animData[1].m_nFrameTime : animData[1].m_nSize;

					// With a 40 ms frame time and 5 frames, the frame reaches 5 at 200 ms, and the
					// normal loop then restarts from time zero.
					if (m_nCurrentAnimationFrame >= animData[1].m_nSize) {
						m_nAnimIndex = 0;
						m_nLifeTime = 0;
					}
				} else {
					if (animData[0].m_nSize > 1) {
						m_nCurrentAnimationFrame = m_nLifeTime
								/ animData[0].m_nFrameTime;
						m_nCurrentAnimationFrame %= animData[0].m_nSize;
					}
				}
			}
		}
	}

	@Override
	public boolean loadFrom(DataInputStream dis) {
		try {
			// 1. ControllID
			controllID = dis.readInt();

			// 2. Position Data
			left = (int) dis.readFloat();
			top = (int) dis.readFloat();
			width = (int) dis.readFloat();
			height = (int) dis.readFloat();

			int i;

			// 3. load textures
			for (i = 0; i < 3; i++) {
				String szTextureName = Utils.importString(dis);
				// An empty name keeps the slot's current texture, but its four animation ints are
				// still read so the stream stays aligned.
				if (szTextureName.length() > 0) {
					textures[i] = TextureManager
							.CreateFilteredTexture("/menu/"
							+ szTextureName);
				}
				// 4. load animations data (num_frames, grid_size_x,
				// grid_size_y, frame_time)
				animData[i] = new AnimationData();
				animData[i].m_nSize = dis.readInt();
				animData[i].m_nGridSizeX = dis.readInt();
				animData[i].m_nGridSizeY = dis.readInt();
				animData[i].m_nFrameTime = dis.readInt();
			}

			// The motion tracks follow directly after the three slots in the stream.
			loadAnimations(dis);
			return true;
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "UIButton loading error!!!");
			return false;
		}
	}

	/**
	 * Only the textures swap; animData[0] and animData[1] keep their own frame settings.
	 */
	public void switchTexs() {
		CGTexture tmp = textures[0];
		textures[0] = textures[1];
		textures[1] = tmp;
	}

}
