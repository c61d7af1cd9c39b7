package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.system.Options;

import java.util.Vector;

/**
 * "Achievement unlocked" banner at the top of the screen. Unlocked achievements queue up and are
 * shown one after another, each for eShowTimeInMs, over whatever screen is up. Step runs at the
 * end of every frame, after the UI has been flushed, so it draws its own 2D pass.
 */
public class AchievementPopup {

	public static final int eShowTimeInMs = 3000;

	protected static final int ePanelWidth = 420;
	protected static final int ePanelHeight = 64;

	protected static Vector<Integer> m_arrQueue = new Vector<Integer>();
	/** Index of the achievement on show, -1 when none. */
	protected static int m_nCurrent = -1;
	protected static int m_nTimeLeft = 0;
	protected static CGTexture m_Icon = null;

	public static void Init() {
		m_arrQueue.clear();
		m_nCurrent = -1;
		m_nTimeLeft = 0;
		// Init empties the queue and drops any banner on show.
		m_Icon = TextureManager.CreateTexture("/menu/gold.png");
	}

	public static void NewAchievement(int nIndex) {
		m_arrQueue.add(nIndex);
	}

	public static void Step() {
		if (m_nCurrent >= 0) {
			// The frame time is truncated to whole ms. At 16 ms a frame, 3000 ms lasts about 188
			// frames.
			m_nTimeLeft -= (int) ApplicationData.m_deltaTime;
			if (m_nTimeLeft <= 0) {
				// When the time runs out, the next queued achievement starts in this same frame,
				// with no blank gap.
				m_nCurrent = -1;
			}
		}

		if (m_nCurrent < 0) {
			if (m_arrQueue.isEmpty()) {
				return;
			}
			// The oldest entry is taken first, so banners follow unlock order. An index queued
			// twice shows twice.
			m_nCurrent = m_arrQueue.remove(0);
			m_nTimeLeft = eShowTimeInMs;
		}

		Draw();
	}

	protected static void Draw() {
		int x = ApplicationData.screenWidth / 2;
		int y = 8;

		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

		Graphic2D.SetColor(0xFF202020);
		Graphic2D.FillRect(x - ePanelWidth / 2, y, ePanelWidth, ePanelHeight);

		if (m_Icon != null) {
			// VCENTER | LEFT
			Graphic2D.DrawImage(m_Icon, x - ePanelWidth / 2 + 8, y + ePanelHeight / 2, 6);
		}

		// The key is built from the index: index 3 reads "ID_ACH_SHORT_3".
		String text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_" + m_nCurrent);
		ApplicationData.getFontByID(0).SetSize(30.0f);
		// HCENTER | VCENTER
		ApplicationData.getFontByID(0).RenderString(text, x + 24, y + ePanelHeight / 2, 3);

		Graphic2D.FlushGraphics();
	}
}
