package dormerix.graphic3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import dormerix.project_gameplay.MyGame;

public class CameraAspectTest
{
	//! The race view of an 800x480 surface is not stretched: the game sets the aspect 800/480.
	@Test
	public void gameSetsTheSurfaceAspect()
	{
		CGCamera.m_nViewDX = 800;
		CGCamera.m_nViewDY = 480;
		// One logic update with zero elapsed time sets the aspect: 800 / 480 is about 1.667.
		new MyGame().updateLogic(0);
		assertEquals(800f / 480f, CGCamera.m_fAspect, 1e-4f);
	}
}
