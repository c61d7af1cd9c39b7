/*
 * Shows the championship standings for six career slots ranked by points, and on leaving picks
 * between the next race and the end-of-event medal. The constructor loads the layout and header
 * texts, then init runs Sort, which fills m_IndexesArray with slot indexes from highest to lowest
 * score and records the local player's rank in m_nHeroPosition. init then writes a name and a
 * point total into each of six rows. onBack reads m_nHeroPosition, so Sort must have run first.
 * careerResults is static and keeps its totals across screens until resetResults clears it.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.Engine;
import dormerix.system.Options;

import java.util.Arrays;

public class RankingScreen extends UIScreen {

    private final int NAME_TEXT = 200;
    private final int POINTS_TEXT = 207;
    private final int BACK_BUTTON = 100;
    private final int OFFSET = 7;// offset between a name text id and its points text id
    private int highlightListItem = -1;
    /**
     * Point totals per career slot, read by Sort and init; shared by every instance and zeroed
     * once when the class loads.
     */
    public static int[] careerResults = new int[6];
	protected int [] m_IndexesArray = null;
	protected int m_nHeroPosition = -1;
    static {
    	resetResults();
    }
    public RankingScreen() {
            loadFromFile("/ranking_view.lrs");
        m_nModalScreen = 2;
        ((UIStaticText) findByID(NAME_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(NAME_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(NAME_TEXT)).setFontSize(35);

        ((UIStaticText) findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
        ((UIStaticText) findByID(POINTS_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(POINTS_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(POINTS_TEXT)).setFontSize(35);
        ((UIStaticText) findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));
        
        // init looks up rows 201 to 206 and their point texts 208 to 213, so it must run after
        // loadFromFile.
        init();
        SetTransition(eTransitionType_None, eTransitionType_None, 200);


    }

    private void init() {
    	Sort();
    	for(int i = 201; i <= 206; i++){
    	    ((UIStaticText) findByID(i)).SetFontID(0);
            ((UIStaticText) findByID(i)).setAlignment(3);
            ((UIStaticText) findByID(i)).setFontSize(35);			
			// Row i shows the competitor ranked at position i-201; m_IndexesArray holds all six
			// slots.
			int nIndex = m_IndexesArray[i-201];
			// Slot 0 is the local player; any other slot n takes its name key from n-1, so slot 1
			// gives ID_SHORT_NAME_1_1, slot 2 gives ID_SHORT_NAME_1_2 and slot 5 gives
			// ID_SHORT_NAME_3_1.
			int teamID = nIndex / 2;
			int driverID = nIndex % 2;
			Log.i("", "Array nIndex " + nIndex);
			String str;
			if(teamID == 0 && driverID == 0)
				str = EditChampionshipsUserName.playerNick;
			else{
				teamID = (nIndex-1)/2;
				driverID = (nIndex-1) % 2;
				str = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (teamID+1) + "_" + (driverID+1));
			}
	        ((UIStaticText) findByID(i)).setText(str);
            // The points come from the ranked slot, not the row: with order 1,0,2,... the first
            // row shows careerResults[1].
            int nPoints = careerResults[nIndex];
            str = new String(Integer.toString(nPoints));
            str = ApplicationData.defaultFont.encodeDynamicString(str);
            ((UIStaticText) findByID(i + OFFSET)).SetFontID(0);
            ((UIStaticText) findByID(i + OFFSET)).setAlignment(3);
            ((UIStaticText) findByID(i + OFFSET)).setFontSize(35);
            ((UIStaticText) findByID(i + OFFSET)).setText(str);
    	}
    }
    @Override
    public void onBack() {
    	// Once the next race index reaches the number of races in the selected event, the event is
    	// over and the final standings position is turned into a medal.
    	if (ChampionshipScreen.nextEventRace >= EventScreen.eventRaces.valueAt(EventScreen.selectedEvent).length) {
            // Position is the local player's place in the standings worked out by Sort: 0, 1 and
            // 2 give medals 1, 2 and 3, and -1 (not found) gives no medal and leads to the success
            // screen.
            int pos = m_nHeroPosition;
            if(pos == 0)
                EventScreen.medals[EventScreen.selectedEvent] = EventScreen.GOLD_MEDAL;
            if(pos == 1)
                EventScreen.medals[EventScreen.selectedEvent] = EventScreen.SILVER_MEDAl;
            if(pos == 2)
                EventScreen.medals[EventScreen.selectedEvent] = EventScreen.BRONZE_MEDAL;            
            // Resetting the race counter makes the next event start from its first race.
            ChampionshipScreen.nextEventRace = 0;
            if (pos >= 3) {
                UIScreen.SetNextScreen(new FailScreen());
            } else {
                UIScreen.SetNextScreen(new SuccesScreen());
            }
    	}else {
                // Events with races left return to ChampionshipScreen, leaving nextEventRace and
                // the medals as they are.
                UIScreen.SetNextScreen(new ChampionshipScreen());
    	}
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    }

	/**
	 * Only the back button is handled; any other id returns false.
	 */
	public boolean onTouchUpAction(int nID) {
        boolean ret = false;
        switch (nID) {
            case BACK_BUTTON: {
                ret = true;
                onBack();
                break;
            }
        }
        return ret;
    }

    private void Sort() {
    	// Without a player list the rows keep slot order 0 to 5 and m_nHeroPosition stays -1, so
    	// no medal is given.
    	if (Engine.players == null) {
    		m_IndexesArray = new int [6];
    		for (int i = 0; i < m_IndexesArray.length; i++) {
    			m_IndexesArray[i] = i;
    		}
    		return;
    	}
    	// All six career slots are ranked, whatever the number of karts the last race had.
    	int nSize = careerResults.length; 
    	Log.i("", "Array C" + Arrays.toString(careerResults));
    	int [] nScoreArray = new int [nSize];
    	int i = 0;
    	for (i = 0; i < nSize; i++) {
    		nScoreArray[i] = careerResults[i];
    	}
    	
    	Log.i("", "Array" + Arrays.toString(nScoreArray));
    	m_IndexesArray = new int [nSize];
    	int nMax = 0;
    	int nIndexMax = 0;
    	// Selection sort: each pass takes the highest remaining score, with ties going to the
    	// lower slot because the test is strict, then marks that slot -1 so later passes skip it,
    	// which holds while scores are zero or more. For scores 5,9,5,0,0,0 the order is
    	// 1,0,2,3,4,5.
    	for (int j = 0; j < (nSize); j++) {
    		nMax = nScoreArray[0];
    		nIndexMax = 0;
    		for (i = 0; i < (nSize); i++) {
    			if (nScoreArray[i] > nMax) {
    				nMax = nScoreArray[i];
    				nIndexMax = i;
    			}
    		}

    		m_IndexesArray[j] = nIndexMax;
    		// The local player's slot is teamID*2+driverID, so team 1, driver 1 gives slot 3; its
    		// rank j becomes both the highlight and the hero position.
    		if (nIndexMax == (Career.teamID * 2) + Career.driverID) {
    			setHighLightIndex(j);
    			m_nHeroPosition = j;
    		}
			nScoreArray[nIndexMax] = -1;  
    	}
    	nScoreArray = null;
	}

    public void setHighLightIndex(int i) {
        this.highlightListItem = i;
    }
    
    /**
     * Zeroes all six totals; the static block also runs it when the class loads.
     */
    public static void resetResults() {
        Arrays.fill(careerResults, 0);
    }

}
