/*
 * Draws the start lights with light 2 on a recording StubGL and checks that the first glScissor
 * call is as tall as the green lights texture.
 */
package dormerix.project_gameplay;

import device.StubGL;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

@RunWith(RobolectricTestRunner.class)
public class LightsSemaphoreTest
{
	//! The red part of the start lights is clipped to the lights' own height.
	@Test
	public void redPartIsClippedToTheLightsHeight()
	{
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		StubGL rec = new StubGL();
		OpenGLRenderer.GL = rec.gl;
		// The 800x480 size is set both for ApplicationData and for the camera view.
		ApplicationData.screenWidth = CGCamera.m_nViewDX = 800;
		ApplicationData.screenHeight = CGCamera.m_nViewDY = 480;
		EngineObjectsCache.greenLights = TextureManager.CreateTexture("/green_lights.png");
		EngineObjectsCache.redLights = TextureManager.CreateTexture("/red_lights.png");

		LightsSemaphore.setLight(2);
		LightsSemaphore.draw();

		// The first recorded glScissor call is found by name; its arguments are stored at the same
		// index, and argument 3 is the height in glScissor(x, y, width, height).
		Object[] clip = rec.args.get(rec.names.indexOf("glScissor"));
		assertEquals(EngineObjectsCache.greenLights.GetHeight(), clip[3]);
	}
}
