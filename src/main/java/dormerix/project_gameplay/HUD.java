/*
 * Keeps the race HUD's state in static fields and draws the position panel from it. Setters such
 * as setPosition, setNumLaps and setBestTime store values and re-encode the matching display
 * string through the default font only when the value changes, so repeated per-frame calls add no
 * encoding work. update advances the elapsed time, the nitro flash timer and the wheel frame each
 * frame, and reset returns the values to their start. initializeSmallResources must run before
 * drawPos, which reads the loaded textures, the position, the lap count and the first four entries
 * of Engine.players.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class HUD
{
	public static Vector		splitPitstopText						= new Vector();
	private static final int HUD_Y_ICONS_BASELINE = 1;
	private static final int HUD_Y_POSITION = HUD_Y_ICONS_BASELINE + 5;
	public static int nitroX, nitroY;
	
	public static float WHEEL_ROTATION_MULTIPLIER = 22f;
	public static CGTexture mphTex = null;
	public static CGTexture nitroDiod = null;
	public static CGTexture timerIcon = null;
	public static CGTexture hud_background = null;
	public static CGTexture kersIcon = null;
	public static CGTexture wingIcon = null;
	public static CGTexture timerIconWhite = null;
	public static CGTexture kersIconWhite = null;
	public static CGTexture wingIconWhite = null;
	public static CGTexture lapsIconWhite = null;
	public static CGTexture boxBG = null;
	public static CGTexture nitroIcon = null;

	public static CGTexture nitroIconFull = null;
	public static CGTexture nitroBar = null;

	public static CGTexture nitroBG = null;
	public static CGTexture pitstopBar = null;
	public static CGTexture posDigits = null;
	public static CGTexture speedDigits = null;
	public static CGTexture redFillBar = null;
	public static CGTexture redNitroButton = null;

	public static CGTexture[]		diods									= null;
	public static CGTexture			lapsTable								= null;
	public static CGTexture			lapsIcon								= null;
	public static CGTexture			slash									= null;

	public static CGTexture			posTable								= null;
	public static CGTexture			posIcon									= null;
	public static CGTexture			posBar1									= null, posBar2 = null;

	public static CGTexture[]		numbers									= new CGTexture[6];

	public static float					wheelFrameFloat	= 0;

	
	public static int					boostCostPosY	= 0;

	public static boolean				showLaunchCost	= false;


	private static float						speedValue									= 0.0f;
	static float						speedBar							 = 0.0f;
	
	private static int							position										= 0;
	private static float						nitroLevel	= 0.0f;
	private static float						nitro2Level	= 0.0f;
	private static long							_currentTime								= 0;

	private static String						lapsString									= "";
	private static String						bestTimeString									= "";
	private static String						positionString								= "";

	private static int							timeStringMaxW									= 0;												

	private static int							lapsMaxW										= 0;
	static final float NUM_GEARS = 8;

	private static final float NITRO_READY_FLASH_TIME = 8;

	public static float time=0f;
	public static float nitroReadyFlashTime=0f;
	private static int							numLaps										= 0;
	private static int							numLapsMax										= 0;

	public static int							PosX										= 0;	
	public static long							_lastBestTime = 0;
	
	/**
	 * Created once at class initialization, and only if HUDNitroNotification.isToShow is true at
	 * that moment; otherwise it stays null. Constructing it loads its textures.
	 */
	public static HUDNitroNotification nitroNotification = HUDNitroNotification.isToShow ? new HUDNitroNotification() : null;

	protected static CGTexture tutorialBG = null;
	
	public static void reset()
	{
		setSpeedValue(0.0f, 0.0f);
		// -1 differs from every 0-based position, so the next setPosition call always re-encodes
		// positionString, and until then drawPos falls back to the player list index.
		position = -1;
		setNitroLevel(0);
		nitro2Level = 0;
		setCurrentTime(0);
		// When the last best time was nonzero this resets _lastBestTime to 0, so a later nonzero
		// best time counts as a change and is re-encoded; the string is blanked just after either
		// way.
		setBestTime(0);
		
		bestTimeString = "";
		time = 0f;
	}

	public static void setSpeedValue(float len, float v )
	{
		speedValue = v;
		speedBar = len;
	}

	public static void setPosition(int pos)
	{
		if (position != pos)
		{
			// pos is 0-based and the total is fixed text, so pos 2 is shown as "3/20".
			positionString = ApplicationData.defaultFont.encodeDynamicString(  (pos + 1) + "/20");
		}

		position = pos;
	}

	public static void setNitroLevel(float pressure)
	{
		nitroLevel = pressure;
	}

	public static void update(float aDt)
	{
		time += aDt;
		// The flash timer grows only while the level is exactly 1 and restarts from 0 on any other
		// value, so it measures how long the nitro has been full.
		if (nitroLevel== 1) {
			nitroReadyFlashTime += aDt;
		} else {
			nitroReadyFlashTime = 0;
		}
		// boostCostPosY is an int, so the compound assignment truncates toward zero: with aDt
		// 0.016, 10 becomes 9, but 0 stays 0 because (int)-0.016 is 0. While aDt is below 1 it
		// therefore steps down by one per call and stops at 0.
		boostCostPosY -= aDt;
		// Speed is negated before scaling the wheel frame; frames advance by speed times aDt times
		// WHEEL_ROTATION_MULTIPLIER.
		wheelFrameFloat += Engine.getLocalPlayer().speed*-1 * aDt * WHEEL_ROTATION_MULTIPLIER;

	}

	public static void setNitro2Level(float pressure)
	{
		nitro2Level = pressure;
	}

	public static void setBestTime(long bestTime)
	{
		if (_lastBestTime != bestTime){
			_lastBestTime = bestTime;
			bestTimeString = ApplicationData.defaultFont.encodeDynamicString( formatTimeAsc(bestTime));
		}
	}

	public static void setNumLaps(int _numLaps, int _numLapsMax)
	{
		// The raw _numLaps is stored rather than the clamped value, so repeating the same negative
		// count still matches and skips re-encoding.
		if (_numLaps != numLaps || _numLapsMax != numLapsMax) {
			int shownLaps = _numLaps;
			if (shownLaps < 0) {
				shownLaps = 0;
			}
			// The shown lap is one past the completed count, clamped to 0 below and to the maximum
			// above: with a maximum of 3, -1 gives "1/3", 1 gives "2/3" and 3 gives "3/3".
			lapsString = ApplicationData.defaultFont.encodeDynamicString(  Math.min(shownLaps + 1, _numLapsMax) + "/" + _numLapsMax);
			numLaps = _numLaps;
			numLapsMax = _numLapsMax;
		}
	}

	public static void setCurrentTime(long currentTime)
	{
		_currentTime = currentTime;
	}

	public static void initializeSmallResources()
	{
		
		Log.DEBUG_LOG(16, "Initializing HUD small resources");
		
		// Any failed load jumps to the catch, which only logs, so every texture after the failing
		// one keeps its previous value, null on a first load.
		try
		{
			nitroDiod	= TextureManager.CreateTexture("/hud_diod.png");

			hud_background	= TextureManager.CreateTexture("/hud_bg.png");
			timerIcon	= TextureManager.CreateTexture("/time_ico.png");
			posIcon	= TextureManager.CreateTexture("/ico_pos.png");


			timerIconWhite	= TextureManager.CreateTexture("/ico_timeWhite.png");
			lapsIconWhite	= TextureManager.CreateTexture("/ico_trackWhite.png");
			posDigits = TextureManager.CreateTexture("/hud_posDigits.png");

			speedDigits = TextureManager.CreateTexture("/hud_speedDigits.png");
			pitstopBar	= TextureManager.CreateTexture("/pitstop_bar.png");

			diods = new CGTexture[2];
			diods[0] = TextureManager.CreateTexture("/light_off.png");
			diods[1]	= TextureManager.CreateTexture("/light_on.png");
			mphTex = TextureManager.CreateTexture("/mph.png");
			boxBG	= TextureManager.CreateTexture("/box_bg.png");
			nitroIcon	= TextureManager.CreateTexture("/nitro_ico.png");
			nitroBar	= TextureManager.CreateTexture("/nitro_bar.png");
			nitroBG	= TextureManager.CreateTexture("/nitro_bg.png");
			

			slash	= TextureManager.CreateTexture("/hud/slash.png");

			lapsTable	= TextureManager.CreateTexture("/hud/lap_table.png");
			lapsIcon	= TextureManager.CreateTexture("/hud/lap_ico.png");
			
			posTable	= TextureManager.CreateTexture("/hud/pos_table.png");
			// posIcon is also assigned earlier in this block; this later load is the one kept.
			posIcon	= TextureManager.CreateTexture("/hud/pos_ico.png");
			posBar1	= TextureManager.CreateTexture("/hud/player_bar.png");
			posBar2	= TextureManager.CreateTexture("/hud/oponent_bar.png");

			nitroIconFull = TextureManager.CreateTexture("/hud/boost_ico_full.png");
			redFillBar	= TextureManager.CreateTexture("/hud/boost_bar_red.png");
			redNitroButton = TextureManager.CreateTexture("/hud/boost_full_red.png");

			// Index i holds /hud/(i+1).png, so numbers[0] is "/hud/1.png" and numbers[5] is
			// "/hud/6.png"; drawPos indexes this array by 0-based position.
			for (int i=0;i<numbers.length;i++) {
				numbers[i] = TextureManager.CreateTexture("/hud/" + (i+1) + ".png");
			}
			
			
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Failed loading HUD small resources!");
		}
	}

	public static void initializeLargeResources()
	{
	}
	
	
	public static void drawFirstNitroNotification() {
	}
	
	public static void draw()
	{
	}
	
	public static void drawLap(){
	}
	
	public static void drawPos(){
		// The default is 26% of the screen width, and the four exact widths below override it: 320
		// gives 124, 400 gives 128, 480 gives 172 and 1280 gives 256. Any other width keeps 26%,
		// so 800 gives 208.
		PosX = (ApplicationData.screenWidth*26/100) ;
		if(ApplicationData.screenWidth==320){
			PosX = (ApplicationData.screenWidth*39/100);
		}
		else if(ApplicationData.screenWidth==400){
			PosX = (ApplicationData.screenWidth*32/100);
		}	
		if(ApplicationData.screenWidth==480){
			PosX = (ApplicationData.screenWidth*36/100);
		}
		if(ApplicationData.screenWidth==1280){
			PosX = (ApplicationData.screenWidth*20/100);
		}

		Graphic2D.DrawImage(posTable, PosX-(ApplicationData.screenWidth*1/100), ApplicationData.screenHeight*2/100 , 24);
		Graphic2D.DrawImage(posIcon, PosX-posIcon.GetWidth()*3, (ApplicationData.screenHeight*2/100)+ posIcon.GetHeight()/2 + posIcon.GetHeight()/5, 24);

		// When no lap is counted yet and the local player is on the road's last track, a waiting
		// message replaces the standings.
		if( numLaps == 0 && Engine.getLocalPlayer().currentTrackID == Engine.gl.road.getNumTracks()-1){
			
			Utils.drawString( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_WAITING"),
					(ApplicationData.screenWidth*10/100),
					(ApplicationData.screenHeight*15/100),
					48, 1);

		}else{
			Graphic2D.DrawImage(numbers[numbers.length-1], PosX-(posIcon.GetWidth()/4) , (ApplicationData.screenHeight*2/100) + posIcon.GetHeight()/5, 24);
			Graphic2D.DrawImage(slash   , PosX-posIcon.GetWidth(), (ApplicationData.screenHeight*2/100) + posIcon.GetHeight()/5, 24);
			// Falls back to the local player's index in Engine.players and keeps it in position;
			// if it is not found, numbers[0] is drawn. position must stay below numbers.length,
			// which is 6, or the array access throws.
			if (position < 0) {
				position = Engine.players.indexOf(Engine.getLocalPlayer());
			}
			Graphic2D.DrawImage(numbers[position < 0 ? 0 : position], PosX-(posIcon.GetWidth()*3/2), (ApplicationData.screenHeight*2/100) + posIcon.GetHeight()/5, 24);
			


			// The four rows take players 0 to 3 in list order, so the list needs at least four
			// entries; the rows sit 2, 3.25, 4.5 and 5.75 bar heights below the 2% top margin,
			// 1.25 bar heights apart.
			Kart k = (Kart) Engine.players.elementAt(0 );			
			Graphic2D.DrawImage(posBar1, PosX-posBar1.GetHeight(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*2), 24);
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( "1.") + k.getNick() , PosX-posBar1.GetWidth(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*2), 20, 1);

			k = (Kart) Engine.players.elementAt( 1);			
			Graphic2D.DrawImage(posBar1, PosX-posBar1.GetHeight(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*3) + posBar1.GetHeight()*1/4, 24);
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( "2.") + k.getNick() , PosX-posBar1.GetWidth(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*3) + posBar1.GetHeight()*1/4, 20, 1);

			k = (Kart) Engine.players.elementAt(2 );			
			Graphic2D.DrawImage(posBar1, PosX-posBar1.GetHeight(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*4) +  (posBar1.GetHeight()*2/4), 24);
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( "3.") + k.getNick() , PosX-posBar1.GetWidth(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*4) +  (posBar1.GetHeight()*2/4), 20, 1);
			
			k = (Kart) Engine.players.elementAt( 3);			
			Graphic2D.DrawImage(posBar1, PosX-posBar1.GetHeight(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*5) +  (posBar1.GetHeight()*3/4), 24);
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( "4.") + k.getNick() , PosX-posBar1.GetWidth(), (ApplicationData.screenHeight*2/100) + (posBar1.GetHeight()*5) +  (posBar1.GetHeight()*3/4), 20, 1);
		}
	}
	
	public static void drawCarDamage(){
		((HumanKart)Engine.getLocalPlayer()).getBolidDamageSystem().drawDamageSystemHUD();
	}
	
	
	public static String formatTimeAsc(long value)
	{
		String strTime;

		// 99999999 marks no recorded time and prints "-".
		if (value == 99999999)
		{
			strTime = "-";
		}
		else
		{
			StringBuffer strBuff = new StringBuffer();
			long seconds = value / 1000;
			long minutes = seconds / 60;
			seconds %= 60;
			// Hundredths of a second: 83456 ms gives 1 minute, 23 seconds and 45, printed
			// "01:23:45". Each field is padded to two digits, and 100 or more minutes print with
			// more digits.
			long mils = value % 1000 / 10;
			if (minutes < 10)
				strBuff.append(0);
			strBuff.append(minutes);
			strBuff.append(":");
			if (seconds < 10)
				strBuff.append(0);
			strBuff.append(seconds);
			strBuff.append(":");
			if (mils < 10)
				strBuff.append(0);
			strBuff.append(mils);

			strTime = strBuff.toString();
		}

		return strTime;

	}



	public static void drawNitroBar(){
	}
	
	static boolean isFull = false;

	public static boolean isNitroFull()
	{
		// isFull latches: it is set above 0.98, cleared at or below 0.01 and left unchanged in
		// between. The return value ignores it and tests only the 0.98 threshold, so a level of
		// 0.5 returns false even while isFull is still true.
		if(nitroLevel > 0.98f)
		{
			isFull = true;
		}
		if(nitroLevel <= 0.01f) {
			isFull = false;
		}
		return nitroLevel > 0.98f ? true : false;
	}
	
	
}
