/*
 * Stores one submesh's indexed triangles with their vertex records, a texture and material scale
 * factors, and turns them into unindexed geometry. CreateBuffers copies each face's three vertices
 * into direct native-order float buffers for positions, normals and texture coordinates. It then
 * drops the index and vertex arrays, so it can run only once per node.
 */
package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class CGSubMeshNode {
	public short m_pIndexes[];
	public CUSTOMVERTEX m_arrVert[];
	public int m_iFaceNr = 0;
	public int m_iVertNr = 0;

	public CGTexture m_pTexture1 = null;
	
	protected float m_fSpecularColorR = 1.0f;
	protected float m_fSpecularColorG = 1.0f;
	protected float m_fSpecularColorB = 1.0f;
	protected float m_fSpecularScale = 0.0f;
	protected float m_fSpecularExpon = 0.0f;
	protected float m_fLightScale = 0.0f;
	protected float m_fBumpScale = 0.0f;
	protected float m_fGlossyScale = 0.0f;

	
	public ShortBuffer m_fIndexesBuffer;
	public FloatBuffer m_fVertexBuffer = null;
	public FloatBuffer m_fNormalBuffer = null;
	public FloatBuffer m_fTexCoordBuffer = null;

	public CGSubMeshNode()
  {

  }

 // Expands the indexed faces into flat vertex, normal and texture coordinate buffers
 public void CreateBuffers(int nMaxFaces)
 {
  // With a limit of 0, nothing is built and all three buffers stay null.
  if (nMaxFaces==0) return;
  // Capping m_iFaceNr itself keeps the stored face count in line with the buffers.
  if (m_iFaceNr > nMaxFaces)
  {
    m_iFaceNr = nMaxFaces;
  }
  

  // Three vertices per face, three floats each: 10 faces give 90 position floats, 90 normal floats
  // and 60 UV floats.
  float arrPosition[] = new float[m_iFaceNr * 3 * 3];
  float arrNormal[] = new float[m_iFaceNr * 3 * 3];
  float arrUv[] = new float[m_iFaceNr * 3 * 2];

  for (int i=0; i<m_iFaceNr;i++)
  {
    // The indexes are signed shorts, so only vertices 0 to 32767 can be reached.
    int nIndexV0 = m_pIndexes[i*3+0];
    int nIndexV1 = m_pIndexes[i*3+1];
    int nIndexV2 = m_pIndexes[i*3+2];

    arrPosition[i*9+0] = m_arrVert[nIndexV0].position[0];
    arrPosition[i*9+1] = m_arrVert[nIndexV0].position[1];
    arrPosition[i*9+2] = m_arrVert[nIndexV0].position[2];

    arrPosition[i*9+3] = m_arrVert[nIndexV1].position[0];
    arrPosition[i*9+4] = m_arrVert[nIndexV1].position[1];
    arrPosition[i*9+5] = m_arrVert[nIndexV1].position[2];
    
    arrPosition[i*9+6] = m_arrVert[nIndexV2].position[0];
    arrPosition[i*9+7] = m_arrVert[nIndexV2].position[1];
    arrPosition[i*9+8] = m_arrVert[nIndexV2].position[2];

    arrNormal[i*9+0] = m_arrVert[nIndexV0].normal[0];
    arrNormal[i*9+1] = m_arrVert[nIndexV0].normal[1];
    arrNormal[i*9+2] = m_arrVert[nIndexV0].normal[2];

    arrNormal[i*9+3] = m_arrVert[nIndexV1].normal[0];
    arrNormal[i*9+4] = m_arrVert[nIndexV1].normal[1];
    arrNormal[i*9+5] = m_arrVert[nIndexV1].normal[2];
    
    arrNormal[i*9+6] = m_arrVert[nIndexV2].normal[0];
    arrNormal[i*9+7] = m_arrVert[nIndexV2].normal[1];
    arrNormal[i*9+8] = m_arrVert[nIndexV2].normal[2];

	arrUv[i*6+0] = m_arrVert[nIndexV0].tu;
	// The vertical texture coordinate is flipped, so a tv of 0.25 is stored as 0.75.
	arrUv[i*6+1] = 1.0f - m_arrVert[nIndexV0].tv;
    arrUv[i*6+2] = m_arrVert[nIndexV1].tu;
    arrUv[i*6+3] = 1.0f - m_arrVert[nIndexV1].tv;
    arrUv[i*6+4] = m_arrVert[nIndexV2].tu;
    arrUv[i*6+5] = 1.0f - m_arrVert[nIndexV2].tv;
  }

  m_arrVert = null;

   
  // Four bytes per float in native byte order; rewinding to 0 after put lets readers start at the
  // first float.
  ByteBuffer vbb = ByteBuffer.allocateDirect(arrPosition.length * 4);
  vbb.order(ByteOrder.nativeOrder());
  m_fVertexBuffer = vbb.asFloatBuffer();
  m_fVertexBuffer.put(arrPosition);
  m_fVertexBuffer.position(0);
    
  vbb = ByteBuffer.allocateDirect(arrNormal.length * 4);
  vbb.order(ByteOrder.nativeOrder());
  m_fNormalBuffer = vbb.asFloatBuffer();
  m_fNormalBuffer.put(arrNormal);
  m_fNormalBuffer.position(0);
  
  vbb = ByteBuffer.allocateDirect(arrUv.length * 4);
  vbb.order(ByteOrder.nativeOrder());
  m_fTexCoordBuffer = vbb.asFloatBuffer();
  m_fTexCoordBuffer.put(arrUv);
  m_fTexCoordBuffer.position(0);
  
  arrPosition = null;
  arrNormal = null;
  arrUv = null;
  m_pIndexes = null;
 }

}
