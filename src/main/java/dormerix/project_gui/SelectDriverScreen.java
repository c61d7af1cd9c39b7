/*
 * Lets the player flip through five fixed drivers, showing each one's portrait, name, age and
 * nationality, and confirm one. currentIcon indexes the parallel arrays names, ages, nationalities
 * and driverTex. The arrow handlers move it with wrap-around and call update, which copies it to
 * the static selectedDriver and refreshes the texts. Confirming stores the driver's name as the
 * championship nick and moves to event or vehicle selection depending on the game mode, while back
 * returns to difficulty selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

public class SelectDriverScreen extends UIScreen {

	protected final int PLAYER_TEXT = 203;
	protected final String PLAYER_NAME_1 = ApplicationData.defaultFont.encodeDynamicString("Zenon");
	protected final String PLAYER_NAME_2 = ApplicationData.defaultFont.encodeDynamicString("Wiktor");
	protected final String PLAYER_NAME_3 = ApplicationData.defaultFont.encodeDynamicString("Lucjan");
	protected final int BACK_BUTTON = 100;
	protected final int PLAYER_BUTTON = 2;
	protected final int RIGHT_ARROW = 50;
	protected final int LEFT_ARROW = 51;
	protected final int IMAGE_DRIVER = 11;
	/**
	 * Must match the lengths of names, ages and nationalities and the number of portrait files,
	 * since update indexes all of them with currentIcon in 0 to MAX_DRIVERS-1.
	 */
	protected final static int MAX_DRIVERS = 5;
	protected UIImage imgVehicle;
	protected CGTexture[] driverTex;
	protected UIImage imgDriver;
	protected int currentIcon = 0;
	public static String[] nationalities = { "English", "Spanish", "Italian",
			"German", "French" };
	public static String[] names = { "JohnT", "PaulB", "TommyP", "UweS",
			"PatrikJ" };
	public static int[] ages = { 23, 32, 18, 28, 31 };
	public static int selectedDriver = 0;
	protected static int selectedVehicle = 0;
	private static final int HEADER_TEXT = 200;
	private static final int NAME_TEXT = 201;
	private static final int AGE_TEXT = 202;
	private static final int EXPERIENCE_TEXT = 203;
	private static final int NATIONALITY_TEXT = 204;

	public SelectDriverScreen() {
		// Driver portraits
		driverTex = new CGTexture[MAX_DRIVERS];
		// Loads /menu/driver_1.png to /menu/driver_5.png into slots 0 to 4.
		for (int i = 0; i < MAX_DRIVERS; i++) {
			driverTex[i] = TextureManager.CreateTexture("/menu/driver_"
					+ Integer.toString(i + 1) + ".png");
		}
		loadFromFile("/select_driver_tmp.lrs");
		m_nModalScreen = 2;
		imgDriver = ((UIImage) findByID(IMAGE_DRIVER));
		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);
		// update needs imgDriver and the loaded layout, so it runs after loadFromFile and the
		// image lookup; it shows driver 0 first.
		update();
		SetTransition(eTransitionType_None, eTransitionType_None, 200);

		((UIStaticText) findByID(HEADER_TEXT)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID,
						"TID_HEADER_SELDRIVER"));
	}

	@Override
	public void onBack() {
		UIScreen.SetNextScreen(new SelectDificultyLevel());

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	public boolean onTouchUpAction(int nID) {
		// Starts true so every handled id reports true; only the default case clears it.
		boolean ret = true;
		UIScreen nextScreen;
		switch (nID) {
		case BACK_BUTTON:
			onBack();
			break;

		case PLAYER_BUTTON:
			// The nick comes from names, so the chosen driver's name, such as "JohnT" for icon 0,
			// becomes the player's name in the championship standings.
			EditChampionshipsUserName.playerNick = ApplicationData.defaultFont
					.encodeDynamicString(names[currentIcon]);
			nextScreen = new SelectVehicleScreen();
			// A SelectVehicleScreen is built first and is replaced by EventScreen in championship
			// mode.
			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
				nextScreen = new EventScreen();
			}

			UIScreen.SetNextScreen(nextScreen);
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			break;

		case RIGHT_ARROW:
			rightAction();
			break;

		case LEFT_ARROW:
			leftAction();
			break;

		default:
			ret = false;
		}
		return ret;
	}

	/**
	 * Moves to the next driver, wrapping from 4 back to 0.
	 */
	protected final void leftAction() {
		currentIcon++;
		if (currentIcon > MAX_DRIVERS - 1) {
			currentIcon = 0;
		}
		update();
	}

	/**
	 * Moves to the previous driver, wrapping from 0 to 4.
	 */
	protected final void rightAction() {
		currentIcon--;
		if (currentIcon < 0) {
			currentIcon = MAX_DRIVERS - 1;
		}
		update();
	}

	/**
	 * Each label is the translated caption followed by the driver's value, so age 23 shows as the
	 * TID_DRIVER_AGE text followed by 23.
	 */
	protected void update() {
		selectedDriver = currentIcon;
		imgDriver.setTexture(driverTex[currentIcon]);

		((UIStaticText) findByID(NAME_TEXT)).SetFontID(0);
		((UIStaticText) findByID(NAME_TEXT)).setAlignment(3);
		((UIStaticText) findByID(NAME_TEXT)).setFontSize(30);
		((UIStaticText) findByID(NAME_TEXT))
				.setText(ApplicationData.lp
						.getTranslatedString(Options.languageID,
								"TID_DRIVER_NAME")
						+ ApplicationData.defaultFont
								.encodeDynamicString(names[selectedDriver]));

		((UIStaticText) findByID(AGE_TEXT)).SetFontID(0);
		((UIStaticText) findByID(AGE_TEXT)).setAlignment(6);
		((UIStaticText) findByID(AGE_TEXT)).setFontSize(30);
		((UIStaticText) findByID(AGE_TEXT)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID, "TID_DRIVER_AGE")
				+ ApplicationData.defaultFont
						.encodeDynamicString(ages[selectedDriver] + ""));

		((UIStaticText) findByID(NATIONALITY_TEXT)).SetFontID(0);
		((UIStaticText) findByID(NATIONALITY_TEXT)).setAlignment(6);
		((UIStaticText) findByID(NATIONALITY_TEXT)).setFontSize(30);
		((UIStaticText) findByID(NATIONALITY_TEXT)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID,
						"TID_DRIVER_NATIONALITY")
				+ ApplicationData.defaultFont
						.encodeDynamicString(nationalities[selectedDriver]));

		((UIStaticText) findByID(EXPERIENCE_TEXT)).SetFontID(0);
		((UIStaticText) findByID(EXPERIENCE_TEXT)).setAlignment(6);
		((UIStaticText) findByID(EXPERIENCE_TEXT)).setFontSize(30);
		((UIStaticText) findByID(EXPERIENCE_TEXT)).setText(ApplicationData.lp
				.getTranslatedString(Options.languageID,
						"TID_DRIVER_EXPERIENCE"));
		((UIStaticText) findByID(EXPERIENCE_TEXT)).setVisible(false);

		((UIImage) findByID(22)).setVisible(false);

	}

}
