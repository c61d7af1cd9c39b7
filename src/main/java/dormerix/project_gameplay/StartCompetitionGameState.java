/*
 * Runs the pre-race countdown. Seconds are counted from when the state is constructed, and after 6
 * whole seconds it enters RaceGameState for the stored track. Each frame it draws the HUD and sets
 * the start lights from the countdown. Touches are reported as handled and do nothing.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;

public class StartCompetitionGameState implements IGameState {
	
	private static final int COUNT_DOWN_START_NUMBER = 6;

	int countDown = 0;
	long timeToStart;
	int _trackID;
	
	public StartCompetitionGameState(){
		timeToStart = System.currentTimeMillis();
		HUD.reset(); 
	}
	
	/**
	 * Unlike the no-argument constructor, this one also clears stopAndGo and resets the time
	 * multiplier to 1.
	 */
	public StartCompetitionGameState(int trackID) {
		super();
		Log.DEBUG_LOG(1, "StartCompetitionGameState::StartCompetitionGameState()" );
		Engine.stopAndGo = false;
		_trackID = trackID;
		Engine.timeMultiplier = 1.0f;
		HUD.reset();
		countDown = 0;
		timeToStart = System.currentTimeMillis();		
	}
	
	public void OnUpdate(float fDeltaTime) {
		CameraManager.setCameraRotation(0.0f);
		// Whole seconds elapsed since construction: 2500 ms gives 2.
		final int newCntDwn = (int) ((System.currentTimeMillis() - timeToStart) / 1000);
		if (newCntDwn != countDown ) {
			countDown = newCntDwn;
		}

		if (countDown >= COUNT_DOWN_START_NUMBER) {
			// rozpoczynamy wyœcig!
				Engine.m_Engine.EnterState(new RaceGameState(_trackID));
		}		
	}

	public void OnDraw() {
		Graphic2D.Prepare2DView(CGCamera.m_nViewDX,CGCamera.m_nViewDY);
		
		HUD.draw();
		
		
		// Light -1 is passed during the first second, so the lights go from -1 up to 4.
		LightsSemaphore.setLight(countDown - 1);
		LightsSemaphore.draw();
		
	}
	
	public boolean processTouchCommand(int x, int y) {

		return true;
	}

	public void OnEnter() {
		Log.DEBUG_LOG(16, "Entering StartCompetition game state");
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_FPP);
        HUD.setNumLaps(0, Engine.maxNumLaps);
	}

	public void OnLeave() {

	}

	public void OnKeyPressed(int gameAction) {

	}

	public void OnKeyReleased(int keyCode) {

	}
}
