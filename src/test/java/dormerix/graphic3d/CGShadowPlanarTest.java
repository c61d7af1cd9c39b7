/*
 * Checks that CGShadowPlanar.Render leaves its matrix argument unchanged: after two renders from
 * the same array, its translation entry still holds 2.
 */
package dormerix.graphic3d;

import static org.junit.Assert.assertEquals;

import device.StubGL;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CGShadowPlanarTest
{
	// Kart.initializeShadowMesh and drawShadow: the shadow drawn twice from the same matrix.
	@Test
	public void renderLeavesTheCallersMatrixAlone()
	{
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		// Drawing goes to a StubGL, so no real GL context is needed.
		OpenGLRenderer.GL = new StubGL().gl;
		CGTexture shadow = TextureManager.CreateTexture("/bike_shadow2.png", true);
		CGShadowPlanar.Init();
		CGShadowPlanar.Create(0.666f, 1.5f);
		// The identity with translation (5, 2, 7) in entries 12 to 14, the layout GL uses for
		// float[16] matrices.
		float[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 5, 2, 7, 1 };
		CGShadowPlanar.Render(shadow, m);
		CGShadowPlanar.Render(shadow, m);
		assertEquals(2f, m[13], 0f);
	}
}
