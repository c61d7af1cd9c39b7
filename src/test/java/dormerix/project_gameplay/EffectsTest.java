package dormerix.project_gameplay;

import device.StubGL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dormerix.core.ApplicationData;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.MatrixF44;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

/** The lens flare and the smoke, drawn on a logging StubGL. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest
{
	StubGL rec = new StubGL();

	@Before
	public void screen()
	{
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		OpenGLRenderer.GL = rec.gl;
		// The camera view and the screen are both 800x480, so the middle is at (400, 240).
		ApplicationData.screenWidth = CGCamera.m_nViewDX = 800;
		ApplicationData.screenHeight = CGCamera.m_nViewDY = 480;
		CGBillboard.Init();
	}

	//! A camera looking straight at the sun (20, 50, 20) has it in the middle of the screen.
	@Test
	public void lensFlareProjectsTheSunFromItsPosition()
	{
		CGCamera.m_fCameraX = CGCamera.m_fCameraY = CGCamera.m_fCameraZ = 0;
		CGCamera.m_fTargetX = 20;
		CGCamera.m_fTargetY = 50;
		CGCamera.m_fTargetZ = 20;
		CGCamera.SetupCamera(rec.gl);
		LensFlare.init();
		LensFlare.draw();
		// Looking from the origin straight at the sun's own position puts it in the middle of the
		// screen.
		assertEquals(400, LensFlare.sunPos[0], 0.5);
		assertEquals(240, LensFlare.sunPos[1], 0.5);
	}

	//! At 30 frames a second, 20 particles a second still give smoke to draw.
	@Test
	public void smokeEmitsAtThirtyFramesASecond()
	{
		Smoke smoke = new Smoke("smoke_particle.png", 10);
		// This is one second in 30 steps. 20 a second is about 0.67 a frame, so rounding each
		// frame down would emit nothing.
		for (int i = 0; i < 30; i++)
			smoke.update(1 / 30f, new MatrixF44());
		smoke.draw();
		assertTrue(rec.count("glDrawArrays") > 0);
	}
}
