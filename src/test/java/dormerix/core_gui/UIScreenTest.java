package dormerix.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gui.AbortApplicationScreen;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.Logo2Screen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.system.Options;

@RunWith(RobolectricTestRunner.class)
public class UIScreenTest
{
	/**
	 * The main menu as the sound prompt leaves the game: sound tables set up, menu current.
	 */
	private static MainMenuScreen openMenu()
	{
		CGSoundSystemEnums.initialize();
		MainMenuScreen menu = new MainMenuScreen();
		UIScreen.SetCurrentScreen(menu);
		return menu;
	}

	// Start-up: the first screen leads on through the second logo to the sound prompt, whose
	// label and buttons come from its layout; its NO button (under a label) takes the tap.
	@Test
	public void logosLeadToSoundPromptWhoseNoButtonTurnsSoundOff()
	{
		Device d = Device.start();
		assertTrue(d.screen() instanceof Logo1Screen);

		d.waitMs(2500 + 500 + 200);
		assertTrue(d.screen() instanceof Logo2Screen);

		d.tap(400, 240);
		d.waitMs(700);
		assertTrue(d.screen() instanceof SoundScreen);
		assertEquals("Enable sound?", d.text(60));

		d.tapId(201);
		d.waitMs(400);
		assertTrue(d.screen() instanceof SplashScreen);
		assertFalse(Options.MusicOnOff);
	}

	// The menu is entered again from Options while the readyForClose it set to open them is
	// still true; it must not be closed at once (which would leave no screen).
	@Test
	public void menuEnteredAgainFromOptionsStaysOpen()
	{
		Device d = Device.start();
		MainMenuScreen menu = openMenu();

		d.tapId(7);
		d.waitMs(300);
		assertTrue(d.screen() instanceof OptionsScreen);
		assertSame(menu, d.screen().getParent());

		d.back();
		d.waitMs(1000);
		assertSame(menu, d.screen());
	}

	// Back on a yes/no dialog starts only its out-animation, no transition: it still closes and
	// returns to the screen that opened it.
	@Test
	public void backFromQuitDialogReturnsToMenu()
	{
		Device d = Device.start();
		MainMenuScreen menu = openMenu();

		d.back();
		assertTrue(d.screen() instanceof AbortApplicationScreen);

		d.back();
		d.waitMs(500);
		assertSame(menu, d.screen());
	}

	// A screen whose out-transition is None (as the HUD's) closes in the very frame that asks it
	// to: the release of the tap on PLAY.
	@Test
	public void menuWithoutOutTransitionClosesInTheFrameOfTheTap()
	{
		Device d = Device.start();
		openMenu();

		d.tapId(8);
		assertTrue(d.screen() instanceof SelectGameModeScreen);
	}
}
