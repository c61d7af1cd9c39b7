/*
 * Keeps the list of collision objects, runs each query against every one of them and keeps the
 * nearest hit. CheckCollision first rejects a start point inside any object with -10; otherwise it
 * returns the smallest hit fraction in 0..1, or 2 when nothing is hit. CheckCollisionEdgeEdge does
 * the same through each object's edge sweep. On a hit, both methods record the object and its
 * index for later reads.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;

import java.util.Vector;

class CollisionScene {
	private Vector m_arrObjects = null;

	public CollisionScene() {
		m_arrObjects = new Vector();

	}

	public void Destroy() {
		m_arrObjects.removeAllElements();
		m_arrObjects = null;
	}

	public int GetSize() {
		return m_arrObjects.size();
	}

	public CollisionObject Get(int nIndex) {
		if ((nIndex >= 0) && (nIndex < m_arrObjects.size())) {
			return (CollisionObject) (m_arrObjects.elementAt(nIndex));
		} else
			return null;
	}

	public void Add(CollisionObject p) {
		m_arrObjects.addElement(p);
	}
	
	/**
	 * Removes only the first element identical to o; an absent object leaves the list unchanged.
	 */
	public void Remove(CollisionObject o) {
		int nS = m_arrObjects.size();
		CollisionObject c;
		for (int i = 0; i < nS; i++) {// objects
			c = (CollisionObject)(m_arrObjects.elementAt(i)); 
			if( c == o){
				m_arrObjects.removeElementAt(i);
				break;
			}	
		}
	}

	public void Render() {
		int nS = m_arrObjects.size();
		for (int i = 0; i < nS; i++) {// objects
			((CollisionObject) (m_arrObjects.elementAt(i))).Render();
		}
	}

	protected double CheckCollision(double fStartX, double fStartY, double fStopX,
			double fStopY, VectorF2 vecPosition, VectorF2 vecDirection) {
		double fR, fMinRes;
		int i, nS;

		fMinRes = 2;

		nS = m_arrObjects.size();

		for (i = 0; i < nS; i++) {

			CollisionObject p = (CollisionObject) (m_arrObjects.elementAt(i));

			// Objects checked earlier may already have set the outputs; the break stops the scan,
			// and -10 replaces any such result.
			if (p.IsInside(fStartX, fStartY)) {
				fMinRes = -10.0;
				break;
			}

			fR = p.CheckCollisionWithMe(fStartX, fStartY, fStopX, fStopY, VectorF2.vecTmp9, VectorF2.vecTmp10);

			// Values outside 0..1 are skipped, which drops the -1 from inactive objects and the 2
			// that means no hit.
			if ((fR >= 0) && (fR <= 1)) {
				if (fR < fMinRes) {
					vecPosition.x = VectorF2.vecTmp9.x;
					vecPosition.y = VectorF2.vecTmp9.y;
					vecDirection.x = VectorF2.vecTmp10.x;
					vecDirection.y = VectorF2.vecTmp10.y;

					fMinRes = fR;
					m_nCollisionObjectIndex = i;

					m_LastCollisionObject = p;
				}
			}
		}

		return fMinRes;
	}

	/**
	 * Not reset by a query without a hit, so it can still name an object from an earlier call.
	 */
	public CollisionObject m_LastCollisionObject = null;
	public int m_nCollisionObjectIndex = -1;

	static VectorF2 vecOutPos = new VectorF2();
	static VectorF2 vecOutDir = new VectorF2();

	protected double CheckCollisionEdgeEdge(double x1, double y1, double x2, double y2,
			double fMoveDX, double fMoveDY, VectorF2 vecMove,
			VectorF2 vecDirection) {
		double fR, fMinRes;
		int i, nS;

		fMinRes = 2;

		nS = m_arrObjects.size();
		// Prints a trace line on every call made with a non-empty scene.
		if (nS > 0)
			System.out.println("TRACK: CheckCollisionEdgeEdge\t\t\t\tObjectsSize = " + nS);
		for (i = 0; i < nS; i++) {

			CollisionObject p = (CollisionObject) (m_arrObjects.elementAt(i));
			fR = p.CheckCollisionEdgeEdge(x1, y1, x2, y2, fMoveDX, fMoveDY,
					VectorF2.vecTmp9, VectorF2.vecTmp10);

			if ((fR >= 0) && (fR <= 1)) {
				if (fR < fMinRes) {
					vecMove.x = VectorF2.vecTmp9.x;
					vecMove.y = VectorF2.vecTmp9.y;
					vecDirection.x = VectorF2.vecTmp10.x;
					vecDirection.y = VectorF2.vecTmp10.y;
					fMinRes = fR;
					m_nCollisionObjectIndex = i;

					m_LastCollisionObject = p;
				}
			}
		}

		return fMinRes;
	}
}
