/*
 * Game state that flashes a "get ready" text and later a "press any key" prompt, and moves to
 * StartCompetitionGameState when the screen is touched. Keys are ignored. timeFromStart grows by
 * three times each update argument, and the text shows while its integer part modulo 4 is below 2.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;

public class GetReadyHSGameState implements IGameState 
{
    final static int FLASH_SPEED = 4;
    final static float PRESS_ANY_KEY_DELAY = 15f;
    int _trackID;
    float timeFromStart = 0.0f;
    int playerID = 0;

    public GetReadyHSGameState(int trackID, int _playerID)
    {
        _trackID = trackID;
        Engine.timeMultiplier = 1f;
        playerID = _playerID;
    }

    public void OnUpdate(float f)
    {
        // With timeFromStart at 4.5, (int)4 % 4 = 0, so the text is visible; at 6.2, 6 % 4 = 2, so
        // it is hidden.
        timeFromStart += 3f*f;
    }

    public void OnDraw()
    {
        if((int)timeFromStart % FLASH_SPEED < (FLASH_SPEED / 2))
        {

            String textToDraw = ApplicationData.lp.getTranslatedString(UserData.selectedLanguage, "ID_GET_READY");
            // Past 15 units the prompt replaces the "get ready" text.
            if (timeFromStart > PRESS_ANY_KEY_DELAY)
                textToDraw  = ApplicationData.lp.getTranslatedString(UserData.selectedLanguage, "ID_PRESS_ANY_KEY");
            // The text is centred at half the screen width, with its y taken from one eighth of
            // the width plus two font heights.
            Utils.drawString(textToDraw, ApplicationData.screenWidth>>1, (int) ((ApplicationData.screenWidth>>3)+2f*ApplicationData.defaultFont.GetHeight()), 3, 0);
        }
    }

    public void OnKeyPressed(int i)
    {
            
    }

    public void OnKeyReleased(int i)
    {

    }

    public boolean processTouchCommand(int x, int y)
    {
        // Any touch position starts the competition on the stored track.
        Engine.m_Engine.EnterState(new StartCompetitionGameState(_trackID));
        return true;
    }

    public void OnEnter()
    {
        Log.DEBUG_LOG(16, "GetReadyGameState:OnEnter()");
        CameraManager.setActiveCamera(CameraManager.CAMERA_ID_FPP);
        CameraManager.setCameraRotation(0f);
    }

    public void OnLeave()
    {

    }
}
