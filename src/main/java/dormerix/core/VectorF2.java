package dormerix.core;

public class VectorF2 {

	public double x;
	public double y;
	
	/**
	 * Shared scratch vectors with no owner; a caller that holds one across a call to code using
	 * the same one will see it overwritten.
	 */
	public static VectorF2 vecTmp1 = new VectorF2(); //! static vector for temp opers

	public static VectorF2 vecTmp2 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp3 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp4 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp5 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp6 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp7 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp8 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp9 = new VectorF2(); //! static vector for temp opers
	
	public static VectorF2 vecTmp10 = new VectorF2(); //! static vector for temp opers
	
	//! Normalization in place. Returns the previous length; a 0,0 vector stays 0,0.
	public double Normalize() {
	    // Length before scaling; a zero vector takes the else branch, so no division by zero
	    // happens here.
	    double fL = Math.sqrt(x*x + y*y);

	    if(fL > 0)
	    {
	        x /= fL;
	        y /= fL;
	    }
	    else
	    {
	        x = 0;
	        y = 0;
	    }

	    return fL;
	}
	
	//! Creates vector from angle (angle in degrees), starting from the (1,0) vector.
	public static void VectorFromAngle(float fAngle, VectorF2 dst) {
		  VectorF2 vec = new VectorF2();
		  vec.x = 1;
		  vec.y = 0;
		  float fRA = 3.1415F*fAngle/180.f;
		  MatrixF22 m = new MatrixF22();
		  m.MatrixF22_Rot((float)Math.sin(fRA), (float)Math.cos(fRA), fAngle);
		  m.MatrixF22_Mul_VectorF2(vec, dst);

	}
	
	//! Same as above, but starting from the given vector. Vector len doesn't matter.
	public static void VectorFromAngle(VectorF2 src, float fAngle, VectorF2 dst) {
		  VectorF2 vec = new VectorF2();
		  vec.x = src.x;
		  vec.y = src.y;
		  float fRA = 3.1415F*fAngle/180.f;
		  MatrixF22 m = new MatrixF22();
		  m.MatrixF22_Rot((float)Math.sin(fRA), (float)Math.cos(fRA), fAngle);
		  m.MatrixF22_Mul_VectorF2(vec, dst);
	}
	
	//! Angle from vec. Vec doesn't need to be normalized. Returns -3000 for a (near) zero vector.
	public static double AngleFromVector(VectorF2 src) {
		  double fAngle;
		  if((src.x == 0) && (src.y == 0))
		  {
		        fAngle = -3000.0;
		  }
		  else
		  {
		      float vec1_X = 1;
		      float vec1_Y = 0;


		      // Compares the squared length, so the cutoff 0.000001 equals a length of 0.001.
		      double fLength = src.x * src.x + src.y * src.y;
		      if(fLength <= 0.000001f)
		      {
		          fAngle = -3000.0;
		      }
		      else
		      {
		          double fCos;

		          fLength = Math.sqrt(fLength);

		          double vec2_X = src.x / fLength;
		          double vec2_Y = src.y / fLength;
		          fCos =  (vec1_X * vec2_X) + (vec1_Y * vec2_Y);
		         

		          // The dot product with (1,0) is just the normalized x, so acos gives only 0..180
		          // degrees; the sign of y picks the half below.
		          fAngle = MathExt.acos(fCos);

		          // radians to degrees
		          fAngle *= 57.29579162597656;

		          // A vector with negative y is reflected, for example (0,-1) gives 90 and then
		          // 270.
		          if(src.y < 0)
		          {
		              fAngle = 360.0 - fAngle;
		          }
		          
		          // Only a guard; after the reflection above fAngle is never negative if acos
		          // stays within 0..180.
		          if(fAngle < 0){
		        	  fAngle = 360 + fAngle; 
		          }
		          
		      }
		  }


		   return fAngle;
	}
	
	//! Same as above, but for given vector in (x,y). Vector len doesn't matter.
	public static double AngleFromVector(float x, float y) {
		  double fAngle;
		  
		  if( (x == 0) && (y == 0))
		  {
		        fAngle = -3000.0;
		  }
		  else
		  {
		      double vec1_X = 1;
		      double  vec1_Y = 0;

		      double fLength = x * x + y * y;
		      
		      if(fLength <= 0.000001)
		      {
		          fAngle = -3000.0;
		      }
		      else
		      {
		          double fCos;

		          fLength = Math.sqrt(fLength);

		          double vec2_X = x / fLength;
		          double vec2_Y = y / fLength;
		          fCos =  (vec1_X * vec2_X) + (vec1_Y * vec2_Y);

		          fAngle = MathExt.acos(fCos);
		          
		          // radians to degrees
		          fAngle *= 57.29579143313326;

		          if(y < 0)
		          {
		              fAngle = 360.0 - fAngle;
		          }
		          
		          if(fAngle < 0){
		        	  fAngle = 360 + fAngle; 
		          }
		          
		          
		      }
		  }

		   return fAngle;
	 }

	 public static double VectorF2_DotProduct( VectorF2 a, VectorF2 b ) {
		  return a.x*b.x + a.y*b.y;
	}
	
	
	
}
