/*
 * Game state that runs after a race ends and then picks the next screen. On entry it stops all
 * sound and resets the time multiplier. In championship mode outside the tutorial, it also adds a
 * level win when the kart at index 0 of Engine.players is the career driver. OnUpdate adds up
 * deltaTime, and once the total passes four it runs the engine's quickUpdate until that returns
 * true, then calls progressCompetition. A touch calls progressCompetition at once. OnLeave adds to
 * the finished-race count, and the screen chosen depends on UserData.currentGameMode and, for mode
 * 1, the time-attack fail flag.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.CareerRaceResults;
import dormerix.project_gui.ChampionshipScreen;
import dormerix.project_gui.RaceTimeFailScreen;
import dormerix.project_gui.RankingScreenSinglePlayer;
import dormerix.project_gui.SetPlayersNumScreen;
import dormerix.project_gui.TimeAttackTimeScreen;

public class EndCompetitionGameState implements IGameState
{
	/**
	 * Sum of deltaTime since OnEnter, which resets it. OnUpdate compares it against 4.0.
	 */
	private float startTime = 0.0f;
	
	boolean isShowingResults = false;
	
	
	//------------------------------------------------------------------
	public void OnEnter() 
	{
		CGSoundSystem.StopAll();
		Engine.timeMultiplier = 1.0f;
		
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
		{
			if(CGEngine.m_nTutorialStatus == 0)
			{
				Kart kart = (Kart)Engine.players.elementAt(0);

				// The career driver's id is teamID * 2 + driverID, so team 3 with driver 1 gives
				// 7. Only the kart at index 0 reaches the win increment.
				if(kart.getDriverID() == Career.teamID * 2  + Career.driverID)
				{
					// Indexed by raceID, so raceID must be a valid index into levelWins.
					Career.levelWins[Career.raceID]++;

					if(Career.raceID != 17)
					{
						if(Engine.isItRaining(Career.raceID))
						{
						}
						if(Career.checkSummerAchievement())
						{
						}
					}
					if(Engine.noCollisions)
					{
					}
				}
				else
				{
					kart = (Kart)Engine.players.elementAt(1);
					if(kart.getDriverID() != Career.teamID * 2 + Career.driverID)
					{
						kart = (Kart)Engine.players.elementAt(2);
						if(kart.getDriverID() == Career.teamID * 2 + Career.driverID)
						{
						}
					}
				}
			}
		}
		else if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION)
		{
			if(CGEngine.m_nTutorialStatus == 0)
			{
			}
		}
		else if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_TIMEATTACK)
		{
			if(CGEngine.m_nTutorialStatus == 0)
			{
			}
		}
		
		// Reset so the four-unit wait in OnUpdate counts from entry into this state.
		startTime = 0;
	}

	//------------------------------------------------------------------
	public void OnLeave()
	{
		Engine.timeMultiplier = 1.0f;
		// Incremented on every leave, whatever the game mode.
		Career.racesFinished++;
	}
	
	//------------------------------------------------------------------
	public void OnUpdate(float deltaTime)
	{
		startTime = startTime + deltaTime;
		
		if(startTime > 4.0f)
		{
			//finish the level
			while (!Engine.m_Engine.quickUpdate(deltaTime));
			progressCompetition();
			return;
		}
	}

	//------------------------------------------------------------------
	public void OnDraw() {}

	//------------------------------------------------------------------
	public void OnKeyPressed(int keyCode) {}
	//------------------------------------------------------------------
	public void OnKeyReleased(int keyCode) {}
	
	
	// --------------------------------------------------------------------------
	public boolean processTouchCommand(int x, int y)
	{
		// A touch skips both the wait and the quickUpdate loop. Returning true reports the touch
		// as handled.
		progressCompetition();
		
		return true;
	}
	
	private void progressCompetition()
	{
		// Each branch queues a screen, marks the current screen ready to close and starts its
		// transition and animation out. Mode 3 goes to the championship results, mode 4 to the
		// next hot-seat player, and mode 1 to the time-attack screens. Every other value goes to
		// the single-player ranking.
		if (UserData.currentGameMode == 3)
		{
			// Advanced before the results screen is built, so that screen already sees the next
			// event index.
			ChampionshipScreen.nextEventRace++;
			
			UIScreen.SetNextScreen(new CareerRaceResults());
			ApplicationData.setMainMenuMode();
			
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}
		else if (UserData.currentGameMode == 4)
		{
			// Moves the hot-seat turn to the next player before the between-players screen is
			// shown.
			SetPlayersNumScreen.currentPlayer++;
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new AfterPlayerHotSeatScreen());
			
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}
		else if (UserData.currentGameMode == 1 && RaceGameState.isTimeAttackFaild == true)
		{
			// go to fail screen
			ApplicationData.setMainMenuMode();
			// This branch must stay before the plain mode 1 branch. Otherwise a failed time attack
			// would take the time screen and this one could never be reached.
			UIScreen.SetNextScreen(new RaceTimeFailScreen());
			
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}
		else if (UserData.currentGameMode == 1)
		{
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new TimeAttackTimeScreen());
			
			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}		
		else
		{
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new RankingScreenSinglePlayer());

			UIScreen.GetCurrentScreen().readyForClose = true;
			UIScreen.GetCurrentScreen().StartTransitionOut();
			UIScreen.GetCurrentScreen().StartAnimationOut();
		}
	}
}
