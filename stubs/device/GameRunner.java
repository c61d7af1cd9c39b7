package device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stands in for a user with a phone: starts the game on the Device stand-in and plays the script
 * named by the system property "script", printing after each step what is on the screen, whether
 * music plays and what the app asked the phone to open. The app's private files are kept between
 * runs in the folder named by the system property "storage" (target/phone by default); when the
 * script ends, the app is sent to the background, as a user who leaves it.
 *   mvn -q test -Dtest=GameRunner -Dscript=examples/start.txt
 * Script, one command a line ('#' starts a comment):
 *   tap X Y        touch and release at X Y (pixels of the 800x480 screen)
 *   press X Y      touch down and hold;  move X Y  drag the held touch;  release X Y  lift it
 *   wait MS        let MS milliseconds pass (frames of 33 ms, played in real time)
 *   back           the back key
 *   tilt Y         accelerometer reading Y across the screen (m/s^2, below 0 left, above 0 right)
 * The name does not match surefire's default includes, so a plain "mvn test" skips it. Graphics
 * are Robolectric's native ones, so that fonts have real metrics, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRunner
{
	@Test
	public void run() throws IOException
	{
		Device.storage = new File(System.getProperty("storage", "target/phone"));
		Device d = Device.start();
		d.realTime = true;
		System.out.println("> start");
		System.out.print(d.describe());

		String script = System.getProperty("script");
		if (script == null)
			return;
		BufferedReader in = new BufferedReader(new FileReader(script));
		String line;
		while ((line = in.readLine()) != null)
		{
			int hash = line.indexOf('#');
			String cmd = (hash >= 0 ? line.substring(0, hash) : line).trim();
			if (cmd.isEmpty())
				continue;
			String[] a = cmd.split("\\s+");
			if (a[0].equals("tap"))
				d.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			else if (a[0].equals("press"))
				d.press(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			else if (a[0].equals("move"))
				d.move(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			else if (a[0].equals("release"))
				d.release(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			else if (a[0].equals("wait"))
				d.waitMs(Integer.parseInt(a[1]));
			else if (a[0].equals("back"))
				d.back();
			else if (a[0].equals("tilt"))
				d.tilt(Float.parseFloat(a[1]));
			else
				throw new IllegalArgumentException("unknown command: " + cmd);
			System.out.println("> " + cmd);
			// After the activity finishes, the script goes on against it, where a phone would have
			// closed the app.
			System.out.print(d.activity.isFinishing() ? "activity finished\n" : d.describe());
			System.out.print(d.opened());
			d.keepFiles();
		}
		in.close();
		d.controller.pause().stop();
		d.keepFiles();
		System.out.println("> end: the app is in the background");
	}
}
