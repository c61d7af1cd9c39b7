package dormerix.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VectorF2Test {

	// VectorFromAngle rotates (1,0) counter-clockwise through MatrixF22, and AngleFromVector
	// (MathExt.acos) gives the angle back, also below the x axis.
	@Test
	public void angleOfRotatedVectorIsTheRotationAngle()
	{
		VectorF2 v = new VectorF2();
		VectorF2.VectorFromAngle(30, v);
		// cos 30 = 0.866 and sin 30 = 0.5.
		assertEquals(0.866, v.x, 0.001);
		assertEquals(0.5, v.y, 0.001);
		assertEquals(30, VectorF2.AngleFromVector(v), 0.02);

		// 250 lies below the x axis, where acos alone would give 110.
		VectorF2.VectorFromAngle(250, v);
		assertEquals(250, VectorF2.AngleFromVector(v), 0.02);
		assertEquals(250, VectorF2.AngleFromVector((float) v.x, (float) v.y), 0.02);
	}
}
