/*
 * Shows one hot-seat player's lap time after a run and stores it in the static results map, keyed
 * by zero-based player index. Its single button leads to the ranking screen after the last player,
 * or to the loading screen for the next player otherwise.
 */
package dormerix.project_gameplay;

import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.RankingHotSeatScreen;
import dormerix.project_gui.SetPlayersNumScreen;
import dormerix.project_gui.YesNoScreen;

public class AfterPlayerHotSeatScreen extends YesNoScreen {
	
	public static SparseArray<Long> results = new SparseArray<Long>();
	
	private boolean isFinshed = false;
	
	public AfterPlayerHotSeatScreen()
	{
		// True only when currentPlayer is the last index, e.g. player 2 of 3 players.
		isFinshed = SetPlayersNumScreen.currentPlayer == SetPlayersNumScreen.selectedNumPlayers - 1;
		long time = Engine.getLocalPlayer().getAbsoluteLapTime();
		results.put(SetPlayersNumScreen.currentPlayer, time);
		// The message shows a one-based player number, so index 0 reads "Player 1".
		setMessage(ApplicationData.defaultFont.encodeDynamicString("Player " + (SetPlayersNumScreen.currentPlayer + 1) + " Time: " + Utils.formatTimeAsc(time)));
		setVisibleButtons(1);
	}

	@Override
	protected void onYesAction() {
		
		// The next screen is set first, then the current screen is closed and its out transition
		// and animation are started.
		UIScreen.SetNextScreen(isFinshed ? new RankingHotSeatScreen() : new LoadingScreen());
    	
		UIScreen.GetCurrentScreen().readyForClose = true;
	    UIScreen.GetCurrentScreen().StartTransitionOut();
	    UIScreen.GetCurrentScreen().StartAnimationOut();
	}

	// Back leaves this one-button dialog the way its button does.
	@Override
	public void onBack()
	{
		onYesAction();
	}
}
