package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class realizes planar shadows.
 *
 */
public class CGShadowPlanar {
  private static FloatBuffer       m_fVertexBuffer = null;
  private static FloatBuffer       m_fTexCoordBuffer = null;
  private static float m_Position[] = null;
  private static float m_UV[] = null;

  /**
   * Must run before Create; the arrays are kept across calls, while the direct buffers are always
   * reallocated.
   */
  public static void Init()
  {
	if (m_Position == null) m_Position = new float[12];
	if (m_UV == null) m_UV = new float[8];

	// Four bytes per float; native order is needed for GL to read the direct buffer.
	ByteBuffer vbb = ByteBuffer.allocateDirect(m_Position.length*4);
	vbb.order(ByteOrder.nativeOrder());
	m_fVertexBuffer = vbb.asFloatBuffer();
	vbb = ByteBuffer.allocateDirect(m_UV.length*4);
	vbb.order(ByteOrder.nativeOrder());
	m_fTexCoordBuffer = vbb.asFloatBuffer();
  }
  
  public static void Destroy()
  {
	m_Position = null;
	m_UV = null;
	m_fVertexBuffer = null;
	m_fTexCoordBuffer = null;
  }
  
  /**
   * Creates a planar shadow of given size. All texture mapping and
   * alpha processing is performed separately within Render() method
   * by using given shadow texture.
   *
   * The shadow is centered to (0, 0, 0). The Y world coordinate is used
   * for vertical position of shadow drawing.
   *
   * @param halfsizex half size of created shadow along x-axis
   * @param halfsizey half size of created shadow along z-axis
   */
  public static void Create(float halfsizex, float halfsizey) {
    // Four corners on the XZ plane at Y 0, in the order the triangle strip draws them as two
    // triangles.
    m_Position[0] = -halfsizex; m_Position[1] = 0; m_Position[2] = -halfsizey;
    m_Position[3] = -halfsizex; m_Position[4] = 0; m_Position[5] =  halfsizey;
    m_Position[6] =  halfsizex; m_Position[7] = 0; m_Position[8] = -halfsizey;
    m_Position[9] =  halfsizex; m_Position[10]= 0; m_Position[11]=  halfsizey;

    // Both buffers are rewound after writing so GL reads them from the start.
    m_fVertexBuffer.put(m_Position, 0, m_Position.length);
    m_fVertexBuffer.position(0);

    m_UV[0] = 0; m_UV[1]=0;
    m_UV[2] = 0; m_UV[3]=1;
    m_UV[4] = 1; m_UV[5]=0;
    m_UV[6] = 1; m_UV[7]=1;
    m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
    m_fTexCoordBuffer.position(0);
  }

  /**
   * Renders planar shadow created by Create() method. Note that the Create() method
   * must be called before calling this method!
   *
   * @param texture texture with shadow image
   * @param matrix shadow modeling matrix
   */
  public static void Render(CGTexture texture, float matrix[]) {
	// Lifts the shadow 0.01 above the ground so it does not fight the ground in depth; the
	// caller's array gets its height back once GL has loaded it.
	float fY = matrix[13];
	matrix[13] = fY + 0.01f;

	OpenGLRenderer.GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
    // Depth writes are off so the transparent quad does not hide what is drawn after it; they are
    // turned back on at the end.
    OpenGLRenderer.GL.glDepthMask(false);
    // The quad winds counter-clockwise; front face is set back to clockwise afterwards, which the
    // rest of the renderer relies on.
    OpenGLRenderer.GL.glFrontFace(GL10.GL_CCW);

    OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
    OpenGLRenderer.GL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
    OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);

    OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
    OpenGLRenderer.GL.glLoadIdentity();
    OpenGLRenderer.GL.glLoadMatrixf(matrix, 0);
    matrix[13] = fY;

    texture.Activate();

    OpenGLRenderer.GL.glColor4f(1,1,1,1);
    OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);
    OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);

    OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

    OpenGLRenderer.GL.glFrontFace(GL10.GL_CW);
    OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);
    OpenGLRenderer.GL.glDepthMask(true);
  }
}
