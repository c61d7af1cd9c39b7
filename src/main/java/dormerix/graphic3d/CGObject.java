/*
 * Places one mesh in the scene and steps its frame animation. Position, per-axis angles in degrees
 * and scale are turned into a 4x4 matrix by SetupMatrix, unless SetMatrix has supplied a fixed
 * matrix. Render, RenderOneTexture and SetPosition copy that matrix into the mesh's m_GlobalMatrix
 * and then pass the mesh the current frame, cast to an int. Step advances that frame through one
 * of 32 animation slots, which SetAnimParams fills and SetAnimType chooses. The static matrices
 * are scratch space shared by every instance, so their contents only hold during a single call.
 */
package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

public class CGObject {
	protected static MatrixF44 m = new MatrixF44();
	protected static MatrixF44 sm  = new MatrixF44();
    /**
     * Static target for the matrices built in RenderOneTexture and SetPosition; unlike
     * m_GlobalMatrix, it does not keep this object's transform.
     */
    protected static float globalMatrix[] = new float[16];
	/**
	 * Holds either the matrix from SetMatrix or, when m_bMatrix is false, the one Render last
	 * rebuilt.
	 */
	public float m_GlobalMatrix[] = new float[16];
    /**
     * While true, Render and SetPosition use m_GlobalMatrix and ignore position, angles and scale.
     */
    protected boolean m_bMatrix;
        
    /**
     * One slot per animation type, indexed 0 to 31; type 0 means no animation in
     * ActualizeAnimFrame.
     */
    protected AnimParams m_AnimParams[];
    protected float      m_fPositionX, m_fPositionY, m_fPositionZ;
    protected float      m_fAngleAxisX, m_fAngleAxisY, m_fAngleAxisZ;
    protected float      m_fScaleX, m_fScaleY, m_fScaleZ;
    protected CGMeshRoot m_pMesh;
    protected int        m_nCurAnimType;    
    /**
     * Kept as a float but cast to int whenever it is handed to the mesh.
     */
    protected float      m_fCurAnimFrame;
    protected CGTexture  m_pMainTexture;
    
    public CGObject()
    {
    	m_bMatrix 		= false;
    	m_AnimParams    = null;
    	m_fPositionX    = m_fPositionY = m_fPositionZ = 0.0f;
    	m_fAngleAxisX   = m_fAngleAxisY = m_fAngleAxisZ = 0.0f;
    	m_fScaleX       = m_fScaleY = m_fScaleZ = 1.0f;
    	m_AnimParams    = new AnimParams[32];
    	m_pMesh         = null;
    	for(int i = 0; i < 32; ++i)
    	{
    		m_AnimParams[i] = new AnimParams();
    		m_AnimParams[i].m_nStartFrame = 0;
    		m_AnimParams[i].m_nStopFrame  = 0;
    		m_AnimParams[i].m_nFlag       = 0;
    	}
    	m_nCurAnimType  = 0;
    	m_fCurAnimFrame = 0;
    	m_pMainTexture  = null;
    }
    public void SetPositionX(float fX)
    {
    	m_fPositionX = fX;
    }
    public void SetPositionY(float fY)
    {
    	m_fPositionY = fY;
    }
    public void SetPositionZ(float fZ)
    {
    	m_fPositionZ = fZ;
    }
    public void SetPosition(float fX, float fY, float fZ)
    {
    	m_fPositionX = fX;
    	m_fPositionY = fY;
    	m_fPositionZ = fZ;
    }
    public float GetPositionX()
    {
    	return m_fPositionX;
    }
    public float GetPositionY()
    {
    	return m_fPositionY;
    }
    public float GetPositionZ()
    {
    	return m_fPositionZ;
    }
    public void SetAngleAxisX(float f)
    {
    	m_fAngleAxisX = f;
    }
    public void SetAngleAxisY(float f)
    {
    	m_fAngleAxisY = f;
    }
    public void SetAngleAxisZ(float f)
    {
    	m_fAngleAxisZ = f;
    }
    public float GetAngleAxisX()
    {
    	return m_fAngleAxisX;
    }
    public float GetAngleAxisY()
    {
    	return m_fAngleAxisY;
    }
    public float GetAngleAxisZ()
    {
    	return m_fAngleAxisZ;
    }
    public void SetScale(float f)
    {
    	m_fScaleX = m_fScaleY = m_fScaleZ = f;
    }
    public void SetScale(float x, float y, float z)
    {
    	m_fScaleX = x;
    	m_fScaleY = y;
    	m_fScaleZ = z;
    }
    public void SetScaleX(float f)
    {
    	m_fScaleX = f;
    }
    public void SetScaleY(float f)
    {
    	m_fScaleY = f;
    }
    public void SetScaleZ(float f)
    {
    	m_fScaleZ = f;
    }
    public float GetScaleX()
    {
    	return m_fScaleX;
    }
    public float GetScaleY()
    {
    	return m_fScaleY;
    }
    public float GetScaleZ()
    {
    	return m_fScaleZ;
    }
    public void SetMatrix(float [] fMatrix)
    {
    	// A null argument switches back to building the matrix from position, angles and scale.
    	if (fMatrix!=null)
    	{
    		MatrixF44.CopyMatrix(fMatrix, m_GlobalMatrix);
    		m_bMatrix = true;
    	}
    	else
    	{
    		m_bMatrix = false;
    	}
    }
    public void SetupMatrix(float [] fMatrix)
    {
    	// Degrees become radians through 3.1415/180. The Y rotation is combined with the scale,
    	// then with the Z and the X rotations, and the translation overwrites elements 12 to 14,
    	// so fMatrix needs at least 16 entries.
    	MatrixF44.MatrixF44_RotY(m, m_fAngleAxisY * 3.1415f / 180);
    	MatrixF44.MatrixF44_Scale(sm, m_fScaleX, m_fScaleY, m_fScaleZ);
    	MatrixF44 r = new MatrixF44();
    	MatrixF44.MatrixF44_RotZ(r, m_fAngleAxisZ * 3.1415f / 180);
    	MatrixF44.MatrixF44_Multiply(m, sm, m);
    	MatrixF44.MatrixF44_Multiply(r, m,  m);
    	MatrixF44.MatrixF44_RotX(r, m_fAngleAxisX * 3.1415f / 180);
    	MatrixF44.MatrixF44_Multiply(r, m,  m);
    	MatrixF44.CopyMatrix(m.a, fMatrix);
    	fMatrix[12] = m_fPositionX;
    	fMatrix[13] = m_fPositionY;
    	fMatrix[14] = m_fPositionZ;
    }
    public void Step()
    {
    	ActualizeAnimFrame();
    }
    public void Render()
    {
    	// With no fixed matrix, the transform is rebuilt on every call from the current position,
    	// angles and scale.
    	if (!m_bMatrix)
    	{
    		SetupMatrix(m_GlobalMatrix);
    	}
    	if (m_pMesh != null)
    	{
    		MatrixF44.CopyMatrix(this.m_GlobalMatrix, m_pMesh.m_GlobalMatrix);
    		m_pMesh.Render((int)m_fCurAnimFrame);
    	}
    }
    public void RenderOneTexture()
    {
    	// The main texture, if set, is activated before the mesh is drawn through RenderNoTexture.
    	if (m_pMainTexture!=null)
    	{
        	m_pMainTexture.Activate();
    	}
    	// Always rebuilds from position, angles and scale, even after SetMatrix, and leaves
    	// m_GlobalMatrix untouched.
    	SetupMatrix(globalMatrix);
    	if (m_pMesh != null)
    	{
    		MatrixF44.CopyMatrix(globalMatrix, m_pMesh.m_GlobalMatrix);
    		m_pMesh.RenderNoTexture((int)m_fCurAnimFrame);
    	}
    }
    public void SetMesh(CGMeshRoot pM)
    {
    	m_pMesh = pM;
    }
    public CGMeshRoot GetMesh()
    {
    	return m_pMesh;
    }
    public void SetAnimParams(int nType, int nStart, int nStop, int nFlag)
    {
    	// nType must lie in 0..31 or the array access throws; a flag of 2 or more names the slot
    	// that follows when this one ends.
    	m_AnimParams[nType].m_nStartFrame = nStart;
    	m_AnimParams[nType].m_nStopFrame  = nStop;
    	m_AnimParams[nType].m_nFlag       = nFlag;
    }
    public int GetFirstAnimFrame(int nType)
    {
    	return m_AnimParams[nType].m_nStartFrame;
    }
    public int GetLastAnimFrame(int nType)
    {
    	return m_AnimParams[nType].m_nStopFrame;
    }
    public void SetAnimType(int i)
    {
    	m_nCurAnimType  = i;
    	// Restarts at the slot's start frame.
    	m_fCurAnimFrame = m_AnimParams[m_nCurAnimType].m_nStartFrame;
    }
    public int GetAnimType()
    {
    	return m_nCurAnimType;
    }
    public void SetCurrentFrame(float f)
    {
    	m_fCurAnimFrame = f;
    }
    public float GetAnimFrame()
    {
    	return m_fCurAnimFrame;
    }
    public void SetAnimFrame(float f)
    {
    	m_fCurAnimFrame = f;
    }
    public void ActualizeAnimFrame()
    {
		// Type 0 is the idle state: the frame is pinned at 0 and never advances.
		if (m_nCurAnimType>0)
		{
			// Example: start 10, stop 12, flag 1 gives frames 10, 11, 12, 10, and so on; with flag
			// 0 the frame stays at 12.
			m_fCurAnimFrame++;
			if (m_fCurAnimFrame > m_AnimParams[m_nCurAnimType].m_nStopFrame)
			{
				// flag 0: hold the last frame, 1: loop, otherwise: switch to the animation given by the flag
				if (m_AnimParams[m_nCurAnimType].m_nFlag == 0)
				{
					m_fCurAnimFrame = m_AnimParams[m_nCurAnimType].m_nStopFrame;
				}
				else if (m_AnimParams[m_nCurAnimType].m_nFlag == 1)
				{
					m_fCurAnimFrame = m_AnimParams[m_nCurAnimType].m_nStartFrame;
				}
				else
				{
					// The new slot starts at its own start frame and advances from the next call
					// on; a flag of 32 or more throws here.
					m_nCurAnimType                  = m_AnimParams[m_nCurAnimType].m_nFlag;
					m_fCurAnimFrame = m_AnimParams[m_nCurAnimType].m_nStartFrame;
				}
			}
		} 
		else 
		{
			m_fCurAnimFrame = 0;
		}
    }
    
    public boolean IsLastAnimFrame()
    {
    	// With the default slots, type 0 sits at frame 0 against stop frame 0, so this reports
    	// true.
    	return (m_fCurAnimFrame >= m_AnimParams[m_nCurAnimType].m_nStopFrame);
    }
    public void SetMainTexture(CGTexture pT)
    {
    	m_pMainTexture = pT;
    }
    /**
     * Poses the mesh for the current frame without drawing it; a rebuilt transform goes through
     * the static matrix, so m_GlobalMatrix keeps its old value.
     */
    public void SetPosition()
    {
    	if (m_pMesh != null)
    	{
    		if (!m_bMatrix)
    		{
    			SetupMatrix(globalMatrix);
    			MatrixF44.CopyMatrix(globalMatrix, m_pMesh.m_GlobalMatrix);
    		}
    		else
    		{
    			MatrixF44.CopyMatrix(m_GlobalMatrix, m_pMesh.m_GlobalMatrix);
    		}
    		m_pMesh.GetMainMesh().SetPosition((int)m_fCurAnimFrame);
    	}
    }
    public static CGObject CreateObject(String filename)
    {
    	CGObject result;
    	
			// Reconstruct complete mesh file name
			int nIndex = filename.indexOf("\\");
			String szPath;
			// Only the first backslash counts, and only past index 0. It is dropped with the
			// character after it, so dir, two backslashes, mesh.G becomes G/dir/mesh.G, and a
			// backslash in last place makes substring throw.
			if (nIndex > 0)
			{
				szPath = "G/" + filename.substring(0, nIndex) + "/" + filename.substring(nIndex + 2);
			}
			else
			{
				// With no backslash, or one at index 0, the name is only prefixed, so a.G becomes
				// G/a.G.
				szPath = "G/" + filename;
			}
			CGMeshRoot pMR = CGMeshManager.CreateMesh(szPath );
		if(pMR != null)
		{
			result = new CGObject();
			result.SetMesh(pMR);
		}
		else
		{
			result = null;
		}
    	return result;
    }
}
