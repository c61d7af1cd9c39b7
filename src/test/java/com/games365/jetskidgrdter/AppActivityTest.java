/*
 * Drives the app through Device from start-up to the main menu and on to the jobs it offers,
 * checking screen classes, texts, started intents, activity finishing and what survives a restart.
 * Each test starts the app with Device.start or Device.startToMainMenu, steers it by control ids
 * and the back key, and waits for the screen class it expects next. Static state in Options,
 * Career and CGUserCareer is set directly to prepare a case or to wipe memory before a restart.
 */
package com.games365.jetskidgrdter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import device.Device;
import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.AbortApplicationScreen;
import dormerix.project_gui.ContinueOrNewCareerScreen;
import dormerix.project_gui.CreditsScreen;
import dormerix.project_gui.HelpScreen;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.NewCareerAskScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.ResetAppDataScreen;
import dormerix.project_gui.SelectDificultyLevel;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The jobs started from the main menu, played on the device stand-in through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	// MainMenuScreen
	static final int PLAY = 8, OPTIONS = 7, HELP = 6, PAGE = 10, PLAY_TEXT = 201;
	// YesNoScreen
	static final int YES = 0x6A, NO = 0x69;

	@Test
	public void startGoesThroughLogosSoundAndSplashToMainMenu()
	{
		Device d = Device.start();
		// The first screen is current right after start; the test then waits through the logos for
		// the sound question.
		assertSame(Logo1Screen.class, d.screen().getClass());
		d.waitFor(SoundScreen.class);
		d.tapId(Device.SOUND_YES);
		d.waitFor(SplashScreen.class);
		// Tapping yes on the sound question must have set both the music and the effects flag by
		// the time the splash shows.
		assertTrue(Options.MusicOnOff && Options.SoundOnOff);
		d.waitFor(MainMenuScreen.class);
		// The play label must read Play, so the menu texts were loaded, here in the default
		// English.
		assertEquals("Play", d.text(PLAY_TEXT));
	}

	@Test
	public void pageLinkOpensBrowser()
	{
		Device d = Device.startToMainMenu();
		d.tapId(PAGE);
		// The page link starts a view intent rather than a screen; Robolectric records it, so
		// getNextStartedActivity returns it without any browser running.
		Intent i = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://social.example/studio-page", i.getDataString());
	}

	@Test
	public void quitAsksFirstThenFinishesAndEndsProcess()
	{
		Device d = Device.startToMainMenu();
		d.back();
		d.waitFor(AbortApplicationScreen.class);
		// NO returns to the menu with the activity still running; only the second round, answered
		// YES, finishes it.
		d.tapId(NO);
		d.waitFor(MainMenuScreen.class);
		assertFalse(d.activity.isFinishing());

		d.back();
		d.waitFor(AbortApplicationScreen.class);
		d.tapId(YES);
		assertTrue(d.activity.isFinishing());
		// The lifecycle is driven on to destroy so the shutdown path runs, and ShadowProcess then
		// shows the app ended its own process.
		d.controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void progressSavedOnPauseIsReadAtNextStart()
	{
		// Touch is set first so the steering tap below switches to the accelerometer, a value the
		// second start must read back.
		Options.inputDevice = Options.TOUCH_DEVICE;
		Device d = Device.startToMainMenu();
		d.tapId(OPTIONS);
		d.waitFor(OptionsScreen.class);
		d.tapId(OptionsTest.STEERING);
		// Money, an achievement and the career flag are set in memory and the career written now;
		// the pause and stop below are what the test relies on to save the rest.
		CGUserCareer.m_nMoney = 1234;
		CGAchievements.completeAchievement(CGAchievements.eAchi_100_Coins);
		Career.isCareerBegined = true;
		Career.writeToStore();
		d.controller.pause().stop().destroy();

		// Every value is wiped in memory before the restart, so the checks after Device.start pass
		// only if start-up read them back from storage.
		Options.inputDevice = Options.TOUCH_DEVICE;
		Options.SoundOnOff = false;
		CGUserCareer.m_nMoney = 0;
		CGAchievements.Reset();
		Career.isCareerBegined = false;

		d = Device.start();
		// These are checked straight after start, before the sound question is answered, so they
		// can only come from what start-up read.
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		assertTrue(Options.SoundOnOff);
		assertEquals(1234, CGUserCareer.m_nMoney);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchi_100_Coins));

		d.waitFor(SoundScreen.class);
		d.tapId(Device.SOUND_YES);
		d.waitFor(MainMenuScreen.class);
		d.tapId(PLAY);
		d.waitFor(SelectGameModeScreen.class);
		d.tapId(8); // championship
		d.waitFor(ContinueOrNewCareerScreen.class);
		assertTrue(Career.isCareerBegined);
		// A visible continue control shows the restored career is offered.
		assertTrue(d.find(8).getVisible()); // continue
	}

	@Test
	public void backKeyGoesWhereEachScreenSays()
	{
		Device d = Device.start();
		d.waitFor(SoundScreen.class);
		// Back on the sound question is ignored: a second later the same screen is still current.
		d.back();
		d.waitMs(1000);
		assertSame(SoundScreen.class, d.screen().getClass());
		d.tapId(Device.SOUND_YES);
		d.waitFor(MainMenuScreen.class);

		d.tapId(HELP);
		d.waitFor(HelpScreen.class);
		d.back();
		d.waitFor(MainMenuScreen.class);

		d.tapId(OPTIONS);
		d.waitFor(OptionsScreen.class);
		d.tapId(OptionsTest.CREDITS);
		d.waitFor(CreditsScreen.class);
		d.back();
		d.waitFor(OptionsScreen.class);
		d.tapId(OptionsTest.RESET);
		d.waitFor(ResetAppDataScreen.class);
		d.back();
		d.waitFor(OptionsScreen.class);
		d.back();
		d.waitFor(MainMenuScreen.class);

		d.back();
		// Back on the quit question acts as NO: the menu returns, the activity does not finish and
		// the destroy flag stays unset.
		d.waitFor(AbortApplicationScreen.class);
		d.back();
		d.waitFor(MainMenuScreen.class);
		assertFalse(d.activity.isFinishing());
		assertFalse(ApplicationData.m_bDestroyApp);
	}

	@Test
	public void backFromNewCareerQuestionReturnsToCareerChoice()
	{
		Device d = Device.startToMainMenu();
		// A begun career with 350 points is stored first, so there is a career for the new-career
		// question to keep or replace.
		Career.isCareerBegined = true;
		Career.points = 350;
		Career.writeToStore();
		d.tapId(PLAY);
		d.waitFor(SelectGameModeScreen.class);
		d.tapId(8); // championship
		d.waitFor(ContinueOrNewCareerScreen.class);
		d.tapId(5); // new career
		d.waitFor(NewCareerAskScreen.class);
		d.back(); // as NO does: the stored career is back
		d.waitFor(ContinueOrNewCareerScreen.class);
		// Points still at 350 after back show that nothing of a new career took effect.
		assertEquals(350, Career.points);
		// the question is the parent of where either answer leads
		assertTrue(d.screen().getParent() instanceof NewCareerAskScreen);
		// Asking for a new career again and answering YES leads on to difficulty selection, again
		// with the question as the parent screen.
		d.tapId(5);
		d.waitFor(NewCareerAskScreen.class);
		d.tapId(YES);
		d.waitFor(SelectDificultyLevel.class);
		assertTrue(d.screen().getParent() instanceof NewCareerAskScreen);
	}
}
