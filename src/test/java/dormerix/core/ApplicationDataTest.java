package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gui.SoundScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ApplicationDataTest
{
	// A German phone: the texts before the main menu are loaded in the device language.
	@Test
	@Config(qualifiers = "de")
	public void firstScreensSpeakTheDeviceLanguage()
	{
		Device d = Device.start();
		d.waitFor(SoundScreen.class);
		assertEquals("Ton einschalten?", d.text(60));
		EditChampionshipsUserName.playerNick = null; // the next start names the player in its language
	}

	// In a race, one finger holds the left steering zone while another taps Boost.
	@Test
	public void liftingAFingerFromBoostKeepsTheHeldSteering()
	{
		// With no screen current, touches go to the race controls.
		UIScreen.SetCurrentScreen(null);
		Options.inputDevice = Options.TOUCH_DEVICE;
		ApplicationData.screenWidth = 800;
		ApplicationData.screenHeight = 480;
		ApplicationData.setGameMode();
		// On 800x480, (50, 100) is in the left steering zone and (705, 425) is Boost. 1 presses
		// and 0 lifts.
		MsgManager.onTouch(50, 100, 1);
		MsgManager.onTouch(705, 425, 1);
		MsgManager.onTouch(705, 425, 0);
		ApplicationData.processTouchCommands();
		// Menu mode is restored for later tests; the flag was set during processing.
		ApplicationData.setMainMenuMode();
		assertTrue(CGEngine.IsLeftPressed);
	}

	// A key that comes while no screen is current (one closed with no parent) is dropped.
	@Test
	public void keyWithNoScreenIsDropped()
	{
		UIScreen.SetCurrentScreen(null);
		// Key code 4 is Android's KEYCODE_BACK. The test passes if nothing throws.
		MsgManager.onKey(4, true);
		ApplicationData.processKeyCommands();
	}
}
