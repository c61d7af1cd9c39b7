/*
 * Shown after an event is completed. The constructor unlocks rewards based on
 * EventScreen.selectedEvent, resets the championship race counter and saves the career. Both
 * buttons return to EventScreen with this screen as parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class SuccesScreen extends UIScreen 
{
	protected final int MSG_TEXT = 201;
	
	protected final int BACK_BUTTON = 100;
	protected final int NEXT_BUTTON = 101;
	
	protected UIStaticText msgText;
	
	public SuccesScreen()
	{
		super();
		
		loadFromFile("/succes_view.lrs");
		
		msgText = (UIStaticText)findByID(MSG_TEXT);
		msgText.setText(ApplicationData.lp.getTranslatedString(
					Options.languageID, "CONGRATS_TXT"));
		msgText.setAlignment(3);
		
		//reset race counter
		ChampionshipScreen.nextEventRace = 0;
		// Event n marks avalaibleEvents[n], unlocks kart n + 2 and tracks 4n to 4n + 3; for
		// example, event 1 unlocks kart 3 and tracks 4 to 7. Any other value unlocks nothing.
		if (EventScreen.selectedEvent == 0) 
		{
			
			Career.avalaibleEvents[0] = true;
			
			//unblock next kart
			Career.isKartAvailable[2] = true;
			
			//unblock tracks
			Career.isTrackAvailable[0] = true;
			Career.isTrackAvailable[1] = true;
			Career.isTrackAvailable[2] = true;
			Career.isTrackAvailable[3] = true;
			
		} 
		else if (EventScreen.selectedEvent == 1)
		{
			
			Career.avalaibleEvents[1] = true;
			
			//unblock next kart
			Career.isKartAvailable[3] = true;
			
			Career.isTrackAvailable[4] = true;
			Career.isTrackAvailable[5] = true;
			Career.isTrackAvailable[6] = true;
			Career.isTrackAvailable[7] = true;
		} 
		else if(EventScreen.selectedEvent == 2)
		{
			
			Career.avalaibleEvents[2] = true;
			
			//unblock next kart
			Career.isKartAvailable[4] = true;
			
			Career.isTrackAvailable[8] = true;
			Career.isTrackAvailable[9] = true;
			Career.isTrackAvailable[10] = true;
			Career.isTrackAvailable[11] = true;
		}
		
		//save changes
		Career.writeToStore();
		
		m_nModalScreen = 2;

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}
	
	public void onBack()
	{
		//go back to EVENT_MODE screen
		SetNextScreen(new EventScreen());
		// GetNextScreen returns the EventScreen just set, which is then given this screen as
		// parent.
		UIScreen.GetNextScreen().setParent(this);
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
		else if(nID == NEXT_BUTTON)
			onNextButton();
		else
			bResult = super.onTouchUpAction(nID);
		
		return bResult;
	}
	
	protected void onNextButton()
	{
		SetNextScreen(new EventScreen());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();		
	}
}
