/*
 * Holds one collision shape as an ordered list of ground-plane points and answers movement queries
 * against it. There are two paths. CheckCollisionWithMe walks the polygon's sides through
 * CheckCollisionWithLine, while CheckCollisionEdgeEdge uses CollisionEdge objects that CreateEdges
 * must build first. Both return the smallest hit fraction of the move and write a reflected unit
 * direction for the caller. Results pass through static vectors (vecOutPos, vecOutDir and the
 * VectorF2 scratch values), so queries must not overlap.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.VectorF2;
import dormerix.graphic3d.CGObject;

import java.util.Vector;

class CollisionObject {
	public GameObject m_pGameObject = null;

	/**
	 * Corners in insertion order; consecutive points form the sides, and the last side wraps back
	 * to the first point.
	 */
	private Vector m_arrPoints = null;
	private Vector m_arrEdges = null;
	public static CGObject m_RenderObject = null;
	public int m_nObjectID = -1;

	public CollisionObject() {
		m_arrPoints = new Vector();
		m_bActive = true;

		m_RenderObject = CGObject.CreateObject("SMALL\\\\AA_BOJA_01.G");
	}

	public void Inactive() {
		m_bActive = false;
	}

	public boolean m_bActive = true;
	/**
	 * Start, in app time, of an 800 ms window during which CheckCollisionEdgeEdge reports no hit;
	 * any value of zero or less means no window.
	 */
	public long m_nInactiveTime = -1;

	/**
	 * After this, IsInside and CheckCollisionWithMe treat the object as empty through their null
	 * check.
	 */
	public void Destroy() {
		m_arrPoints.removeAllElements();
		m_arrPoints = null;
	}

	public int GetSize() {
		return m_arrPoints.size();
	}

	/**
	 * Returns null for an index outside 0..size-1 instead of throwing.
	 */
	public CollisionPoint Get(int nIndex) {
		if ((nIndex >= 0) && (nIndex < m_arrPoints.size())) {
			return (CollisionPoint) (m_arrPoints.elementAt(nIndex));
		} else
			return null;
	}

	public void Add(double x, double y) {
		CollisionPoint p = new CollisionPoint();
		p.m_fX = x;
		p.m_fZ = y;

		m_arrPoints.addElement(p);
	}

	/**
	 * Builds one edge per consecutive pair of points, plus a closing edge from point 3 back to
	 * point 0. With fewer than three points it returns early and m_arrEdges stays null.
	 */
	public void CreateEdges() {
		int nS = m_arrPoints.size();
		if (nS < 3)
			return;

		m_arrEdges = new Vector();

		CollisionEdge ce;

		for (int i = 1; i < nS; i++) {
			ce = new CollisionEdge();
			ce.m_Point1 = ((CollisionPoint) (m_arrPoints.elementAt(i - 1)));
			ce.m_Point2 = ((CollisionPoint) (m_arrPoints.elementAt(i)));
			ce.GenerateTransformMatrix();
			m_arrEdges.addElement(ce);
		}

		ce = new CollisionEdge();
		ce.m_Point1 = ((CollisionPoint) (m_arrPoints.elementAt(3)));
		ce.m_Point2 = ((CollisionPoint) (m_arrPoints.elementAt(0)));
		ce.GenerateTransformMatrix();
		m_arrEdges.addElement(ce);
	}

	/**
	 * Finds the earliest edge hit for a segment swept by (fMoveDX, fMoveDY). It returns that
	 * fraction, -1 when no edge is hit, or 2 inside the invulnerability window.
	 */
	protected double CheckCollisionEdgeEdge(double fStartX, double fStartY, double fStopX,
			double fStopY, double fMoveDX, double fMoveDY, VectorF2 vecMove,
			VectorF2 vecDirection) {
		double fRet, fMin;
		int i, nS;
		int nIndex;

		// invulnerability check for 800ms
		if ((m_nInactiveTime > 0)
				&& (ApplicationData.getAppTime() - m_nInactiveTime < 800))
			return 2;

		// Once the window has passed it is cleared, so later calls skip the time check until it is
		// set again.
		m_nInactiveTime = -1;

		nS = m_arrEdges.size();
		fMin = 2;
		nIndex = -1;

		for (i = 0; i < nS; i++) {
			CollisionEdge ce = ((CollisionEdge) (m_arrEdges.elementAt(i)));
			fRet = ce.CheckCollision(fStartX, fStartY, fStopX, fStopY, fMoveDX,
					fMoveDY);
			if ((fRet >= 0) && (fRet < fMin)) {
				fMin = fRet;
				nIndex = i;
			}
		}

		// vecMove and vecDirection are written only after every edge is checked, because
		// CollisionEdge.CheckCollision overwrites scratch vectors such as vecTmp9, which a caller
		// may have passed in as these outputs.
		if (nIndex >= 0) {
			CollisionEdge ce = ((CollisionEdge) (m_arrEdges.elementAt(nIndex)));
			vecMove.x = fMin * fMoveDX;
			vecMove.y = fMin * fMoveDY;
			// reflect the move direction off the hit edge
			VectorF2.vecTmp3.x = fMoveDX;
			VectorF2.vecTmp3.y = fMoveDY;
			VectorF2.vecTmp3.Normalize();

			VectorF2.vecTmp4.x = -(ce.m_Point2.m_fZ - ce.m_Point1.m_fZ);
			VectorF2.vecTmp4.y = ce.m_Point2.m_fX - ce.m_Point1.m_fX;
			VectorF2.vecTmp4.Normalize();

			double dot = VectorF2.vecTmp3.x * VectorF2.vecTmp4.x
					+ VectorF2.vecTmp3.y * VectorF2.vecTmp4.y;
			// Reflection d - 2(d·n)n: for an edge from (0,0) to (0,1) the normal is (-1,0), so a
			// move of (1,0) gives dot -1 and a new direction of (-1,0).
			vecDirection.x = VectorF2.vecTmp3.x - 2 * VectorF2.vecTmp4.x * dot;
			vecDirection.y = VectorF2.vecTmp3.y - 2 * VectorF2.vecTmp4.y * dot;
			vecDirection.Normalize();
			return fMin;
		} else
			return -1;
	}

	public void Render() {
	}

	/**
	 * Results of the latest hit in CheckCollisionWithLine, which CheckCollisionWithMe copies out;
	 * these are shared by all instances.
	 */
	static VectorF2 vecOutPos = new VectorF2();
	static VectorF2 vecOutDir = new VectorF2();

	/**
	 * Tests the side running from point nIndex+1 (point 0 for the last index) to point nIndex. It
	 * returns the hit fraction along start-to-stop and fills vecOutPos and vecOutDir, or returns
	 * -1.
	 */
	protected double CheckCollisionWithLine(int nIndex, double fStartX,
			double fStartY, double fStopX, double fStopY) {
		double fRet;

		double x2 = Get(nIndex).m_fX;
		double y2 = Get(nIndex).m_fZ;
		double x1, y1;

		if (nIndex == GetSize() - 1) {
			x1 = Get(0).m_fX;
			y1 = Get(0).m_fZ;
		} else {
			x1 = Get(nIndex + 1).m_fX;
			y1 = Get(nIndex + 1).m_fZ;
		}

		VectorF2.vecTmp6.x = -(y2 - y1);
		VectorF2.vecTmp6.y = x2 - x1;
		VectorF2.vecTmp6.Normalize();

		VectorF2.vecTmp7.x = (fStopX - fStartX);
		VectorF2.vecTmp7.y = (fStopY - fStartY);
		VectorF2.vecTmp7.Normalize();

		// only lines facing against the movement can be hit
		if (VectorF2.vecTmp6.x * VectorF2.vecTmp7.x + VectorF2.vecTmp6.y
				* VectorF2.vecTmp7.y < 0.0) {
			fRet = -1;
		} else

		{
			// Coordinates are narrowed to float for MathExt.CheckSections. A non-negative result
			// is used as the fraction along start-to-stop, so 0.5 places vecOutPos at the
			// segment's midpoint.
			fRet = MathExt.CheckSections((float) fStartX, (float) fStartY,
					(float) fStopX, (float) fStopY, (float) x1, (float) y1,
					(float) x2, (float) y2);

			if (fRet >= 0) {
				vecOutPos.x = fRet * (fStopX - fStartX) + fStartX;
				vecOutPos.y = fRet * (fStopY - fStartY) + fStartY;
				VectorF2.vecTmp3.x = (fStopX - fStartX);
				VectorF2.vecTmp3.y = (fStopY - fStartY);
				VectorF2.vecTmp3.Normalize();

				VectorF2.vecTmp4.x = -(y2 - y1);
				VectorF2.vecTmp4.y = x2 - x1;
				VectorF2.vecTmp4.Normalize();

				double dot = VectorF2.vecTmp3.x * VectorF2.vecTmp4.x
						+ VectorF2.vecTmp3.y * VectorF2.vecTmp4.y;
				vecOutDir.x = VectorF2.vecTmp3.x - 2 * VectorF2.vecTmp4.x * dot;
				vecOutDir.y = VectorF2.vecTmp3.y - 2 * VectorF2.vecTmp4.y * dot;
				vecOutDir.Normalize();
			} else {
				fRet = -1;
			}
		}

		return fRet;
	}

	/**
	 * Splits the shape into triangles 0-1-2 and 0-2-3, so only the first four points count; an
	 * inactive or empty object is never inside.
	 */
	public boolean IsInside(double fStartX, double fStartY) {
		if ((m_arrPoints == null) || (m_arrPoints.size() == 0) || (!m_bActive))
			return false;
		if (MathExt.IsInsideTri(fStartX, fStartY, Get(0).m_fX, Get(0).m_fZ, Get(1).m_fX, Get(1).m_fZ, Get(2).m_fX, Get(2).m_fZ)) {
			return true;
		} else if (MathExt.IsInsideTri(fStartX, fStartY, Get(0).m_fX, Get(0).m_fZ, Get(2).m_fX, Get(2).m_fZ, Get(3).m_fX, Get(3).m_fZ)) {
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Returns -1 for an empty or inactive object, 2 when no side is hit, and otherwise the
	 * smallest fraction, with vecPosition and vecDirection copied from that hit. With no hit the
	 * outputs are left unchanged.
	 */
	protected double CheckCollisionWithMe(double fStartX, double fStartY, double fStopX,
	  double fStopY, VectorF2 vecPosition, VectorF2 vecDirection) {
		double fRet, fMin;
		int i, nS;

		if ((m_arrPoints == null) || (m_arrPoints.size() == 0) || (!m_bActive))
			return -1;

		fMin = 2;
		nS = GetSize();

		for (i = 0; i < nS; i++) {
			fRet = CheckCollisionWithLine(i, fStartX, fStartY, fStopX, fStopY);

			if ((fRet >= 0) && (fRet < fMin)) {
				fMin = fRet;

				vecPosition.x = vecOutPos.x;
				vecPosition.y = vecOutPos.y;
				vecDirection.x = vecOutDir.x;
				vecDirection.y = vecOutDir.y;
			}
		}

		return fMin;
	}
}
