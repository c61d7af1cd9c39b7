/*
 * Drives the race while it runs: updates advance the HUD and, once the local player has finished
 * every lap, switch to the after-race camera and enter EndCompetitionGameState; in game mode 1 the
 * race also ends when time left falls to 3. Draws render the HUD, the start semaphore and a finish
 * flag that blinks on the last lap.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;

public class RaceGameState implements IGameState 
{

        
    private final static int TRACK_BEFORE_FINISH_TO_SHOW_FLAG = 10;
    private final float MAX_TIME_TO_START_SHOWING_RESULTS = 2.0f;

	int prevNumFinishedLaps=-1;
	int prevPosition=-1;
	long prevBestTime=-1;
	/**
	 * Sums update deltas once the local player has completed all laps; results open when it passes
	 * MAX_TIME_TO_START_SHOWING_RESULTS.
	 */
	float timeFromPassingFinishLine=0;

    private int frame = 0;
    
    public RaceGameState(int _trackID)
    {
        frame=0;
        timeFromPassingFinishLine=0;
    }
    
    public void OnEnter() 
    {        
        Engine.stopAndGo = true;
    }

    public static boolean isTimeAttackFaild = false;

    boolean disqualified=false;

    public void OnUpdate(float deltaTime)
    {
        HUD.update(deltaTime);
		if(Engine.getLocalPlayer().numFinishedLaps==Engine.maxNumLaps){
			timeFromPassingFinishLine+=deltaTime;
		}
		if(Engine.getLocalPlayer().numFinishedLaps==Engine.maxNumLaps){
			CameraManager.setActiveCamera(CameraManager.CAMERA_ID_AFTER_RACE);
			// The switch to results waits until more than 2.0 of accumulated delta has passed
			// since the finish, unless disqualified is set, which skips the wait.
			if(timeFromPassingFinishLine>MAX_TIME_TO_START_SHOWING_RESULTS || disqualified){
				Engine.m_Engine.EnterState(new EndCompetitionGameState());
			}
		}else{
			// time attack mode: end the race when the time runs out
			if(UserData.currentGameMode == 1)
			{
				HumanKart pl=(HumanKart)Engine.getLocalPlayer();
				if(pl.timeLeft<=3){
					isTimeAttackFaild = true;
					Engine.m_Engine.EnterState(new EndCompetitionGameState());
				}
			}
			
		}
    }

	public static String formatTime(long time) 
    {
		return ApplicationData.defaultFont.encodeDynamicString(HUD.formatTimeAsc(time));
	}

	public void OnDraw() 
    {        
        Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

		HUD.draw();
        // frame is counted up only inside isShowFinishFlag, once per draw, so light 5 stays lit
        // for the first 10 draws before the race is marked started.
        if(frame<10)
        {
            LightsSemaphore.setLight(5);
            LightsSemaphore.draw();
        }
        else
        {
            LightsSemaphore.isStarted = true;
        }
        if(isShowFinishFlag())
        {
            Graphic2D.DrawImage(EngineObjectsCache.checkerFlag, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight/4, 17);
        }
    }

    // whether to show the checkered flag.
    private boolean isShowFinishFlag() 
    {
        frame++;
        boolean bShowFlag = false;
        Kart pKart = Engine.getLocalPlayer();
        int totalNPCount = Engine.gl.road.getNumNPs();
        if(pKart.numFinishedLaps+1==Engine.maxNumLaps)          // if we are in a last lap.
        {
            if(pKart.currentNaviPoint>(totalNPCount-TRACK_BEFORE_FINISH_TO_SHOW_FLAG))
            {
                // With 100 navi points, at point 95 tempVal is 3 and the flag toggles every 7
                // frames; at point 99 it is 1 and toggles every 5, so the blinking quickens near
                // the finish.
                int tempVal = (totalNPCount-pKart.currentNaviPoint)/2+1; // calculate the period that we toggle the flag.
                if((frame/(tempVal+4))%2 == 0)
                    bShowFlag = true;
            }
        }
        else
        {
            // After all laps are finished the flag shows without blinking.
            if(pKart.numFinishedLaps==Engine.maxNumLaps)
                bShowFlag = true;
            else
                bShowFlag = false;
        }
        return bShowFlag;
    }
    
    public void OnLeave() 
    {
    }

    public boolean processTouchCommand(int px, int py)
    {
        return false;
    }

    public void OnKeyPressed(int key) 
    {        
    }

    public void OnKeyReleased(int key)
    {        
    }
}
