package dormerix.graphic3d;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A type-3 node: a named marker with a matrix and no geometry (AA_SLOT_BANDL0, AA_SLOT_CB_1,
 * AA_SLOT_SPLASH, ...). It draws nothing and joins neither render list.
 */
public class CGMeshSlot extends CGMesh
{
	public CGMeshSlot()
	{
		m_nMeshType = 3;
	}

	/**
	 * Body of a type-3 node (little-endian through CGDIS): the type-1 header without the submesh
	 * block.
	 *   5 bytes    magic (not checked)
	 *   int32 n;   n bytes name, one char per byte
	 *   int32      flags
	 *   16 x f32   m_InitMatrix, column-major, translation in [12],[13],[14]
	 *   int32 k;   k x 16 f32 animation matrices
	 *   int32 c;   c x (int32 type 1|3, then that type's body)
	 */
	@Override
	public int LoadObject(DataInputStream dis, CGMesh pParent, CGMesh pRootParent) throws IOException
	{
		m_pParentMesh = pParent;

		// The root is taken from pRootParent, so every node in the tree, however deep, points at
		// the same root.
		SetMeshRoot(pRootParent.GetMeshRoot());

		// The magic bytes are only read to move the stream on.
		for (int i = 0; i < 5; i++)
			dis.readByte();

		final int nLength = CGDIS.readInt(dis);
		final char[] szName = new char[nLength];
		for (int i = 0; i < nLength; i++)
			szName[i] = (char) (dis.readByte() & 0xFF);
		m_szName = new String(szName);

		m_dwFlags = CGDIS.readInt(dis);

		for (int i = 0; i < 16; i++)
			m_InitMatrix[i] = CGDIS.readFloat(dis);

		final int nAnimSize = CGDIS.readInt(dis);
		// A count of zero or less reads nothing more and leaves m_arrAnimation as it was.
		if (nAnimSize > 0)
		{
			m_arrAnimation = new Vector<SAnimation>();
			for (int i = 0; i < nAnimSize; i++)
			{
				SAnimation sAnimation = new SAnimation();
				for (int j = 0; j < 16; j++)
					sAnimation.matrix[j] = CGDIS.readFloat(dis);
				m_arrAnimation.addElement(sAnimation);
			}
		}

		final int nChildMeshesSize = CGDIS.readInt(dis);
		for (int i = 0; i < nChildMeshesSize; i++)
		{
			final int nType = CGDIS.readInt(dis);
			// Any type other than 1 is read as a slot. The child is loaded with this node as
			// parent and the same root before it is added.
			CGMesh pChildMesh = nType == 1 ? new CGMeshNode() : new CGMeshSlot();
			pChildMesh.LoadObject(dis, this, pRootParent);
			m_arrChildMeshes.addElement(pChildMesh);
		}

		return 1;
	}
}
