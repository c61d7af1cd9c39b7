/*
 * Lets the player choose two to four players with wrapping arrows, then starts a hot-seat game.
 * currentMenuElement runs from 0 to 2; updateState turns it into selectedNumPlayers (element + 2)
 * and shows that count. The action button sets the global game mode, resets the kart and opens
 * LevelSelectScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

public class SetPlayersNumScreen extends UIScreen
{
	/**
	 * Stays -1 until the constructor's updateState sets it; after that it holds 2, 3 or 4.
	 */
	public static int selectedNumPlayers = -1;
	public static int currentPlayer = 0;
	
	protected int currentMenuElement = 0;
	
	private final int CAPTION_TEXT = 200;
	private final int SELECT_TEXT = 201;
	private final int ACT_TEXT = 203;
	
	private final int BACK_BUTTON = 100;
	private final int LEFT_ARROW = 10;
	private final int RIGHT_ARROW = 9;
	private final int ACT_BUTTON = 7;
		
	private final int MAX_PLAYERS = 3;
	
	private UIStaticText captionText;
	private UIStaticText selectText;
	private UIStaticText actText;
	
	public SetPlayersNumScreen() 
	{
		super();
		loadFromFile("/set_players_view.lrs");
		// Reset to -1 each time this screen is built.
		currentPlayer = -1;
		
		captionText = (UIStaticText)findByID(CAPTION_TEXT);
		captionText.setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_HEADER_SELDRIVER"));
		
		selectText = (UIStaticText)findByID(SELECT_TEXT);
		selectText.setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_SEL_NUM_PLAYERS"));
		
		actText = (UIStaticText)findByID(ACT_TEXT);
		actText.setAlignment(3);
		
		// Needs actText, so it runs after the widget lookup.
		updateState();
		
		findByID(RIGHT_ARROW).SetChangeSizeOnSelect(1.2f);
		
		findByID(LEFT_ARROW).SetChangeSizeOnSelect(1.2f);
		
		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}
	
	public void onBack()
	{
		//go back to GAME_MODE screen
		UIScreen.SetNextScreen(new SelectGameModeScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		
		if (nID == BACK_BUTTON)
			onBack();
		else if(nID == RIGHT_ARROW)
			onRightArrow();
		else if(nID == LEFT_ARROW)
			onLeftArrow();
		else if (nID == ACT_BUTTON)
			onActAction();
		else
			bResult = super.onTouchUpAction(nID);
		
		return bResult;
	}
	
	protected void onLeftArrow()
	{
		currentMenuElement--;
		
		if(currentMenuElement < 0)
			currentMenuElement = MAX_PLAYERS - 1;
		
		updateState();
	}
	
	protected void onRightArrow()
	{
		currentMenuElement++;
		
		if(currentMenuElement > MAX_PLAYERS - 1)
			currentMenuElement = 0;
		
		updateState();	
	}

	protected void onActAction()
	{
		UIScreen myScreen;
		SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT;
		SelectGameModeScreen.selectedMode = 0;
		Career.currentKart = 0;
		myScreen = new LevelSelectScreen();
		
		UIScreen.SetNextScreen(myScreen);
		// GetNextScreen returns the screen just set, so the parent link needs SetNextScreen to run
		// first.
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();		
	}
	
	protected void updateState()
	{
		// For example, element 2 gives 4 players.
		selectedNumPlayers = currentMenuElement + 2;
		
		actText.setText(ApplicationData.defaultFont.encodeDynamicString(Integer.toString(currentMenuElement + 2)));
	}
}
