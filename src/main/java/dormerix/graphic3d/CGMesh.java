package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A node of a mesh hierarchy (CGMeshNode: geometry, type 1; CGMeshSlot: a named marker, type 3).
 * m_InitMatrix and the animation matrices are local to the parent; m_CurrentMatrix is the world
 * matrix that SetPosition computes.
 */
public abstract class CGMesh
{
	public static class SAnimation
	{
		public float[] matrix = new float[16];
	}

	protected int m_nMeshType;
	protected int m_dwFlags;
	protected float m_fAlfa = 1.0f;
	protected String m_szName = "";
	protected CGMesh m_pParentMesh = null;
	protected Vector<CGMesh> m_arrChildMeshes = new Vector<CGMesh>();
	public float[] m_InitMatrix = new float[16];
	public float[] m_CurrentMatrix = new float[16];
	protected Vector<SAnimation> m_arrAnimation = null;
	protected CGMeshRoot m_pMeshRoot = null;

	public void SetMeshRoot(CGMeshRoot pRoot)
	{
		m_pMeshRoot = pRoot;
	}

	public CGMeshRoot GetMeshRoot()
	{
		return m_pMeshRoot;
	}

	public int GetAnimationSize()
	{
		return m_arrAnimation != null ? m_arrAnimation.size() : 0;
	}

	/**
	 * World matrix = parent's world matrix (the root's m_GlobalMatrix for the top node) x the
	 * local matrix of frame nFrame (m_InitMatrix when there is no such frame), then the children.
	 */
	public void SetPosition(int nFrame)
	{
		// The top node needs SetMeshRoot first. A parent's matrix is already current because each
		// node updates its own before its children.
		final float[] parent = m_pParentMesh != null ? m_pParentMesh.m_CurrentMatrix : m_pMeshRoot.m_GlobalMatrix;
		// Frames past the end fall back to m_InitMatrix. nFrame must not be negative when the node
		// has frames.
		final float[] local = nFrame < GetAnimationSize() ? m_arrAnimation.elementAt(nFrame).matrix : m_InitMatrix;

		// Column-major product parent x local, so the local matrix applies first.
		for (int c = 0; c < 4; c++)
			for (int r = 0; r < 4; r++)
				m_CurrentMatrix[c * 4 + r] = parent[r] * local[c * 4] + parent[4 + r] * local[c * 4 + 1]
						+ parent[8 + r] * local[c * 4 + 2] + parent[12 + r] * local[c * 4 + 3];

		final int nSize = m_arrChildMeshes.size();
		// Children run after this node's matrix is set, since they read it as their parent matrix.
		for (int i = 0; i < nSize; i++)
			m_arrChildMeshes.elementAt(i).SetPosition(nFrame);
	}

	/**
	 * Depth first through this node and its descendants. n > 0 compares the first n characters of
	 * the name, n == 0 the whole name; case is ignored, as in CGMeshNode's name tests.
	 */
	public CGMesh FindInsideByName(String szName, int n)
	{
		// With n = 3, "whe" matches "Wheel_FL". A name shorter than n never matches.
		if (n > 0 ? m_szName.regionMatches(true, 0, szName, 0, n) : m_szName.equalsIgnoreCase(szName))
			return this;

		final int nSize = m_arrChildMeshes.size();
		for (int i = 0; i < nSize; i++)
		{
			CGMesh pFound = m_arrChildMeshes.elementAt(i).FindInsideByName(szName, n);
			if (pFound != null)
				return pFound;
		}
		return null;
	}

	//! World position after SetPosition.
	public float getXPosition()
	{
		// Translation column of the column-major world matrix.
		return m_CurrentMatrix[12];
	}

	public float getYPosition()
	{
		return m_CurrentMatrix[13];
	}

	public float getZPosition()
	{
		return m_CurrentMatrix[14];
	}

	public void SetMainTexture(CGTexture pTexture)
	{
		// Passes the texture down to every child.
		final int nSize = m_arrChildMeshes.size();
		for (int i = 0; i < nSize; i++)
			m_arrChildMeshes.elementAt(i).SetMainTexture(pTexture);
	}

	public void SetMainTextureNoChild(CGTexture pTexture)
	{
	}

	//! Draws this node only; a node without geometry draws nothing.
	public int QuickRender(boolean bTexture)
	{
		return 0;
	}

	public void Destroy()
	{
		final int nSize = m_arrChildMeshes.size();
		for (int i = 0; i < nSize; i++)
			m_arrChildMeshes.elementAt(i).Destroy();
		m_arrChildMeshes.removeAllElements();
		m_arrAnimation = null;
	}

	public abstract int LoadObject(DataInputStream dis, CGMesh pParent, CGMesh pRootParent) throws IOException;
}
