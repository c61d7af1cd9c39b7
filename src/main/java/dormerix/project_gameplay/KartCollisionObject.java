/*
 * Keeps a four-point collision outline of a kart in the XZ plane. Add fills the local points,
 * SetCurrentPosition rotates, scales and translates them into world space, and CollisionMove
 * sweeps the edge from point 0 to point 1 against a CollisionScene, so the calls should run in
 * that order.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;
import dormerix.graphic3d.MatrixF44;
import dormerix.graphic3d.VectorF3;

class KartCollisionObject
{	
	private VectorF3 m_LocalPoints[] = null;
	public VectorF3 m_GlobalPoints[] = null;
	
	public VectorF2 m_vecNewDir = new VectorF2();
	
	public KartCollisionObject()
	{
		m_LocalPoints = new VectorF3[4];
		m_GlobalPoints = new VectorF3[4];
		
		for( int i = 0; i < 4; ++i )
		{
			m_LocalPoints[i] = new VectorF3();
			m_GlobalPoints[i] = new VectorF3();
		}
	}
	
	/**
	 * Points 0 and 1 are stored as given; points 2 and 3 lie one fifth of the way from point 1 and
	 * point 0 toward the given coordinate, so 0 and 1 must be added first. Example: point 1 at
	 * (0,0) and input (10,5) give (2,1). Other indices are ignored.
	 */
	public void Add( int nIndex, double dX, double dZ )
	{
		if( nIndex == 0 || nIndex == 1 )
		{			
			m_LocalPoints[nIndex].x = (float)dX;
			m_LocalPoints[nIndex].y = 0;
			m_LocalPoints[nIndex].z = (float)dZ;
		}
		else
		if( nIndex == 2 )
		{
			double fDX = dX-m_LocalPoints[1].x;
			double fDZ = dZ-m_LocalPoints[1].z;
			
			m_LocalPoints[nIndex].x = m_LocalPoints[1].x+((float)fDX)/(5.0f);
			m_LocalPoints[nIndex].y = 0;
			m_LocalPoints[nIndex].z = m_LocalPoints[1].z+((float)fDZ)/(5.0f);
		}
		else
		if( nIndex == 3 )
		{
			double fDX = dX-m_LocalPoints[0].x;
			double fDZ = dZ-m_LocalPoints[0].z;
			
			m_LocalPoints[nIndex].x = m_LocalPoints[0].x+((float)fDX)/(5.0f);
			m_LocalPoints[nIndex].y = 0;
			m_LocalPoints[nIndex].z = m_LocalPoints[0].z+((float)fDZ)/(5.0f);
		}
	}
	
	/**
	 * fRot is in degrees; the method writes the shared static scratch matrices g_Matrix1 to
	 * g_Matrix3.
	 */
	public void SetCurrentPosition( float fRot, float fScale, 
			                        float fX, float fZ )
	{
		MatrixF44.MatrixF44_RotY( MatrixF44.g_Matrix1, 3.1415f*fRot/180.0f );
		MatrixF44.MatrixF44_Scale( MatrixF44.g_Matrix2, fScale, fScale, fScale );
		
		MatrixF44.MatrixF44_Multiply( MatrixF44.g_Matrix1, MatrixF44.g_Matrix2, MatrixF44.g_Matrix3 );
		
		for( int i = 0; i < 4; ++i )
		{			
			MatrixF44.MatrixF44_Mul_VectorF3( m_LocalPoints[i], MatrixF44.g_Matrix3, m_GlobalPoints[i] );			
			m_GlobalPoints[i].x += fX;
			m_GlobalPoints[i].z += fZ;
		}
	}
	
	/**
	 * Sweeps eleven evenly spaced samples along the edge by the move vector and returns the
	 * smallest hit fraction in [0,1], storing that hit's direction; 2 means no hit, and a -10
	 * result from any sample ends the loop with 2.
	 */
	public double CollisionMove( double fMoveX, double fMoveZ, CollisionScene cs )
	{
		float dX = m_GlobalPoints[1].x-m_GlobalPoints[0].x;
		float dZ = m_GlobalPoints[1].z-m_GlobalPoints[0].z;	
				
		float x = m_GlobalPoints[0].x;
		float z = m_GlobalPoints[0].z;
		
		float fDX = dX/10.0f;
		float fDZ = dZ/10.0f;
				
		double fMin = 2.0;
		
		for( int i = 0; i <= 10; ++i )
		{			
			double fRet = cs.CheckCollision( m_GlobalPoints[0].x+((float)i)*fDX, 
					                         m_GlobalPoints[0].z+((float)i)*fDZ,
					                         m_GlobalPoints[0].x+((float)i)*fDX+fMoveX, 
					                         m_GlobalPoints[0].z+((float)i)*fDZ+fMoveZ,
					                         VectorF2.vecTmp6, VectorF2.vecTmp4 );
			
			if( fRet == -10 )
			{
				fMin = 2;
				break;
			}
			else
			{
				if( fRet >= 0 && fRet <= 1 )
				{
					if( fRet < fMin )
					{
						fMin = fRet;						
						m_vecNewDir.x = VectorF2.vecTmp4.x; 
						m_vecNewDir.y = VectorF2.vecTmp4.y; 						
						
						CGSoundSystem.ForceVibrate( 50 );
					}
				}
			}
		}
		
		return fMin;
	}
}
