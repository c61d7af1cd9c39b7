/*
 * Tests a moving line segment against one fixed edge by moving everything into the edge's own
 * frame. GenerateTransformMatrix needs both points set and must run before CheckCollision. It
 * stores an offset that puts m_Point1 at the origin and a 2x2 matrix built from the edge vector.
 * CheckCollision then treats the edge as lying on x = 0 between y = 0 and m_Y4, and steps the
 * segment along the move. The VectorF2 scratch vectors are shared statics, so these calls
 * overwrite values other code may hold in them.
 */
package dormerix.project_gameplay;

import dormerix.core.MatrixF22;
import dormerix.core.VectorF2;

class CollisionEdge
{  
	CollisionPoint  m_Point1;
	CollisionPoint  m_Point2;
	  
	double          m_fOffsetX;
	double          m_fOffsetZ;
	  
	MatrixF22       m_TransformMatrix;
	double            m_X4;
	double            m_Y4;

	/**
	 * Number of sub-steps over the move; the loop runs 26 times, for i = 0 through 25.
	 */
	private static final double  eIterationSize = 25.0;

	public CollisionEdge()
	{
		
	}
	
	public void GenerateTransformMatrix()
	{

		m_TransformMatrix = new MatrixF22();
		
		m_fOffsetX = -m_Point1.m_fX;
		m_fOffsetZ = -m_Point1.m_fZ;
	  
		VectorF2.vecTmp1.x = m_Point2.m_fX - m_Point1.m_fX;
		VectorF2.vecTmp1.y = m_Point2.m_fZ - m_Point1.m_fZ;
		MatrixF22.GetTransformMatrix2(VectorF2.vecTmp1, m_TransformMatrix);

		// Transforming the edge vector itself gives the edge's far end in edge space; only its y
		// part is read later.
		m_TransformMatrix.MatrixF22_Mul_VectorF2(VectorF2.vecTmp1, VectorF2.vecTmp7);
	  
		m_X4 = VectorF2.vecTmp7.x;
		m_Y4 = VectorF2.vecTmp7.y;
	}

	public double CheckCollision(double x1, double y1, double x2, double y2, double fMoveDX, double fMoveDY)
	{
		VectorF2.vecTmp2.x = m_fOffsetX + x1;
		VectorF2.vecTmp2.y = m_fOffsetZ + y1;
		m_TransformMatrix.MatrixF22_Mul_VectorF2(VectorF2.vecTmp2, VectorF2.vecTmp8);
	  
		VectorF2.vecTmp2.x = m_fOffsetX + x2;
		VectorF2.vecTmp2.y = m_fOffsetZ + y2;
		m_TransformMatrix.MatrixF22_Mul_VectorF2(VectorF2.vecTmp2, VectorF2.vecTmp9);
	  
		VectorF2.vecTmp2.x = fMoveDX;
		VectorF2.vecTmp2.y = fMoveDY;
		m_TransformMatrix.MatrixF22_Mul_VectorF2(VectorF2.vecTmp2, VectorF2.vecTmp5);

		double ddxx     = VectorF2.vecTmp5.x;
		double ddyy =     VectorF2.vecTmp5.y;  

		double    yy4, yyy;
		double    xx1, yy1, xx2, yy2, currentDX, currentDY, t;

		yy4 = m_Y4;

		// step the moving segment along the move vector in edge space
		for (double i = 0; i <= eIterationSize; i += 1.0)
		{
		  currentDX = i * ddxx / eIterationSize;
		  currentDY = i * ddyy / eIterationSize;
		  xx1 = VectorF2.vecTmp8.x + currentDX;
		  yy1 = VectorF2.vecTmp8.y + currentDY;
		  xx2 = VectorF2.vecTmp9.x + currentDX;
		  yy2 = VectorF2.vecTmp9.y + currentDY;

		  if (yy1 == yy2)
		  {
		    // Returns the fraction reached one step before contact: a first hit at i = 5 gives (5
		    // - 1) / 25 = 0.16, while a hit at i = 0 gives -0.04.
		    if ((yy1 >= 0.0) && (yy1 <= yy4) && (xx1 * xx2 <= 0.0)) return (i-1.0)/eIterationSize;
		  } else 
		  if (xx1 == xx2)
		  {
		    if ((xx1 == 0.0) && ((yy1 >= 0.0) && (yy1 < yy4) ||
		        (yy2 >= 0.0) && (yy2 < yy4))) return (i-1.0)/eIterationSize;
		  } else
		  {
		    t = (0.0 - xx1)/(xx2 - xx1);
		    if ((t >= 0.0) && (t <= 1.0))
		    {
		      yyy = yy1+(yy2-yy1)*t;
		      if ((yyy >= 0.0) && (yyy <= yy4)) return (i-1.0)/eIterationSize;
		    }
		  }
		}

		return -1.0;
	
	}
	  
	
}
