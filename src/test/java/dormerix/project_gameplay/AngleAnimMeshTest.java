package dormerix.project_gameplay;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import dormerix.graphic3d.CGObject;

public class AngleAnimMeshTest
{
	//! Four frames: a tilt past 40.25 takes the last frame, a small tilt below every band the first.
	@Test
	public void smallTiltPicksTheFirstFrame()
	{
		final CGObject[] f = { new CGObject(), new CGObject(), new CGObject(), new CGObject() };
		// The double-brace subclass fills frames directly, with no meshes loaded.
		AngleAnimMesh anim = new AngleAnimMesh() {{ for (CGObject o : f) frames.add(o); }};
		assertSame(f[3], anim.getCurrentFrameMesh(45));
		assertSame(f[0], anim.getCurrentFrameMesh(2));
	}
}
