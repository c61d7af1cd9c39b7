/*
 * Draws one textured, colored quad as a particle through the fixed-function OpenGL ES pipeline.
 * Each instance keeps its own four corners, texture coordinates, color and flags, but every
 * instance copies them into one set of static arrays and direct buffers before drawing. The
 * expected order is PrepareToDisplay once to set texture, blend and depth state, then Display for
 * each particle, then RestoreAfterDisplay. With billboarding on, Display first turns the quad to
 * face the camera using the camera's billboard matrix.
 */
package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.MatrixF44;
import dormerix.graphic3d.VectorF3;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CGParticlePlanarObject {

	/**
	 * Static switch read by PrepareToDisplay, Display and RestoreAfterDisplay; while it is 0 none
	 * of them issues any GL call.
	 */
	public static int m_nActive = 1;
	
	/** Shared vertex data arrays */
	private static float[] m_Position = null;
	private static float[] m_UV = null;
	private static float[] m_Color = null;
	/** Shared direct buffers handed to OpenGL */
	private static FloatBuffer m_fVertexBuffer = null;
	private static FloatBuffer m_fTexCoordBuffer = null;
	private static FloatBuffer m_fColorBuffer = null;
	
	protected CGTexture        		m_pTexture;		
	/**
	 * Corners are indexed 0 to 3 in triangle-strip order, so 0 and 3 are diagonal, 1 lies along
	 * the first edge from 0 and 2 along the second.
	 */
	protected float[]       		m_arrX = new float[4];
	protected float[]       		m_arrY = new float[4];
	protected float[]       		m_arrZ = new float[4];

	protected float[]       		m_arrU = new float[4];
	protected float[]       		m_arrV = new float[4];

	protected float[]       		m_RGBAColor = new float[4];

	/**
	 * Any value above 0 makes Display rebuild the corners to face the camera; 0 draws them exactly
	 * as set.
	 */
	protected int           		m_nBillboard = 0;
	protected int           		m_nAdditive = 0;
	
	public CGParticlePlanarObject()
	{
		// Only the first instance allocates the shared arrays and their native-order direct
		// buffers; later instances find them non-null and reuse them.
		if(m_Position == null){
			m_Position = new float[12];
			
			// a float has 4 bytes so we allocate for each coordinate 4 bytes
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Position.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fVertexBuffer = vbb.asFloatBuffer();
		}
		
		if(m_UV == null){
			m_UV = new float[8];
			
			// a float has 4 bytes so we allocate for each coordinate 4 bytes
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_UV.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fTexCoordBuffer = vbb.asFloatBuffer();
		}
		
		if(m_Color == null){
			m_Color = new float[16];
			
			// a float has 4 bytes so we allocate for each coordinate 4 bytes
			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Color.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fColorBuffer = vbb.asFloatBuffer();
		}
	}


	/**
	 * nIndex must be 0 to 3, or the array store throws ArrayIndexOutOfBoundsException.
	 */
	public void SetPos(int nIndex, float x, float y, float z)
	{
	  m_arrX[nIndex] = x;
	  m_arrY[nIndex] = y;
	  m_arrZ[nIndex] = z;
	}

	public void SetUV(int nIndex, float u, float v)
	{
	  m_arrU[nIndex] = u;
	  m_arrV[nIndex] = v;
	}

	public void SetColor(float r, float g, float b, float a)
	{
	  m_RGBAColor[0] = r;
	  m_RGBAColor[1] = g;
	  m_RGBAColor[2] = b;
	  m_RGBAColor[3] = a;  
	}

	public void SetAdditive(int n)
	{
	  m_nAdditive = n;
	}

	void SetTexture(CGTexture pT)
	{
	  m_pTexture = pT;
	}

	public CGTexture LoadTexture(String szFileName)
	{
	  // Keeps only the text after the last '/' or '\\' and loads it from /Particles/, so
	  // "fx/smoke.png" becomes "/Particles/smoke.png"; a name with no separator returns null.
	  int nL = szFileName.length();
	  for(int i=nL-1; i>=0; i--)
	  {
	    if( (szFileName.charAt(i) == '/') || (szFileName.charAt(i) == '\\') )
	    {
	    	String str = szFileName.substring(i + 1);
	      return TextureManager.CreateFilteredTexture("/Particles/"+str);
	    }
	  }
	  return null;
	}

	public void PrepareToDisplay(CGTexture pTexture, int nAdditive)
	{
		if (m_nActive != 0) {
			OpenGLRenderer.GL.glActiveTexture(GL10.GL_TEXTURE0);
			OpenGLRenderer.GL.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
			OpenGLRenderer.GL.glEnable(GL10.GL_TEXTURE_2D);
			// Particles are depth-tested but do not write depth, so overlapping translucent quads
			// do not hide one another.
			OpenGLRenderer.GL.glDepthMask(false);
			OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST); 
			OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
			OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
			// With an identity modelview, the corner coordinates pass straight to the projection
			// unchanged.
			OpenGLRenderer.GL.glLoadIdentity(); 

			m_pTexture = pTexture;
			if (m_pTexture != null) {
				m_pTexture.Activate();
			}

			m_nAdditive = nAdditive;
			if (m_nAdditive > 0) {	
				// Additive mode adds source to destination (ONE, ONE); otherwise standard alpha
				// blending is used.
				OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			} else {	// Non-additive (alpha) blending
				OpenGLRenderer.GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			}
		}
	}

	public void Display()
	{
		if (m_nActive != 0) {
			float fR = m_RGBAColor[0];
			float fG = m_RGBAColor[1];
			float fB = m_RGBAColor[2];
			float fA = m_RGBAColor[3];
			// Additive blending ignores alpha, so it is folded into the color: (1, 0.5, 0, 0.5)
			// becomes (0.5, 0.25, 0, 1).
			if (m_nAdditive > 0) {
				fR *= fA; fG *= fA; fB *= fA; fA = (float)1.0;
			}
			
			if (m_nBillboard > 0) {
				// Center is the midpoint of diagonal corners 0 and 3; half-height is the distance
				// from it to the midpoint of edge 0-1, half-width the distance to the midpoint of
				// edge 0-2.
				float fXX = (float)0.5*(m_arrX[0]+m_arrX[3]);
				float fYY = (float)0.5*(m_arrY[0]+m_arrY[3]);
				float fZZ = (float)0.5*(m_arrZ[0]+m_arrZ[3]);
				float fUpX = (float)0.5*(m_arrX[0]+m_arrX[1]);
				float fUpY = (float)0.5*(m_arrY[0]+m_arrY[1]);
				float fUpZ = (float)0.5*(m_arrZ[0]+m_arrZ[1]);
				float fLengthUp = (float)Math.sqrt((fUpX-fXX)*(fUpX-fXX)+(fUpY-fYY)*(fUpY-fYY)+(fUpZ-fZZ)*(fUpZ-fZZ));
				// The g_Vector7, g_Vector8 and g_Vector9 scratch vectors are static and shared, so
				// their results are used here before any other code can reuse them.
				VectorF3 vIn = VectorF3.g_Vector7;
				vIn.x = 0; vIn.y = fLengthUp; vIn.z = 0;
				VectorF3 vUp = VectorF3.g_Vector8;
				MatrixF44.MatrixF44_Mul_VectorF3(vIn, CGCamera.m_BillboardMtx, vUp);
				fUpX = (float)0.5*(m_arrX[0]+m_arrX[2]);
				fUpY = (float)0.5*(m_arrY[0]+m_arrY[2]);
				fUpZ = (float)0.5*(m_arrZ[0]+m_arrZ[2]);
				float fLengthLeft = (float)Math.sqrt((fUpX-fXX)*(fUpX-fXX)+(fUpY-fYY)*(fUpY-fYY)+(fUpZ-fZZ)*(fUpZ-fZZ));
				vIn.x = fLengthLeft; vIn.y = 0; vIn.z = 0;
				VectorF3 vLeft = VectorF3.g_Vector9;
				MatrixF44.MatrixF44_Mul_VectorF3(vIn, CGCamera.m_BillboardMtx, vLeft);
				// Corners are rebuilt from center plus or minus the rotated up and side vectors
				// and overwrite the stored ones. With an identity matrix, corners (-1,1,0),
				// (1,1,0), (-1,-1,0), (1,-1,0) give center 0, half-sizes 1, and the same corners
				// back.
				m_arrX[0] = vUp.x+fXX-vLeft.x; m_arrY[0] = vUp.y+fYY-vLeft.y; m_arrZ[0] = vUp.z+fZZ-vLeft.z;
				m_arrX[1] = vUp.x+fXX+vLeft.x; m_arrY[1] = vUp.y+fYY+vLeft.y; m_arrZ[1] = vUp.z+fZZ+vLeft.z;
				m_arrX[2] = fXX-vUp.x-vLeft.x; m_arrY[2] = fYY-vUp.y-vLeft.y; m_arrZ[2] = fZZ-vUp.z-vLeft.z;
				m_arrX[3] = fXX-vUp.x+vLeft.x; m_arrY[3] = fYY-vUp.y+vLeft.y; m_arrZ[3] = fZZ-vUp.z+vLeft.z;
			}
			
		   	/* m_Position holds the x, y, z coordinates of the particle's
		   	 * four quad vertices, one vertex after another.
			 */
			m_Position[0] = m_arrX[0];
			m_Position[1] = m_arrY[0];
			m_Position[2] = m_arrZ[0];

			m_Position[3] = m_arrX[1];
			m_Position[4] = m_arrY[1];
			m_Position[5] = m_arrZ[1];

			m_Position[6] = m_arrX[2];
			m_Position[7] = m_arrY[2];
			m_Position[8] = m_arrZ[2];

			m_Position[9]  = m_arrX[3];
			m_Position[10] = m_arrY[3];
			m_Position[11] = m_arrZ[3];
								
			m_fVertexBuffer.put(m_Position, 0, m_Position.length);
			// put advances the buffer position to 12; resetting it lets GL read from the start and
			// lets the next put start at 0.
			m_fVertexBuffer.position(0);
			OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);
	
			/**m_UV array to render the particles texture on the planar object
			 * 
			 * */
			m_UV[0] = m_arrU[0];
			m_UV[1] = m_arrV[0];

			m_UV[2] = m_arrU[1];
			m_UV[3] = m_arrV[1];

			m_UV[4] = m_arrU[2];
			m_UV[5] = m_arrV[2];

			m_UV[6] = m_arrU[3];
			m_UV[7] = m_arrV[3];
			
			m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
			m_fTexCoordBuffer.position(0);
			OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
					
			/**We set the color for the particle to render with, using
			 * glColor4f() function OpenGL function
			 * */				                 
			OpenGLRenderer.GL.glColor4f(fR, fG, fB, fA);
			
			/**Now after we have set all the buffers needed to draw
			 * the particle we draw it as a triangle strip
			 * */
			OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);  
		}
	}

	public void RestoreAfterDisplay()
	{
		if (m_nActive != 0) {
			// Turns depth writing back on and resets blending to ONE, ONE_MINUS_SRC_ALPHA with
			// blend still enabled.
			OpenGLRenderer.GL.glDepthMask(true);
			OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST);
			OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
	}

	public void SetBillboard(int i)
	{
	  m_nBillboard = i;
	}

	public int GetBillboard()
	{
	  return m_nBillboard;
	}
}
