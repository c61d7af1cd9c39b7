/*
 * Checks two MathExt geometry helpers: the fraction along one segment at which another segment
 * crosses it, and whether a point lies inside a triangle.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathExtTest {

	@Test
	public void checkSectionsGivesFractionAlongFirstSegmentOrNegative()
	{
		// The vertical segment at x = 4 crosses the 10-long segment from the origin at 4 / 10.
		assertEquals(0.4, MathExt.CheckSections(0, 0, 10, 0, 4, -1, 4, 1), 1e-6);
		// the line through A-B is crossed, but past the end of S-E
		assertTrue(MathExt.CheckSections(0, 0, 10, 0, 12, -1, 12, 1) < 0);
	}

	@Test
	public void insideTriangleForEitherWinding()
	{
		assertTrue(MathExt.IsInsideTri(1, 1, 0, 0, 4, 0, 0, 4));
		assertTrue(MathExt.IsInsideTri(1, 1, 0, 0, 0, 4, 4, 0));
		// The point (3,3) lies beyond the hypotenuse x + y = 4.
		assertFalse(MathExt.IsInsideTri(3, 3, 0, 0, 4, 0, 0, 4));
	}
}
