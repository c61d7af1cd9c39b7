/*
 * Ends a single race by recording the local player's time as the track's best if it beats the
 * stored one, then, outside hot-seat mode, lists up to six racers with their lap times. sort wraps
 * every kart from Engine.players in a SortPlayer and orders the list by SortPlayer's own ordering.
 * The constructor then reads entries 0 to 5 of that list into text ids 201 to 206 and 208 to 213.
 * onBack leads to the main menu, or in hot-seat mode to driver selection.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingScreenSinglePlayer extends UIScreen {
	/**
	 * Filled by sort, which appends, so the list holds one entry per kart only if sort runs once,
	 * as the constructor does.
	 */
	List<SortPlayer> playerList = new ArrayList<SortPlayer>();
	private final int NAME_TEXT = 200;
    private final int POINTS_TEXT = 207;
    private final int BACK_BUTTON = 100;
    private final int OFFSET = 7;// offset between a name text id and its time text id

    public RankingScreenSinglePlayer() {
    	Log.i("", "RSSP ok");
        loadFromFile("/ranking_view.lrs");
        m_nModalScreen = 2;
        // TEXT
        ((UIStaticText) findByID(NAME_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(NAME_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(NAME_TEXT)).setFontSize(35);
        ((UIStaticText) findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
        ((UIStaticText) findByID(POINTS_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(POINTS_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(POINTS_TEXT)).setFontSize(35);
        ((UIStaticText) findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));
        // Setting Best Time
        long time = Engine.getLocalPlayer().totalTime;
        // Only a strictly lower time replaces the stored best, and the store is written only in
        // that case.
        if (time < Career.trackBestTimes[SelectTrack.selectedTrack]){
        	Career.trackBestTimes[SelectTrack.selectedTrack] = time;
        	Career.writeToStore();
        }
        // In hot-seat mode no ranking rows are filled, so the screen shows only its headers.
        if(SelectGameMode.selectedGameMode != SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT) {
        	sort();
        	for(int i = 201; i <= 206; i++){
        	    ((UIStaticText) findByID(i)).SetFontID(0);
                ((UIStaticText) findByID(i)).setAlignment(3);
                ((UIStaticText) findByID(i)).setFontSize(35);
                String str = new String("Default player");
                try {
                	// A player missing for this row (a race of fewer than six), or one with no kart,
                	// raises an exception, and the row then falls back to "Player" plus the text
                	// id, for example "Player 203".
                	str = playerList.get(i-201).kart.getNick();
                }catch(NullPointerException | IndexOutOfBoundsException ex) {
                	str = ApplicationData.defaultFont.encodeDynamicString("Player " + i);
                }
                Log.i("", "RSSP str = " + str);
                ((UIStaticText) findByID(i)).setText(str);
                // A row without a player or kart keeps "0" as its time text.
                str = new String("0");
                try {
                	// The column under the ID_POINTS header holds the kart's absolute lap time as
                	// formatted by Utils.formatTimeAsc.
                	str = String.valueOf(Utils.formatTimeAsc(playerList.get(i-201).kart.getAbsoluteLapTime()));
        		} catch (NullPointerException | IndexOutOfBoundsException ex) {
        		}
                Log.i("", "RSSP pStr = " + str);
                ((UIStaticText) findByID(i + OFFSET)).SetFontID(0);
                ((UIStaticText) findByID(i + OFFSET)).setAlignment(3);
                ((UIStaticText) findByID(i + OFFSET)).setFontSize(35);
                ((UIStaticText) findByID(i + OFFSET)).setText(ApplicationData.defaultFont.encodeDynamicString(str));
        	}
        }
        SetTransition(eTransitionType_None, eTransitionType_None, 200);

    }
    
    protected void sort(){
		// Karts are added in Engine.players order, and Collections.sort is stable, so entries that
		// compare equal keep that order.
		for(int i =0; i<Engine.players.size();i++) {
			Kart kart = (Kart)Engine.players.elementAt(i);
			SortPlayer sp = new SortPlayer(kart);
			playerList.add(sp);
		}
		Collections.sort(playerList);
		
    }

    @Override
    public void onBack() {
    	if(SelectGameMode.selectedGameMode != SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT) {
    		UIScreen.SetNextScreen(new MainMenuScreen());

            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else {
        	// Hot-seat mode returns to SelectDriverScreen with this screen set as its parent.
        	UIScreen.SetNextScreen(new SelectDriverScreen());
		    UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();	
        }
    }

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
}
