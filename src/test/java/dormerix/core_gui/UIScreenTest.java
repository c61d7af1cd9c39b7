package dormerix.core_gui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.SelectGameModeScreen;

@RunWith(RobolectricTestRunner.class)
public class UIScreenTest
{
	/**
	 * The main menu as the sound prompt leaves the game: sound tables set up, menu current.
	 */
	private static MainMenuScreen openMenu()
	{
		// The sound tables are set up before the menu is built and made current.
		CGSoundSystemEnums.initialize();
		MainMenuScreen menu = new MainMenuScreen();
		UIScreen.SetCurrentScreen(menu);
		return menu;
	}

	// The menu is entered again from Options while the readyForClose it set to open them is
	// still true; it must not be closed at once (which would leave no screen).
	@Test
	public void menuEnteredAgainFromOptionsStaysOpen()
	{
		Device d = Device.start();
		MainMenuScreen menu = openMenu();

		// Id 7 opens Options as a child of the menu, and 300 ms lets the transition finish.
		d.tapId(7);
		d.waitMs(300);
		assertTrue(d.screen() instanceof OptionsScreen);
		assertSame(menu, d.screen().getParent());

		// Back returns to the menu. A second later it must still be current, not closed by the
		// leftover readyForClose.
		d.back();
		d.waitMs(1000);
		assertSame(menu, d.screen());
	}

	// A screen whose out-transition is None (as the HUD's) closes in the very frame that asks it
	// to: the release of the tap on PLAY.
	@Test
	public void menuWithoutOutTransitionClosesInTheFrameOfTheTap()
	{
		Device d = Device.start();
		openMenu();

		// There is no wait here: the mode screen must be current right after the tap.
		d.tapId(8);
		assertTrue(d.screen() instanceof SelectGameModeScreen);
	}
}
