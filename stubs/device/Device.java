package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.games365.jetskidgrdter.AppActivity;
import com.games365.jetskidgrdter.R;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIControll;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.khronos.opengles.GL10;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for the phone around the game, under Robolectric: launches AppActivity, plays the GL
 * thread (onSurfaceCreated, onSurfaceChanged at 800x480, then onDrawFrame frame after frame with a
 * fixed step of 33 ms), the touch panel (MotionEvents to the OpenGLRenderer view), the back key,
 * the accelerometer, the media player (it knows the app's raw sounds) and, for the script runner,
 * the storage that keeps the app's private files between runs. Used by GameRunner (scripts) and
 * by the tests.
 */
public class Device
{
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	public static final int FRAME_MS = 33;
	public static final int SETTLE_MS = 1000;
	/** SoundScreen's yes button. */
	public static final int SOUND_YES = 200;

	public final ActivityController<AppActivity> controller;
	public final AppActivity activity;
	public final OpenGLRenderer view;
	public final GL10 gl = StubGL.create();
	private long m_nDownTime;

	private Device()
	{
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		view = (OpenGLRenderer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Launches the game as a fresh process would (see newProcess) and shows the first frame.
	 */
	public static Device start()
	{
		newProcess();
		knowSounds();
		copyFiles(storage, RuntimeEnvironment.getApplication().getFilesDir());
		Device d = new Device();
		d.view.onSurfaceCreated(d.gl, null);
		d.view.onSurfaceChanged(d.gl, WIDTH, HEIGHT);
		d.frames(1);
		return d;
	}

	/** Starts and goes to the main menu, answering yes to the sound question. */
	public static Device startToMainMenu()
	{
		Device d = start();
		d.waitFor(SoundScreen.class);
		d.tapId(SOUND_YES);
		d.waitFor(MainMenuScreen.class);
		return d;
	}

	/**
	 * The JVM (and so the game's statics) outlives a test, where a phone would start a new
	 * process: the statics that make the first surface start the app are set back.
	 */
	private static void newProcess()
	{
		// Only these statics are set back; every other static keeps what an earlier test left,
		// unlike a new process on a phone, which starts them all afresh.
		try
		{
			Field f = OpenGLRenderer.class.getDeclaredField("firstTimeInit");
			f.setAccessible(true);
			f.setBoolean(null, true);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		ApplicationData.modeFirstFrame = true;
		ApplicationData.m_bDestroyApp = false;
		UIScreen.SetNextScreen(null);
		UIScreen.m_bOnBackFlag = false;
		MsgManager.clearTouchCommands();
		MsgManager.clearKeyCommands();
		Platform.STEP_DELTA_TIME_IN_MS = FRAME_MS;
	}

	/**
	 * Robolectric's MediaPlayer plays only the data sources it has media info for: each R.raw sound
	 * gets its length, read from the sound itself, as a phone's media player knows it.
	 */
	private static void knowSounds()
	{
		Context app = RuntimeEnvironment.getApplication();
		try
		{
			for (Field f : R.raw.class.getFields())
			{
				int id = f.getInt(null);
				AudioInputStream sound = AudioSystem.getAudioInputStream(new BufferedInputStream(app.getResources().openRawResource(id)));
				int ms = (int) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate());
				sound.close();
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
						new ShadowMediaPlayer.MediaInfo(ms, 0));
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * The phone's storage between runs: a folder whose files are the app's private files when it
	 * starts (see keepFiles). Null: each start begins with none, as the tests do.
	 */
	public static File storage;

	/** Copies the app's private files to the storage folder, as the phone's storage keeps them. */
	public void keepFiles()
	{
		copyFiles(activity.getFilesDir(), storage);
	}

	private static void copyFiles(File from, File to)
	{
		if (from == null || to == null || !from.isDirectory())
			return;
		to.mkdirs();
		try
		{
			for (File f : from.listFiles())
				if (f.isFile())
					Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** What the app asked the phone to open since the last call: the action and data of each started activity. */
	public String opened()
	{
		StringBuilder sb = new StringBuilder();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
			sb.append("  opened ").append(i.getAction()).append(" ").append(i.getDataString()).append("\n");
		return sb.toString();
	}

	/**
	 * Set by the script runner: frames then take at least FRAME_MS of wall-clock time each, as on a
	 * phone (the race's countdown runs on the wall clock).
	 */
	public boolean realTime = false;

	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// Without realTime, frames are not held to 33 ms of wall-clock time as on a phone, so
			// anything timed by the wall clock can lag behind the frames.
			long end = System.currentTimeMillis() + FRAME_MS;
			view.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			long rest = end - System.currentTimeMillis();
			if (realTime && rest > 0)
			{
				try
				{
					Thread.sleep(rest);
				}
				catch (InterruptedException e)
				{
					throw new RuntimeException(e);
				}
			}
		}
	}

	public void waitMs(int ms)
	{
		frames((ms + FRAME_MS - 1) / FRAME_MS);
	}

	/**
	 * Plays frames until a screen of this class is the current one (at most 20 s of game time),
	 * then SETTLE_MS more so that its transition is over.
	 */
	public void waitFor(Class<? extends UIScreen> cls)
	{
		for (int t = 0; screen() == null || screen().getClass() != cls; t += FRAME_MS)
		{
			if (t > 20000)
				throw new AssertionError("waiting for " + cls.getSimpleName() + ", got " + describe());
			frames(1);
		}
		waitMs(SETTLE_MS);
	}

	private void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			m_nDownTime = now;
		// Each event has one pointer, so a second finger, which a phone's panel can report, cannot
		// be played through this method.
		MotionEvent ev = MotionEvent.obtain(m_nDownTime, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		// the first frame hands the touch to the screen, the second shows what it did
		frames(2);
	}

	public void press(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(int x, int y)
	{
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(int x, int y)
	{
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(int x, int y)
	{
		press(x, y);
		release(x, y);
	}

	/** Taps the middle of the current screen's control with this id. */
	public void tapId(int id)
	{
		int[] r = rect(find(id));
		tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	public void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/** The accelerometer reads y (m/s^2) across the landscape screen: below 0 left, above 0 right. */
	public void tilt(float y)
	{
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Only y varies here; x stays 0 and z stays 9.81, whereas a phone's accelerometer reports
		// all three axes as it moves.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0f, y, 9.81f })
				.setTimestamp(SystemClock.elapsedRealtimeNanos())
				.build());
		frames(1);
	}

	public UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	public UIControll find(int id)
	{
		for (UIControll c : screen().getControlls())
			if (c.getID() == id)
				return c;
		throw new IllegalStateException("no control " + id + " on " + screen().getClass().getSimpleName());
	}

	/** Text of the label with this id, line breaks as '\n'. */
	public String text(int id)
	{
		return plain(((UIStaticText) find(id)).getText());
	}

	/** Screen rectangle {x, y, w, h} in pixels. */
	public int[] rect(UIControll c)
	{
		UIScreen s = screen();
		float k = UIScreen.m_fScreenScale;
		return new int[] { Math.round(s.m_fScreenOffsetX + c.getLeft() * k), Math.round(s.m_fScreenOffsetY + c.getTop() * k),
				Math.round(c.getWidth() * k), Math.round(c.getHeight() * k) };
	}

	private static String plain(String s)
	{
		return s == null ? "" : s.replace('\u00ff', '\n');
	}

	/** For a text that the user can drag: how far (pixels) it is scrolled from its top. */
	private static String scrolled(UIStaticText t)
	{
		try
		{
			Field interactive = UIStaticText.class.getDeclaredField("m_bInteractive");
			Field scroll = UIStaticText.class.getDeclaredField("m_fScrollY");
			Field drag = UIControll.class.getDeclaredField("m_fTouchDY");
			interactive.setAccessible(true);
			scroll.setAccessible(true);
			drag.setAccessible(true);
			if (!interactive.getBoolean(t))
				return "";
			return "   (scrolled " + Math.round(-(scroll.getFloat(t) + drag.getFloat(t)) * UIScreen.m_fScreenScale) + " px)";
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * What a user sees and hears: the screen's class, its visible labels (and how far a text that
	 * can be dragged is scrolled), its visible buttons, and whether music plays.
	 */
	public String describe()
	{
		UIScreen s = screen();
		String music = "  music " + (CGSoundSystem.IsMusicPlayed() ? "playing" : "off") + "\n";
		if (s == null)
			return "screen: none\n" + music;
		StringBuilder sb = new StringBuilder("screen: " + s.getClass().getSimpleName() + "\n");
		for (UIControll c : s.getControlls())
		{
			if (!c.getVisible())
				continue;
			if (c instanceof UIStaticText)
			{
				sb.append("  label  ").append(c.getID()).append(" \"")
						.append(plain(((UIStaticText) c).getText()).replace("\n", "\\n")).append("\"")
						.append(scrolled((UIStaticText) c)).append("\n");
			}
			else if (c instanceof UIButton)
			{
				int[] r = rect(c);
				sb.append("  button ").append(c.getID()).append(" x=").append(r[0]).append(" y=").append(r[1])
						.append(" w=").append(r[2]).append(" h=").append(r[3])
						.append("   (tap ").append(r[0] + r[2] / 2).append(" ").append(r[1] + r[3] / 2).append(")\n");
			}
		}
		return sb.append(music).toString();
	}
}
