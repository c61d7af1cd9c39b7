/*
 * Shows a track picker for one world, four tracks per world, with arrows that cycle through them
 * and a button that starts the race. A static initializer loads twelve preview textures and their
 * lengths. The index selectedWorld * 4 + currentMenuElement picks the picture, length, best time
 * and lock state in update(). The same index becomes Career.raceID when a race starts. update()
 * must rerun after every change of currentMenuElement, because it also recomputes isLocked, which
 * gates the start button.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import java.util.Random;

public class SelectTrackScreen extends UIScreen
{
		
	public static final int WEATHER_RAINY = 0;
	public static final int WEATHER_SUNNY = 1;
	/**
	 * Picked at random each time the screen is constructed: 0 is rainy, 1 is sunny.
	 */
	public static int selectedWather = WEATHER_RAINY;
	/**
	 * Static copy of the world this screen was opened for, set in the constructor.
	 */
	public static int selectedCountry = 0;
	
	public static CGTexture[] trIms = new CGTexture[12];
	
	/**
	 * Parallel to trIms: entry i is the length shown for the track whose picture is trIms[i].
	 */
	static int[] trackLengths;
	
	/**
	 * Starts true and is recomputed by update() from Career.isTrackAvailable, so a track can only
	 * be started once update() has run.
	 */
	private boolean isLocked = true;
	
	/**
	 * Position within the current world, kept in 0..MAX_MENU_ELEMENTS-1 by the arrow handlers.
	 */
	private int currentMenuElement = 0;
	private final Random rnd = new Random();
	private int selectedWorld = 0;
	
	private final int TRACK_1_BUTTON = 5;
	private final int RIGHT_ARROW = 101;
	private final int LEFT_ARROW = 102;
	private final int BACK_BUTTON = 100;
	private final int SELECT_TRACK_TXT = 200;
	private final int WORLD_TRACK_TXT = 204;
	private final int TRACK_TXT = 201;
	private final int LENGHT_TXT = 202;
	private final int TIME_TXT = 203;
	private final int IM1 = 500;
	private final int IM__LOCED = 999;
	
	private final int MAX_MENU_ELEMENTS = 4;
	private UIImage trackIm;
	private UIImage lockedIm;
	
	/**
	 * Runs once when the class is loaded and fills all twelve textures, track1.png through
	 * track12.png, so every instance shares them.
	 */
	static
	{
		for(int i = 0; i < 12; i++)
		{
			trIms[i] = TextureManager.CreateTexture("/menu/track" + (i+1) + ".png");
		}
		
		trackLengths = new int[12];
		trackLengths[0] = 1000;
		trackLengths[1] = 960;
		trackLengths[2] = 966;
		trackLengths[3] = 1025;
		trackLengths[4] = 1001;
		trackLengths[5] = 989;
		trackLengths[6] = 852;
		trackLengths[7] = 986;
		trackLengths[8] = 1011;
		trackLengths[9] = 1009;
		trackLengths[10] = 1027;
		trackLengths[11] = 997;
	}
	
	public SelectTrackScreen(int _selectedWorld)
    {
		this.selectedWorld = _selectedWorld;
		loadFromFile("/select_track_view.lrs");
		// All four labels first get the "ID_SELECT_TRACK" caption; update() then overwrites the
		// world, track-number and length labels.
		if(findByID(SELECT_TRACK_TXT) != null)
		{
			((UIStaticText)(findByID(SELECT_TRACK_TXT))).setAlignment(3);
			((UIStaticText)(findByID(SELECT_TRACK_TXT))).setFontSize(35.f);
			((UIStaticText)(findByID(SELECT_TRACK_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_TRACK"));
		}
		if(findByID(WORLD_TRACK_TXT) != null)
		{
			((UIStaticText)(findByID(WORLD_TRACK_TXT))).setAlignment(3);
			((UIStaticText)(findByID(WORLD_TRACK_TXT))).setFontSize(35.f);
			((UIStaticText)(findByID(WORLD_TRACK_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_TRACK"));
		}
		if(findByID(TRACK_TXT) != null)
		{
			((UIStaticText)(findByID(TRACK_TXT))).setAlignment(3);
			((UIStaticText)(findByID(TRACK_TXT))).setFontSize(35.f);
			((UIStaticText)(findByID(TRACK_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_TRACK"));
		}
		if(findByID(LENGHT_TXT) != null)
		{
			((UIStaticText)(findByID(LENGHT_TXT))).setAlignment(3);
			((UIStaticText)(findByID(LENGHT_TXT))).setFontSize(35.f);
			((UIStaticText)(findByID(LENGHT_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_TRACK"));
		}
		
		findByID(LEFT_ARROW).SetChangeSizeOnSelect(1.2f);
		
		findByID(RIGHT_ARROW).SetChangeSizeOnSelect(1.2f);
		
		this.trackIm = (UIImage)(findByID(IM1));
		
		this.lockedIm = (UIImage)(findByID(IM__LOCED));
		
		this.randomizeWeather();
		
		selectedCountry = selectedWorld;
		m_nModalScreen = 2;
		// update() must run after trackIm and lockedIm are assigned, because it dereferences both.
		update();
		
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 200);
    }

	
	public void onBack()
	{
		UIScreen.SetNextScreen(new LevelSelectScreen());
		readyForClose = true;

		StartTransitionOut();
		StartAnimationOut();
	}

	public boolean onTouchUpAction(int nID) 
	{
		boolean handled = true;

		if(nID == TRACK_1_BUTTON)
		{
			// a locked track swallows the touch without starting the race
			if(!this.isLocked)
			{
				UIScreen.SetNextScreen(new LoadingScreen());
				UIScreen.GetNextScreen().setParent(this);
				
				// Same index as update(): world 1, fourth track gives 1 * 4 + 3 = 7.
				Career.raceID = selectedWorld * 4 + currentMenuElement;
				Log.v("", "RID: " + Career.raceID);
				SelectTrack.selectedTrack = Career.raceID;
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		}
		else if (nID == BACK_BUTTON)
			{
				onBack();
			}
		else
		{
			if(nID == RIGHT_ARROW)
			{
				this.onRightArrow();
			}
			else if(nID == LEFT_ARROW)
			{
				this.onLeftArrow();
			}
			// The arrow IDs fall through to the superclass after moving the selection, and its
			// return value becomes the result.
			handled = super.onTouchUpAction(nID);
		}
		
		return handled;
	}
	
	private void onLeftArrow()
	{
		currentMenuElement--;
		// Wraps around: pressing left on the first track (0) jumps to the last (3).
		if(currentMenuElement < 0)
			currentMenuElement = MAX_MENU_ELEMENTS - 1;
		this.update();
	}
	
	private void onRightArrow()
	{
		currentMenuElement++;
		// Wraps around: pressing right on the last track (3) returns to the first (0).
		if(currentMenuElement > MAX_MENU_ELEMENTS - 1)
			currentMenuElement = 0;
		this.update();
	}
	
	private void randomizeWeather()
	{
		// nextInt(2) yields only 0 or 1, matching the two weather constants.
		selectedWather = rnd.nextInt(2);
	}
	
	private final void update()
	{
		// The arrays hold 12 entries, so selectedWorld must be 0..2; for example, world 2 and
		// element 3 give index 11.
		int idx = selectedWorld * 4 + currentMenuElement;
		trackIm.setTexture(trIms[idx]);
		
		((UIStaticText)(findByID(WORLD_TRACK_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_" + (selectedWorld+1)));
		((UIStaticText)(findByID(TRACK_TXT))).setText(ApplicationData.defaultFont.encodeDynamicString(""+(currentMenuElement + 1)));
		((UIStaticText)(findByID(LENGHT_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACK_LENGTH")
				+ ApplicationData.defaultFont.encodeDynamicString(" " + trackLengths[idx] ));
		
		// Runs for single race, time attack and hot seat, which all store SINGLE_MODE; in
		// championship the time label is left as the constructor set it.
		if (findByID(TIME_TXT) != null &&SelectGameModeScreen.selectedMode == SelectGameModeScreen.SINGLE_MODE)
		{
			int current = selectedWorld * 4 + currentMenuElement;
			((UIStaticText)(findByID(TIME_TXT))).setVisible(Career.trackBestTimes[current] != Long.MAX_VALUE);
			((UIStaticText)(findByID(TIME_TXT))).setAlignment(3);
			((UIStaticText)(findByID(TIME_TXT))).setFontSize(35.f);
			long time = Career.trackBestTimes[current];
			String ss = ApplicationData.defaultFont.encodeDynamicString(" " + Utils.formatTimeAsc(time));
			// Hot seat blanks the time text even when a best time exists.
			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT)
			{
				((UIStaticText)(findByID(TIME_TXT))).setText("");
			}
			else
			{
				((UIStaticText)(findByID(TIME_TXT))).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RS_TIME") + ss);
			}
		}
		
		lockedIm.setVisible(!Career.isTrackAvailable[idx]);
		// A locked track makes the track button ignore touches in onTouchUpAction.
		isLocked = !Career.isTrackAvailable[idx];
	}

}
