package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CollisionEdgeTest {

	private static CollisionEdge edge(double x1, double z1, double x2, double z2)
	{
		CollisionEdge e = new CollisionEdge();
		e.m_Point1 = new CollisionPoint();
		e.m_Point1.m_fX = x1;
		e.m_Point1.m_fZ = z1;
		e.m_Point2 = new CollisionPoint();
		e.m_Point2.m_fX = x2;
		e.m_Point2.m_fZ = z2;
		// The transform is built after both points are set, because it is derived from them.
		e.GenerateTransformMatrix();
		return e;
	}

	// MatrixF22.GetTransformMatrix2 turns the side onto +Y, so the side is 0 <= y <= its length.
	// The segment (6,2)-(9,2) moved by (-5.5,5.5) first touches the line x = z in slice 10 of 25,
	// at about (3.8,4.2): inside the side (0,0)-(10,10), beyond the end of (0,0)-(1,1).
	@Test
	public void movedSegmentHitsDiagonalSideOnlyWithinItsLength()
	{
		// At 9/25 = 0.36 the left end is at (4.02, 3.98), still with x > z. At 10/25 it is at
		// (3.8, 4.2), so 0.36 is returned. -1 means no hit.
		assertEquals(9 / 25.0, edge(0, 0, 10, 10).CheckCollision(6, 2, 9, 2, -5.5, 5.5), 1e-9);
		assertEquals(-1.0, edge(0, 0, 1, 1).CheckCollision(6, 2, 9, 2, -5.5, 5.5), 0);
	}

	// The side (0,0)-(0,10) is its own frame. A level segment (x 5..8) and a parallel one (at x 5)
	// slide along the side's direction into its span but stay beside it, so neither touches it.
	@Test
	public void segmentBesideTheSideDoesNotHitIt()
	{
		assertEquals(-1.0, edge(0, 0, 0, 10).CheckCollision(5, -3, 8, -3, 0, 6), 0);
		assertEquals(-1.0, edge(0, 0, 0, 10).CheckCollision(5, -4, 5, -2, 0, 6), 0);
	}
}
