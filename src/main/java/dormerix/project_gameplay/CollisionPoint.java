/*
 * Mutable point on the ground plane, stored as X and Z.
 */
package dormerix.project_gameplay;

class CollisionPoint
{  
	public double m_fX;
	public double m_fZ;

	public CollisionPoint()
	{
		
	}
}
