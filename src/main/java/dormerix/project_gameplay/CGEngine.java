/*
 * Holds static game-loop state and forwards each frame to Engine.m_Engine. Load1 fits an 800x480
 * design area into the screen. Load2 loads and starts the selected track, then RestartLevel clears
 * pause and game-over state. Update and Render delegate to the engine whenever it exists, and
 * EventWin and EventLost record a single result per level. The Is*Pressed flags are public and
 * read back through the is* getters, and clearTouchKeyStates resets all four.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;

import java.io.DataInputStream;

public class CGEngine {

    public static boolean IsLeftPressed = false;
    public static boolean IsRightPressed = false;
    public static boolean IsUpPressed = false;
    public static boolean IsDownPressed = false;

    public static float m_fScreenOffsetX = 0;
    public static float m_fScreenOffsetY = 0;
    public static float m_fEngineScale = 1.0f;

    public static boolean m_bPause = false;

    protected static int m_nUpdateDeltaTime = 0;
    protected static int m_nTime = 0;
    protected static int m_nUpdateTick = 0;

    public static boolean m_bGameActive = false;

    public static boolean m_bGameOver = false;
    public static int m_nGameOverDelay = 0;
    public static int m_nGameResult = 0;

    public static int m_nTutorialStatus = 0;

    public static void Load1(DataInputStream dis) {
        int nScreenX = 800;
        int nScreenY = 480;

        float fScaleX = (float) ApplicationData.screenWidth / (float) nScreenX;
        float fScaleY = (float) ApplicationData.screenHeight / (float) nScreenY;

        // Uses the smaller scale so the whole area fits, then centres it. At 1280x720 the scales
        // are 1.6 and 1.5, so the scale is 1.5, the X offset is (1280 - 1200) / 2 = 40 and the Y
        // offset is 0.
        if (fScaleX < fScaleY) {
            m_fEngineScale = fScaleX;
        } else {
            m_fEngineScale = fScaleY;
        }

        m_fScreenOffsetX = ((float) ApplicationData.screenWidth - m_fEngineScale * (float) nScreenX) * 0.5f;
        m_fScreenOffsetY = ((float) ApplicationData.screenHeight - m_fEngineScale * (float) nScreenY) * 0.5f;

        CGEngine.Destroy();
    }

    public static void Load2(DataInputStream dis) {
        EngineObjectsCache.initializeMenuResources();
        // Copies the menu choices into UserData before loading, so the track loaded is the one
        // selected.
        UserData.numLaps = SelectTrack.selectedLaps;
        UserData.currentTrack = SelectTrack.selectedTrack;


        Engine.m_Engine.Load(UserData.currentTrack);
        Engine.m_Engine.StartGame();
        RestartLevel();


    }

    public static void RestartLevel() {
        m_bPause = false;
        m_nUpdateTick = 0;
        ApplicationData.setGameMode();

        m_bGameOver = false;
        m_nGameOverDelay = 0;
        m_nGameResult = 0;

        CGDynamicObj.ClearCurrentDynamics();
    }

    public static boolean isLeftPressed() {
        return IsLeftPressed;
    }

    public static boolean isRightPressed() {
        return IsRightPressed;
    }

    public static boolean isDownPressed() {
        return IsDownPressed;
    }

    public static boolean isUpPressed() {
        return IsUpPressed;
    }

    public static void clearTouchKeyStates() {

        IsLeftPressed = false;
        IsRightPressed = false;
        IsDownPressed = false;
        IsUpPressed = false;

    }

    public static int Init() {
        return 1;
    }


    public static void Destroy() {

    }

    /**
     * While paused, the engine still steps with a zero delta and m_nTime does not advance.
     */
    public static void Update(int nDeltaTimeInMs) {

        if (m_bPause) {
            CGEngine.UpdateInternal(0);
        } else {

            m_nUpdateDeltaTime = nDeltaTimeInMs;
            m_nTime += m_nUpdateDeltaTime;

            UpdateInternal(nDeltaTimeInMs);
        }
    }


    public static void UpdateInternal(int nDeltaTimeInMs) {

        // Nothing is stepped or drawn before an engine instance exists.
        if (null != Engine.m_Engine) {
            Engine.m_Engine.m_nDeltaTime = nDeltaTimeInMs;
            Engine.m_Engine.Step();
        }
    }

    public static void Render() {

        if (null != Engine.m_Engine) {
            Engine.m_Engine.Draw();
        }

    }


    public static void Render2D() {

        Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
        if (null != Engine.m_Engine) {
            Engine.m_Engine.draw2D();
        }

        ApplicationData.getFontByID(0).SetSize(35f);

    }

    /**
     * Only the first win or loss counts until RestartLevel clears m_bGameOver. A win stores result
     * 1 with delay 1000, and a loss stores -1 with delay 2000.
     */
    public static void EventWin() {


        if (!m_bGameOver) {
            m_bGameOver = true;

            m_nGameOverDelay = 1000;
            m_nGameResult = 1;

            CGSoundSystem.Play(CGSoundSystemEnums.eAplause, false);

        }
    }

    public static void EventLost(boolean bPlaySound) {


        if (!m_bGameOver) {
            m_bGameOver = true;

            m_nGameOverDelay = 2000;
            m_nGameResult = -1;

            if (bPlaySound) {
                CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
            }
        }
    }
}
