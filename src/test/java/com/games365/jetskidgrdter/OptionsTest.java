/*
 * Checks the options screen and the help texts through Device: the sound switch, the steering
 * switch with a simulated tilt, the reset question, the credits text and drag scrolling of the
 * help text. All tests but the help test reach the options screen through options(), and several
 * set static progress or options first so the effect of a tap can be told apart from what was
 * there before.
 */
package com.games365.jetskidgrdter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import device.Device;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.AndroidAccelerometer;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.CreditsScreen;
import dormerix.project_gui.HelpScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.ResetAppDataScreen;
import dormerix.system.Options;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Options and help, opened from the main menu on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	// OptionsScreen
	static final int SOUND = 8, STEERING = 5, RESET = 7, CREDITS = 6, STEERING_TEXT = 201;
	// HelpScreen
	static final int HELP_TEXT = 201;

	/**
	 * Starts at the main menu, taps the options control and returns once OptionsScreen is current.
	 */
	private Device options()
	{
		Device d = Device.startToMainMenu();
		d.tapId(AppActivityTest.OPTIONS);
		d.waitFor(OptionsScreen.class);
		return d;
	}

	@Test
	public void soundSwitchTurnsMusicAndEffectsOffAndOn()
	{
		Device d = options();
		assertTrue(CGSoundSystem.IsMusicPlayed());
		// The first tap must clear both flags and also stop the playing music; the second tap
		// restores all three.
		d.tapId(SOUND);
		assertFalse(Options.MusicOnOff || Options.SoundOnOff || CGSoundSystem.IsMusicPlayed());
		d.tapId(SOUND);
		assertTrue(Options.MusicOnOff && Options.SoundOnOff && CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void steeringSwitchesToTheAccelerometer()
	{
		// Touch is set before start so the switch has a known state to leave, and the label first
		// reads Touch steering.
		Options.inputDevice = Options.TOUCH_DEVICE;
		Device d = options();
		assertEquals("Touch steering", d.text(STEERING_TEXT));
		d.tapId(STEERING);
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		assertEquals("Tilt steering", d.text(STEERING_TEXT));
		// A tilt of 4 must reach the accelerometer unchanged as its y value, and the accelerometer
		// must be active once tilt steering is chosen.
		d.tilt(4f);
		assertTrue(AndroidAccelerometer.getInstance().isActive());
		assertEquals(4f, AndroidAccelerometer.getInstance().getY(), 0f);
	}

	@Test
	public void resetClearsProgressOnlyAfterYes()
	{
		Device d = options();
		// Progress is set and stored first, so the reset has both memory and the store to clear.
		CGUserCareer.m_nMoney = 500;
		Career.isTrackAvailable[1] = true;
		Career.isCareerBegined = true;
		Career.writeToStore();
		d.tapId(RESET);
		d.waitFor(ResetAppDataScreen.class);
		d.tapId(AppActivityTest.NO);
		d.waitFor(OptionsScreen.class);
		// NO leaves the money as it was.
		assertEquals(500, CGUserCareer.m_nMoney);

		d.tapId(RESET);
		d.waitFor(ResetAppDataScreen.class);
		d.tapId(AppActivityTest.YES);
		d.waitFor(OptionsScreen.class);
		assertEquals(0, CGUserCareer.m_nMoney);
		assertFalse(Career.isTrackAvailable[1]);
		assertTrue(Career.isKartAvailable[1]); // jet ski 2 stays open, as in a new game
		// The flag is set back to true before reading, so false afterwards can only come from the
		// stored career.
		Career.isCareerBegined = true;
		Career.readFromStore(); // the stored career is reset too
		assertFalse(Career.isCareerBegined);
	}

	@Test
	public void creditsShowTheCreditsText()
	{
		Device d = options();
		d.tapId(CREDITS);
		d.waitFor(CreditsScreen.class);
		// CreditsScreen uses the same text id, 201, as the help screen, so HELP_TEXT finds its
		// text; the lines are joined with newlines.
		assertEquals("Android version\nCode, art and sound:\nthe game team.\nThanks for playing!", d.text(HELP_TEXT));
	}

	/** Native graphics: the font has real metrics, so the text's height bounds the scroll. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void helpTextScrollsWhenDraggedUpAndStopsAtItsTop() throws Exception
	{
		Device d = Device.startToMainMenu();
		d.tapId(AppActivityTest.HELP);
		d.waitFor(HelpScreen.class);
		// The drag starts at the centre of the text control, taken from its x, y, width and
		// height.
		int[] r = d.rect(d.find(HELP_TEXT));
		int x = r[0] + r[2] / 2, y = r[1] + r[3] / 2;
		d.press(x, y);
		// Dragging up 100 pixels in two moves must scroll the text to a negative offset while the
		// help screen stays current.
		d.move(x, y - 50);
		d.move(x, y - 100);
		d.release(x, y - 100);
		// The scroll offset is private, so it is read by reflection.
		Field scroll = UIStaticText.class.getDeclaredField("m_fScrollY");
		scroll.setAccessible(true);
		assertTrue(scroll.getFloat(d.find(HELP_TEXT)) < 0);
		assertSame(HelpScreen.class, d.screen().getClass());
		// Dragging down 200 from there would pass the top, so the offset must stop at exactly 0.
		d.press(x, y - 100);
		d.move(x, y + 100);
		d.release(x, y + 100);
		assertEquals(0f, scroll.getFloat(d.find(HELP_TEXT)), 0f);
	}
}
