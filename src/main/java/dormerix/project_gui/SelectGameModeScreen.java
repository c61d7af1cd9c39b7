/*
 * Shows the game-mode menu and turns a tapped button into a shared mode choice plus the next
 * screen. The constructor loads the layout, then gives the header and the four mode labels font 0,
 * alignment 3, size 35 and a translated caption. onTouchUpAction writes the tapped mode into the
 * static fields SelectGameMode.selectedGameMode and selectedMode. Then it queues the follow-up
 * screen and starts the out transition. SelectTrackScreen reads selectedMode later to decide
 * whether to show a best time.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

public class SelectGameModeScreen extends UIScreen {

	public static final int SINGLE_MODE = 0;
	public static final int CHAMPIONSHIP_MODE = 1;
	/**
	 * Static so later screens can read it; time attack and hot seat store SINGLE_MODE here too, so
	 * only the championship button sets CHAMPIONSHIP_MODE.
	 */
	public static int selectedMode = SINGLE_MODE;

	private final int SINGLE_MODE_BUTTON = 7;
	private final int CHAMPIONSHIP_MODE_BUTTON = 8;
	private final int HOTSEAT_MODE_BUTTON = 5;
	private final int TIMEATTACK_MODE_BUTTON = 6;
	
	private final int BUTTON_BACK = 100;
	
	private final int ID_STATIC_HEADER = 200;
	private final int ID_STATIC_MULTI = 203;
	private final int ID_STATIC_TIMEATTACK = 202;
	private final int ID_STATIC_SINGLE = 204;
	private final int ID_STATIC_CHAMPIONSHIP = 201;
	
	public SelectGameModeScreen()
	{
		loadFromFile("/mode_select_view.lrs");
		((UIStaticText)(findByID(ID_STATIC_SINGLE))).SetFontID(0);
		((UIStaticText)(findByID(ID_STATIC_SINGLE))).setAlignment(3);
		((UIStaticText)(findByID(ID_STATIC_SINGLE))).setFontSize(35.f);
		((UIStaticText)(findByID(ID_STATIC_SINGLE))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SINGLE_RACE"));
		((UIStaticText)(findByID(ID_STATIC_CHAMPIONSHIP))).SetFontID(0);
		((UIStaticText)(findByID(ID_STATIC_CHAMPIONSHIP))).setAlignment(3);
		((UIStaticText)(findByID(ID_STATIC_CHAMPIONSHIP))).setFontSize(35.f);
		((UIStaticText)(findByID(ID_STATIC_CHAMPIONSHIP))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHAMPIONSHIP"));
		((UIStaticText)(findByID(ID_STATIC_TIMEATTACK))).SetFontID(0);
		((UIStaticText)(findByID(ID_STATIC_TIMEATTACK))).setAlignment(3);
		((UIStaticText)(findByID(ID_STATIC_TIMEATTACK))).setFontSize(35.f);
		((UIStaticText)(findByID(ID_STATIC_TIMEATTACK))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_TIMEATTACK"));
		((UIStaticText)(findByID(ID_STATIC_MULTI))).SetFontID(0);
		((UIStaticText)(findByID(ID_STATIC_MULTI))).setAlignment(3);
		((UIStaticText)(findByID(ID_STATIC_MULTI))).setFontSize(35.f);
		((UIStaticText)(findByID(ID_STATIC_MULTI))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_MULTIPLAYER"));
		
		((UIStaticText)(findByID(ID_STATIC_HEADER))).SetFontID(0);
		((UIStaticText)(findByID(ID_STATIC_HEADER))).setAlignment(3);
		((UIStaticText)(findByID(ID_STATIC_HEADER))).setFontSize(35.f);
		((UIStaticText)(findByID(ID_STATIC_HEADER))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HEADER_SELECT_GAME_MODE"));
		
		m_nModalScreen = 2;
		
		// No transition effect on entry or exit.
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}
	
	
	
	public void drawBackground()
	{
		super.drawBackground();
	}

	public void onBack()
	{
		// The next screen is registered before readyForClose and the out transitions start, the
		// same order every branch of onTouchUpAction follows.
		UIScreen.SetNextScreen(new MainMenuScreen());
		readyForClose = true;

		StartTransitionOut();
		StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int nID) 
	{
		boolean handled = true;

		if(nID ==  SINGLE_MODE_BUTTON)
		{
			SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION;
			selectedMode = SINGLE_MODE;
			// Stored career data is loaded before difficulty selection; single race, time attack
			// and hot seat all do this, the championship branch does not.
			Career.readFromStore();
			UIScreen.SetNextScreen(new SelectDificultyLevel());
			// Links the queued screen back to this one; the championship branch does not set a
			// parent.
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == CHAMPIONSHIP_MODE_BUTTON)
		{
			SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;
			selectedMode = CHAMPIONSHIP_MODE;
			// Championship goes to the continue-or-new-career choice instead of difficulty
			// selection.
			UIScreen.SetNextScreen(new ContinueOrNewCareerScreen());
			
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == TIMEATTACK_MODE_BUTTON)
		{
			SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_TIMEATTACK;
			selectedMode = SINGLE_MODE;
			Career.readFromStore();
			UIScreen.SetNextScreen(new SelectDificultyLevel());
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == HOTSEAT_MODE_BUTTON)
		{
			SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT;
			selectedMode = SINGLE_MODE;
			Career.readFromStore();
			// Hot seat asks for the number of players instead of a difficulty.
			UIScreen.SetNextScreen(new SetPlayersNumScreen());
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == BUTTON_BACK)
		{
			onBack();
		}
		else
			handled = false;

		return handled;
	}

	
}
