/*
 * Checks that Options reads its record from the file store. With no record, the read reports false
 * and restores the defaults. After writes, it reports true and restores the last written values,
 * including HudScreen's flag.
 */
package dormerix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.project_gui.HudScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsStoreTest {

	@Before
	public void setUp()
	{
		// Points file access at the Robolectric app and deletes the "Options" file, so every test
		// starts with nothing stored.
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		FileManager.m_Context.deleteFile("Options");
	}

	// Nothing stored: BGStore.openStoreToRead gives null, and Options falls back to its defaults.
	@Test
	public void readWithNothingStoredResetsOptions()
	{
		Options.SoundOnOff = false;
		Options.MusicVolume = 0.3f;
		assertFalse(Options.readConfigurationFromStore());
		assertTrue(Options.SoundOnOff);
		assertEquals(1f, Options.MusicVolume, 0);
	}

	// The store keeps the record across runs, and a second write replaces the first.
	@Test
	public void writtenOptionsAreReadBackFromTheLastWrite()
	{
		Options.SoundOnOff = false;
		Options.Vibration = true;
		Options.MusicVolume = 0.25f;
		Options.SoundVolume = 0.5f;
		Options.inputDevice = Options.ACC_DEVICE;
		HudScreen.isShowed = true;
		HudScreen.isShowedControls = false;
		Options.writeConfigurationToStore();
		// The second write carries SoundVolume 0.75, so reading 0.75 rather than 0.5 shows that it
		// replaced the first.
		Options.SoundVolume = 0.75f;
		Options.writeConfigurationToStore();

		Options.reset();
		// These are set to values other than the ones written, so only the read can bring the
		// written values back.
		Options.inputDevice = Options.TOUCH_DEVICE;
		HudScreen.isShowed = false;
		assertTrue(Options.readConfigurationFromStore());
		assertFalse(Options.SoundOnOff);
		assertTrue(Options.Vibration);
		assertEquals(0.25f, Options.MusicVolume, 0);
		assertEquals(0.75f, Options.SoundVolume, 0);
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		assertTrue(HudScreen.isShowed);
	}
}
