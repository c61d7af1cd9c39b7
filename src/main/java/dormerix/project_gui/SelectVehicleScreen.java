/*
 * Shows a carousel of five vehicles to pick one and, in championship mode, to buy upgrades for it
 * with career points. The constructor loads the layout, records each parameter bar's starting
 * geometry in four sparse arrays keyed by widget ID, then calls updateImages and updateParams. The
 * arrow handlers move currentIcon and call the same two methods. updateImages copies currentIcon
 * into the static selectedVehicle and Career.currentKart, so the upgrade-cost lookups and the play
 * button always work on the vehicle on show. The static uprLevel and selectedVehicle keep their
 * values when the screen is rebuilt.
 */
package dormerix.project_gui;

import android.util.Log;
import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

public class SelectVehicleScreen extends UIScreen
{
	/**
	 * Widget IDs in the layout loaded from select_vechicle.lrs; findByID only finds them after
	 * loadFromFile has run.
	 */
	private static final int HEADER_TEXT = 200;		//"Select a vehicle"; 
	private static final int TOTAL_POINTS_TEXT = 208; ///champ
	
	private static final int ACC_TEXT = 201;		//"ACCELERATION"; 
	private static final int VMAX_TEXT = 202;		//"V MAX."; 
	private static final int HANDLING_TEXT = 203;		//"HANDLING"; 
	
	private static final int UPGRADE_COST_TEXT = 207;
	
	protected static final int MAX_DRIVERS = 5;
	/**
	 * Upgrade step of each vehicle, from 0 to 4, shared by every instance. onPlusButton stops at
	 * 4, and updateParams uses level minus one to index the four imVBar textures.
	 */
	public static int[] uprLevel = new int[MAX_DRIVERS];
	protected static int selectedDriver = 0;
	protected static int selectedVehicle = 0;
	private static boolean isChamp = false;
	
	protected final int PLAYER_TEXT = 203;
	
	protected final int BACK_BUTTON = 100;
	protected final int PLAYER_BUTTON = 2;
	protected final int RIGHT_ARROW = 50;
	protected final int LEFT_ARROW = 51;
	protected final int PLUS_BUTTON = 4;
	protected final int IMAGE_VEHICLE = 10;
	protected final int IMAGE_DRIVER = 11;
	protected final int IMAGE_LOCKED = 999;
	
	/**
	 * True when the current kart is locked; PLAYER_BUTTON ignores touches while it is set.
	 */
	protected boolean isKartLocked = false;
	/**
	 * Starts from the static selectedVehicle, so reopening the screen shows the vehicle chosen
	 * last time.
	 */
	protected int currentIcon = selectedVehicle;
	protected CGTexture driverTex[] = new CGTexture[MAX_DRIVERS];
	protected CGTexture vehicleTex[] = new CGTexture[MAX_DRIVERS];
	/**
	 * Loaded once when the class is initialised and shared by every instance; index k shows
	 * upgrade step k + 1.
	 */
	private static CGTexture[] imVBar = new CGTexture[4];
	static {
		imVBar[0] = TextureManager.CreateTexture("/menu/vech_upgr_25.png");
		imVBar[1] = TextureManager.CreateTexture("/menu/vech_upgr_50.png");
		imVBar[2] = TextureManager.CreateTexture("/menu/vech_upgr_75.png");
		imVBar[3] = TextureManager.CreateTexture("/menu/vech_upgr_full.png");
	}
	
	protected final int PARAM_IM1 = 40;
	protected final int PARAM_IM2 = 41;
	protected final int PARAM_IM3 = 42;
	protected final int PARAM_IM4 = 43;
	
	/**
	 * Starting geometry of each bar. updateParams always scales from these stored widths, so
	 * repeated calls do not compound the shrinking.
	 */
	protected SparseArray<Float> lefts;
	protected SparseArray<Float> tops;
	protected SparseArray<Float> widths;
	protected SparseArray<Float> heights;
	
	protected UIImage imgVehicle;
	protected UIImage imgLocked;
	protected UIImage paramIm1;
	protected UIImage paramIm2;
	protected UIImage paramIm3;
	protected UIImage paramIm4;
		
	public SelectVehicleScreen()
	{
		super();
		
		//load drivers
		for(int i = 0; i < MAX_DRIVERS; i++)
			driverTex[i] = TextureManager.CreateTexture("/menu/driver_" + Integer.toString((i + 1)) + ".png");
			
		//load vehicles
		for(int i = 0; i < MAX_DRIVERS; i++)
			vehicleTex[i] = TextureManager.CreateTexture("/menu/jestski_" + Integer.toString((i + 1)) + ".png");
		
		lefts = new SparseArray<Float>();
		tops = new SparseArray<Float>();
		widths = new SparseArray<Float>();
		heights = new SparseArray<Float>();
		
		loadFromFile("/select_vechicle.lrs");
		m_nModalScreen = 2;

		imgVehicle = (UIImage)findByID(IMAGE_VEHICLE);
		imgLocked = (UIImage)findByID(IMAGE_LOCKED);
				
		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);
		
		// Must run before updateParams, because it sets selectedVehicle, which the cost lookups
		// use.
		updateImages();
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		((UIStaticText)findByID(HEADER_TEXT)).setText(ApplicationData.lp.getTranslatedString(
					Options.languageID, "TID_HEADER_SELVEHICLE"));
		
		((UIStaticText)findByID(TOTAL_POINTS_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("" + Career.points));
		isChamp = SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;
		//champ
		findByID(UPGRADE_COST_TEXT).setVisible(isChamp);
		findByID(PLUS_BUTTON).setVisible(isChamp);
		findByID(TOTAL_POINTS_TEXT).setVisible(isChamp);

		findByID(555).setVisible(isChamp);
		findByID(3).setVisible(isChamp);
		
		// Cost of the next upgrade of the shown vehicle; a negative cost is shown as 0.
		// updateParams, called at the end, sets the button state and cost text again.
		int upgradeCost = Career.getUpgradeCost(selectedVehicle, 0);
		if (Career.points < upgradeCost)
			findByID(PLUS_BUTTON).setActive(false);
		
		if (upgradeCost < 0)
			upgradeCost = 0;

		((UIStaticText)findByID(UPGRADE_COST_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("" + upgradeCost));
		
		//parameters
		((UIStaticText)findByID(ACC_TEXT)).SetFontID(0);
		((UIStaticText)findByID(ACC_TEXT)).setAlignment(3);
		((UIStaticText)findByID(ACC_TEXT)).setFontSize(30);
		((UIStaticText)findByID(ACC_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_VEHICLE_ACCELERATION"));
		
		((UIStaticText)findByID(HANDLING_TEXT)).SetFontID(0);
		((UIStaticText)findByID(HANDLING_TEXT)).setAlignment(3);
		((UIStaticText)findByID(HANDLING_TEXT)).setFontSize(30);
		((UIStaticText)findByID(HANDLING_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_VEHICLE_HANDLING"));
		
		((UIStaticText)findByID(VMAX_TEXT)).SetFontID(0);
		((UIStaticText)findByID(VMAX_TEXT)).setAlignment(3);
		((UIStaticText)findByID(VMAX_TEXT)).setFontSize(30);
		((UIStaticText)findByID(VMAX_TEXT)).setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_VEHICLE_MAX_SPEED"));
		
		paramIm1 = (UIImage)findByID(PARAM_IM1);
		paramIm2 = (UIImage)findByID(PARAM_IM2);
		paramIm3 = (UIImage)findByID(PARAM_IM3);
		paramIm4 = (UIImage)findByID(PARAM_IM4);
		
		// Record geometry before updateParams resizes any bar.
		lefts.append(PARAM_IM1, paramIm1.getLeft());
		lefts.append(PARAM_IM2, paramIm2.getLeft());
		lefts.append(PARAM_IM3, paramIm3.getLeft());
		lefts.append(PARAM_IM4, paramIm4.getLeft());
		
		tops.append(PARAM_IM1, paramIm1.getTop());
		tops.append(PARAM_IM2, paramIm2.getTop());
		tops.append(PARAM_IM3, paramIm3.getTop());
		tops.append(PARAM_IM4, paramIm4.getTop());
		
		widths.append(PARAM_IM1, paramIm1.getWidth());
		widths.append(PARAM_IM2, paramIm2.getWidth());
		widths.append(PARAM_IM3, paramIm3.getWidth());
		widths.append(PARAM_IM4, paramIm4.getWidth());
		
		heights.append(PARAM_IM1, paramIm1.getHeight());
		heights.append(PARAM_IM2, paramIm2.getHeight());
		heights.append(PARAM_IM3, paramIm3.getHeight());
		heights.append(PARAM_IM4, paramIm4.getHeight());
		
		// Only the three stat bars get isBar; paramIm4 changes texture per upgrade step instead of
		// being stretched.
		paramIm1.isBar = true;
		paramIm2.isBar = true;
		paramIm3.isBar = true;
		
		updateParams();
	}
	
	public void onBack()
	{
		UIScreen myScreen = null;
		// Mode 1 returns to ChampionshipScreen, modes 2 and 4 to SelectDriverScreen, and mode 3 or
		// any other value to SelectGameModeScreen.
		switch(SelectGameMode.selectedGameMode){
			case 1:
				myScreen = new ChampionshipScreen();
				break;
				
			case 2:
				myScreen = new SelectDriverScreen();
				break;

			case 4:
				myScreen = new SelectDriverScreen();
				break;
				
			case 3:
				myScreen = new SelectGameModeScreen();
				break;

			default:
				myScreen = new SelectGameModeScreen();
		}	
										
		//go back to previous screen
		UIScreen.SetNextScreen(myScreen);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		Log.i("", "NID = " +nID);
		if (nID == BACK_BUTTON)
			onBack();
		else if(nID == PLUS_BUTTON)
		{
			onPlusButton();
		}
		else if(nID == PLAYER_BUTTON)
		{
			// A locked kart still uses up the touch, returning true, but nothing happens.
			if(isKartLocked)
				return bResult;
			
			Career.currentKart = selectedVehicle;
			UIScreen myScreen;
			
			// Mode 0 leads to level selection, any other mode straight to loading; championship
			// overrides both.
			if(SelectGameModeScreen.selectedMode == 0)
				myScreen = new LevelSelectScreen();
			else
				myScreen = new LoadingScreen();
			
			if(SelectGameMode.selectedGameMode ==SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
				myScreen = new ChampionshipScreen();
			UIScreen.SetNextScreen(myScreen);			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID == RIGHT_ARROW)
			rightAction();
		else if(nID == LEFT_ARROW)
			leftAction();
		else
			bResult = false;

		return bResult;
	}
	
	protected final void onPlusButton()
	{
		// Raises the step first, then reads the cost and applies upgradeKart to stats 0, 1 and 2
		// before deducting points.
		if(uprLevel[currentIcon] < 4)
		{
			uprLevel[currentIcon]++;
			int upgradeCost = Career.getUpgradeCost(selectedVehicle, 0);
			
			Career.upgradeKart(currentIcon, 0, false);
			Career.upgradeKart(currentIcon, 1, false);
			Career.upgradeKart(currentIcon, 2, false);
			
			Career.points -= upgradeCost;
			updateParams();
		}
	}
	
	protected final void leftAction()
	{
		// Wraps forward: currentIcon 4 goes to 0.
		currentIcon ++;
		
		if(currentIcon > MAX_DRIVERS - 1)
			currentIcon = 0;
		
		updateImages();
		updateParams();
	}
	protected final void rightAction()
	{
		// Wraps backward: currentIcon 0 goes to 4.
		currentIcon --;
		
		if(currentIcon < 0)
			currentIcon = MAX_DRIVERS - 1;
		
		updateImages();
		updateParams();
	}
	
	protected void updateImages()
	{
		Career.currentKart = currentIcon;
		selectedVehicle = currentIcon;
		imgVehicle.setTexture(vehicleTex[currentIcon]);
		imgLocked.setVisible(!Career.isKartAvailable[currentIcon]);
		// Kept equal to the lock image's visibility, so a vehicle that shows as locked also cannot
		// be played.
		isKartLocked = !Career.isKartAvailable[currentIcon];
	}
	
	protected void updateParams()
	{
		// Bar width is the stored width times stat times 2. For example, width 200 and power 0.25
		// give level 0.5 and a 100 px bar. The (int)(float) cast unboxes the stored Float.
		paramIm1.level = Career.playerKarts[currentIcon].power * 2.0f;
		paramIm1.setPositionAndSize((int)(float)lefts.get(PARAM_IM1), (int)(float)tops.get(PARAM_IM1), 
			(int)(widths.get(PARAM_IM1) * paramIm1.level), (int)(float)heights.get(PARAM_IM1));
		
		paramIm2.level = Career.playerKarts[currentIcon].handling * 2.0f;
		paramIm2.setPositionAndSize((int)(float)lefts.get(PARAM_IM2), (int)(float)tops.get(PARAM_IM2), 
			(int)(widths.get(PARAM_IM2) * paramIm2.level), (int)(float)heights.get(PARAM_IM2));
		
		paramIm3.level = Career.playerKarts[currentIcon].nitro * 2.0f;
		paramIm3.setPositionAndSize((int)(float)lefts.get(PARAM_IM3), (int)(float)tops.get(PARAM_IM3), 
			(int)(widths.get(PARAM_IM3) * paramIm3.level), (int)(float)heights.get(PARAM_IM3));
		
		// Steps 1 to 4 pick imVBar[0] to imVBar[3]; step 0 hides the image.
		if (uprLevel[currentIcon] >= 1){
			paramIm4.setVisible(true);
			paramIm4.setTexture(imVBar[uprLevel[currentIcon] - 1]);
		} else {
			paramIm4.setVisible(false);
		}
		
		int upgradeCost = Career.getUpgradeCost(selectedVehicle, 0);
		// The plus button is active only below step 4, when the player can afford the cost and the
		// kart is unlocked.
		if(uprLevel[currentIcon] == 4 || Career.points < upgradeCost || !Career.isKartAvailable[currentIcon])
			findByID(PLUS_BUTTON).setActive(false);
		else
			findByID(PLUS_BUTTON).setActive(true);
		
		// The cost is shown only in championship mode and only when it is not negative.
		if (upgradeCost < 0 || SelectGameMode.selectedGameMode != SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
		{
			findByID(UPGRADE_COST_TEXT).setVisible(false);
		}
		else {
			findByID(UPGRADE_COST_TEXT).setVisible(true);
			((UIStaticText)findByID(UPGRADE_COST_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("" + upgradeCost));
			
		}
		
		((UIStaticText)findByID(TOTAL_POINTS_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("" + Career.points));
	}
}
