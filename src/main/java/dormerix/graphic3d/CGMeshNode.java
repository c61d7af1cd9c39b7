/*
 * Loads one node of a mesh tree from a binary stream and draws it with OpenGL ES 1.x vertex
 * arrays. LoadObject reads the node's name, flags, initial matrix, submeshes with their textures
 * and vertices, and animation matrices, then loads its children recursively from the same stream.
 * While loading, the node adds itself to the shared CGMeshRoot's alpha list or normal list, chosen
 * from its name. The root later walks those lists and calls QuickRender, which draws each submesh
 * with the node's current matrix. The texture setters write one texture into every submesh, either
 * with or without the child tree.
 */
package dormerix.graphic3d;

import android.util.Log;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class CGMeshNode extends CGMesh
{
	/* functions */
	
	public CGMeshNode()
	{
		//mesh type
		m_nMeshType = 1;

		//flags
		m_dwFlags = 3;

		//memory for submeshes
		m_arrSubMeshes = new Vector<CGSubMeshNode>();

		//vertexes count
		m_nVertexesCount = 0;

		//faces count
		m_nFacesCount = 0;
		
		// Full alpha, so QuickRender's glColor4f leaves the mesh opaque until this value is
		// changed.
		m_fAlfa = 1.0f;
		
	}
	
	public int GetSubMeshesCount()
	{
		return(m_arrSubMeshes.size());
	}
	
	public CGSubMeshNode GetSubMesh(int i)
	{
		// Valid indexes run from 0 to GetSubMeshesCount() - 1; elementAt throws for anything
		// outside that range.
		return(m_arrSubMeshes.elementAt(i));
	}
	
	public int GetVertexesCount()
	{
		// The vertex and face totals count only this node's own submeshes and are summed at the
		// end of LoadObject; children are not included.
		return(m_nVertexesCount);
	}
	
	public int GetFacesCount()
	{
		return(m_nFacesCount);
	}
	
	@Override
	public void SetMainTexture(CGTexture pTexture)
	{
		int nSize = m_arrSubMeshes.size();
		int i;
		
		for(i = 0; i < nSize; i++)
		{
			final CGSubMeshNode pSubMesh = m_arrSubMeshes.elementAt(i);
			
			pSubMesh.m_pTexture1 = pTexture;
		}
		
		// Each child gets the same call, so CGMeshNode children pass the texture further down the
		// tree.
		nSize = m_arrChildMeshes.size();

		for(i = 0; i < nSize; i++)
		{
			m_arrChildMeshes.elementAt(i).SetMainTexture(pTexture);
		}
	}
	
	@Override
	public void SetMainTextureNoChild(CGTexture pTexture)
	{
		// Unlike SetMainTexture, this leaves the children's textures unchanged.
		int nSize = m_arrSubMeshes.size();
		int i;
		
		for(i = 0; i < nSize; i++)
		{
			final CGSubMeshNode pSubMesh = m_arrSubMeshes.elementAt(i);
			
			pSubMesh.m_pTexture1 = pTexture;
		}
	}
	
			
	@Override
	public int QuickRender(final boolean bTexture)
	{
		// Client state is set on every call rather than assumed, so the draw reads only positions
		// and texture coordinates, whatever the previous mesh left enabled.
		OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_NORMAL_ARRAY);

		OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);

		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
		OpenGLRenderer.GL.glLoadIdentity();
		
		// The node's current matrix replaces the modelview matrix, so the transforms of earlier
		// meshes do not accumulate.
		OpenGLRenderer.GL.glLoadMatrixf(m_CurrentMatrix, 0);

		// When bit 0x1000 of the flags is set, no submesh is drawn, but the state changes above
		// still take effect.
		if ((m_dwFlags & 0x1000) == 0)
		{
			final int iCount = m_arrSubMeshes.size();

			for(int iSubMeshIdx = 0; iSubMeshIdx < iCount; iSubMeshIdx++)
			{
				final CGSubMeshNode pSubMesh = m_arrSubMeshes.elementAt(iSubMeshIdx);

				// With bTexture false no texture is activated here, so the draw uses whatever
				// texture binding is already current.
				if (bTexture)
				{
					try
					{
						pSubMesh.m_pTexture1.Activate();
					}
					catch (Exception err)
					{
						// A failed activation is only logged, and the submesh is still drawn.
						Log.e("Error", "Error texture" + err.getMessage());
						Log.e("Error", "Texture = " + pSubMesh.m_pTexture1.GetName());
					}
				}
				
				// White carrying the node's alpha, so with the default modulate texture
				// environment the texture colors pass through and only the opacity is scaled by
				// m_fAlfa.
				OpenGLRenderer.GL.glColor4f(1.0f,1.0f,1.0f,m_fAlfa);
				
				OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, pSubMesh.m_fVertexBuffer);
				OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, pSubMesh.m_fTexCoordBuffer);
				
				// This is a non-indexed draw of m_iFaceNr * 3 consecutive vertices, so the buffers
				// must hold one vertex per triangle corner; for example, 10 faces draws 30
				// vertices.
				OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLES, 0, pSubMesh.m_iFaceNr * 3);
				
			}//each submesh
		}


		// Always returns 1.
		return(1);
	}

	@Override
	public void Destroy()
	{
		// The base class is torn down first; then this node's submesh list and totals are emptied,
		// so the getters report 0.
		super.Destroy();

		m_arrSubMeshes.removeAllElements();
		
		//vertexes count
		m_nVertexesCount = 0;

		//faces count
		m_nFacesCount = 0;
	}
	
	@Override
	public int LoadObject(final DataInputStream dis, CGMesh pParent, CGMesh pRootParent) throws IOException
	{
		// These bits are set early, but the whole flags word is replaced when the flags are read
		// from the stream further down.
		m_dwFlags |= 1;//visibility
		
		m_dwFlags |= 2;

		//parent
		m_pParentMesh = pParent;

		// pRootParent must already have a mesh root, because the alpha, normal and collision
		// registrations below go through it; every node of one file shares that root.
		SetMeshRoot(pRootParent.GetMeshRoot());
		
		// The five header bytes are read only to move the stream past them, and the sixth slot
		// stays 0.
		byte[] szMagic = new byte[6];

		szMagic[0] = dis.readByte();
		szMagic[1] = dis.readByte();
		szMagic[2] = dis.readByte();
		szMagic[3] = dis.readByte();
		szMagic[4] = dis.readByte();
		szMagic[5] = 0;
		
		//m_szName
		int nLength = CGDIS.readInt(dis);

		// Each name byte becomes one char, so the name is read as single-byte text of the stored
		// length; a length of 0 gives an empty name.
		char[] szName = new char[nLength];

		int i;
		
		for(i = 0; i < nLength; i++)
		{
			szName[i] = (char) dis.readByte();
		}

		m_szName = new String(szName);
		
		boolean bAlpha = false;
		
		Log.i("", "Name = " + m_szName);
		
	
		// A name that matches this list, ignoring case, makes the node an alpha mesh; names that
		// appear twice in the list match the same way.
		if (m_szName.compareToIgnoreCase("AA_FANS_1") == 0
		||m_szName.compareToIgnoreCase("AA_FANS_2") == 0		
		||m_szName.compareToIgnoreCase("AA_PALMTREE_1") == 0 
		||m_szName.compareToIgnoreCase("AA_PALMTREE_2") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_1") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_2") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_3") == 0
		||m_szName.compareToIgnoreCase("AA_TREES") == 0
		||m_szName.compareToIgnoreCase("AA_PLAIN") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_1") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_2") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_3") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_4") == 0	
		||m_szName.compareToIgnoreCase("AA_ALFA_WATER_PLANT01") == 0
		||m_szName.compareToIgnoreCase("AA_ALFA_WATER_PLANT02") == 0	
		||m_szName.compareToIgnoreCase("AA_ALFA_WATER_PLANT03") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG1") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SMALL1") == 0	
		||m_szName.compareToIgnoreCase("AA_ADBANNER_01") == 0	
		||m_szName.compareToIgnoreCase("AA_ADBANNER_02") == 0	
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG1") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG2") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG3") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG4") == 0
		||m_szName.compareToIgnoreCase("AA_ROCK_GATE") == 0
		||m_szName.compareToIgnoreCase("AA_ROCK_04") == 0	
		||m_szName.compareToIgnoreCase("AA_ROCK_05") == 0	
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG_LEFT") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_BIG_RIGHT") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_MID_LEFT") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_MID_RIGHT") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SLOW_LEFT_1") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SLOW_LEFT_2") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SLOW_RIGHT_1") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SLOW_RIGHT_2") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SMALL_LEFT") == 0
		||m_szName.compareToIgnoreCase("AA_SPLASH_SMALL_RIGHT") == 0	
		||m_szName.compareToIgnoreCase("AA_SPLASH_SLOW_LEFT_3") == 0	
		||m_szName.compareToIgnoreCase("AA_SPLASH_SLOW_RIGHT_3") == 0	
		
		||m_szName.compareToIgnoreCase("AA_FORREST_BG_01") == 0
		||m_szName.compareToIgnoreCase("AA_FORREST_BG_02") == 0
		||m_szName.compareToIgnoreCase("AA_FORREST_BG_03") == 0
		||m_szName.compareToIgnoreCase("AA_FORREST_BG_04") == 0
		
		||m_szName.compareToIgnoreCase("AA_TREE_00") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_01") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_02") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_03") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_04") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_05") == 0
		||m_szName.compareToIgnoreCase("AA_TREE_06") == 0
		
		||m_szName.compareToIgnoreCase("AA_WATERPLANT_01") == 0
		||m_szName.compareToIgnoreCase("AA_WATERPLANT_02") == 0	
		||m_szName.compareToIgnoreCase("AA_WATERPLANT_03") == 0
		
		||m_szName.compareToIgnoreCase("AA_BG_TREE_00") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_01") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_02") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_03") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_04") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_05") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_06") == 0
		||m_szName.compareToIgnoreCase("AA_BG_TREE_07") == 0	
		||m_szName.compareToIgnoreCase("AA_BG_TREE_08") == 0	
		||m_szName.compareToIgnoreCase("AA_BG_TREE_09") == 0
		
		||m_szName.compareToIgnoreCase("AA_PLAIN") == 0
		||m_szName.compareToIgnoreCase("AA_PLAIN_BIG") == 0

		||m_szName.compareToIgnoreCase("AA_ROCK_01") == 0
		||m_szName.compareToIgnoreCase("AA_ROCK_02") == 0
		||m_szName.compareToIgnoreCase("AA_ROCK_03") == 0
		||m_szName.compareToIgnoreCase("AA_ROCK_04") == 0
		||m_szName.compareToIgnoreCase("AA_ROCK_05") == 0
		||m_szName.compareToIgnoreCase("AA_ROCKSTICK") == 0
		
		||m_szName.compareToIgnoreCase("AA_PLANT_01") == 0
		||m_szName.compareToIgnoreCase("AA_PLANT_02") == 0
		||m_szName.compareToIgnoreCase("AA_PLANT_03") == 0
		
		||m_szName.compareToIgnoreCase("AA_SPEEDUP") == 0
		||m_szName.compareToIgnoreCase("AA_TIMED") == 0
		
		||m_szName.compareToIgnoreCase("AA_NEON_BAND") == 0
		||m_szName.compareToIgnoreCase("AA_NEON_TURN_GREEN_LEFT") == 0
		||m_szName.compareToIgnoreCase("AA_NEON_TURN_GREEN_RIGHT") == 0
		||m_szName.compareToIgnoreCase("AA_NEON_TURN_RED_LEFT") == 0
		||m_szName.compareToIgnoreCase("AA_NEON_TURN_RED_RIGHT") == 0
		)
		{
			bAlpha = true;
		}
		
		
		// This is reset on every load and set only for the names below; a match also flags the
		// whole root, so one collision node marks the entire file.
		m_bIsCollisionObject = false;
		
		if (m_szName.compareToIgnoreCase("AA_MONACO_SIGN") == 0
		||m_szName.compareToIgnoreCase("AA_BOJA_01") == 0
		||m_szName.compareToIgnoreCase("AA_BOJA_02") == 0
		||m_szName.compareToIgnoreCase("AA_BOJE") == 0
		||m_szName.compareToIgnoreCase("AA_UDKA") == 0)
		{
			m_bIsCollisionObject = true;
			
			System.out.println("COLLISION_OBJECT:" + m_szName);
			
			pRootParent.GetMeshRoot().isCollisionObject = true;
		}
		
		// For these three names, each vertex's y is lowered by 0.005 as the vertices are read in
		// the loop below.
		boolean isZBuffor = false;
		
	
	
		if (m_szName.compareToIgnoreCase("AA_COM_GRASS_V0") == 0
		||m_szName.compareToIgnoreCase("AA_COM_SAND_V0") == 0
		||m_szName.compareToIgnoreCase("AA_COM_ASPHALT_V0") == 0)
			isZBuffor = true;
		
		
		
		//names with "ALFA" after the prefix are alpha meshes
		if (m_szName.length() > 8)
		if (m_szName.getBytes()[3] == 'A'
		&& m_szName.getBytes()[4] == 'L'
		&& m_szName.getBytes()[5] == 'F'
		&& m_szName.getBytes()[6] == 'A' )
		{
			// For example, "AA_ALFA_X" has length 9 and bytes 3 to 6 spell ALFA, so it becomes
			// alpha even though it is not in the list above.
			bAlpha = true;	
		}
		
		//alpha mode
		if (bAlpha)
		{
			// The node registers itself before its children are loaded, so within each list a
			// parent comes before its children and the root draws them in that order.
			pRootParent.GetMeshRoot().AddToAlpha(this);

			m_bAlphaEnabled = true;
		}
		else
		{
			pRootParent.GetMeshRoot().AddToNormal(this);

			m_bAlphaEnabled = false;
		}
	
		// The stored flags overwrite the whole word, including the constructor's value and the two
		// bits set at the start of this method.
		m_dwFlags = CGDIS.readInt(dis);
		
		//float * m_InitMatrix
		m_InitMatrix = new float[16];

		// Sixteen floats, in stream order, form the 4x4 initial matrix.
		for(i = 0; i < 16; i++)
		{
			m_InitMatrix[i] = CGDIS.readFloat(dis);
		}

		//submeshes
		final int nSubMeshesSize = CGDIS.readInt(dis);

		// A count of 0 or less reads no submesh data.
		if (nSubMeshesSize > 0)
		{
			for(int r = 0; r < nSubMeshesSize; r++)
			{
				//create
				final CGSubMeshNode pSubMesh = new CGSubMeshNode();

				// The submesh is added before its data is read, so an IOException partway through
				// leaves a partly filled submesh in the list.
				m_arrSubMeshes.addElement(pSubMesh);

				//first name (skipped)
				nLength = CGDIS.readInt(dis);
	
				// This first name is read only to advance the stream.
				char[] szBuffer = new char[nLength];

				for(i = 0; i < nLength; i++)
				{
					szBuffer[i] = (char) dis.readByte();
				}
				
				//texture name
				nLength = CGDIS.readInt(dis);
	
				szBuffer = new char[nLength];

				for(i = 0; i < nLength; i++)
				{
					szBuffer[i] = (char) dis.readByte();
				}
				
				//replace the extension with png
				szBuffer[nLength-3] = 'p';
				szBuffer[nLength-2] = 'n';
				szBuffer[nLength-1] = 'g';
			
				// For example, a stored "Rock.TGA" (8 chars) becomes "Rock.png", is lower-cased to
				// "rock.png" and is requested as "/rock.png"; the overwrite assumes a
				// three-character extension.
				final String szTextureName = (new String(szBuffer)).toLowerCase();
				
				// intern makes equal texture names share one String instance before the name is
				// passed to the manager.
				pSubMesh.m_pTexture1 = TextureManager.CreateTexture("/" + szTextureName.intern());

				//further texture name (unused)
				nLength = CGDIS.readInt(dis);
	
				// Each of these three names is read into a local buffer and not kept, which moves
				// the stream on to the material parameters.
				szBuffer = new char[nLength+1];

				for(i = 0; i < nLength; i++)
				{
					szBuffer[i] = (char) dis.readByte();
				}
				
				szBuffer[nLength] = 0;

				//further texture name (unused)
				nLength = CGDIS.readInt(dis);
	
				szBuffer = new char[nLength+1];

				for(i = 0; i < nLength; i++)
				{
					szBuffer[i] = (char) dis.readByte();
				}
				
				szBuffer[nLength] = 0;

				//further texture name (unused)
				nLength = CGDIS.readInt(dis);
	
				szBuffer = new char[nLength+1];

				for(i = 0; i < nLength; i++)
				{
					szBuffer[i] = (char) dis.readByte();
				}
				
				szBuffer[nLength] = 0;

				//parameters
				//fBumpScale, fGlossyScale, fSpecularScale, fSpecularExpon, fLightScale;
				pSubMesh.m_fBumpScale = CGDIS.readFloat(dis);
				pSubMesh.m_fGlossyScale = CGDIS.readFloat(dis);
				pSubMesh.m_fSpecularScale = CGDIS.readFloat(dis);
				pSubMesh.m_fSpecularExpon = CGDIS.readFloat(dis);
				pSubMesh.m_fLightScale = CGDIS.readFloat(dis);
	
				//fSpecularColor[3];
				pSubMesh.m_fSpecularColorR = CGDIS.readFloat(dis);
				pSubMesh.m_fSpecularColorG = CGDIS.readFloat(dis);
				pSubMesh.m_fSpecularColorB = CGDIS.readFloat(dis);
				
				//skipped flag bytes
				final int nSize = CGDIS.readInt(dis);
				
				// The byte count is read first, and then exactly that many bytes are consumed.
				for(int j = 0; j < nSize; j++)
				{
					dis.readByte();
				}

				//vertexes
				pSubMesh.m_iVertNr = CGDIS.readInt(dis);

				// Each vertex record is 16 floats: 3 for position, 3 for the normal, two
				// texture-coordinate pairs, and two groups of 4 for index_weight_12 and
				// index_weight_34.
				pSubMesh.m_arrVert = new CUSTOMVERTEX[pSubMesh.m_iVertNr];

				for(i = 0; i < pSubMesh.m_iVertNr; i++)
				{
					pSubMesh.m_arrVert[i] = new CUSTOMVERTEX();
					
					float factor = 0.0f;
					
					if (isZBuffor)
						factor = 0.005f;
							
					pSubMesh.m_arrVert[i].position[0] = CGDIS.readFloat(dis);
					// Only y is shifted, and only for the three ground names flagged above; for
					// every other name factor is 0.
					pSubMesh.m_arrVert[i].position[1] = CGDIS.readFloat(dis) - factor;
					pSubMesh.m_arrVert[i].position[2] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].normal[0] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].normal[1] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].normal[2] = CGDIS.readFloat(dis);

					pSubMesh.m_arrVert[i].tu = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].tv = CGDIS.readFloat(dis);

					pSubMesh.m_arrVert[i].tu2 = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].tv2 = CGDIS.readFloat(dis);
					
					pSubMesh.m_arrVert[i].index_weight_12[0] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_12[1] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_12[2] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_12[3] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_34[0] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_34[1] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_34[2] = CGDIS.readFloat(dis);
					pSubMesh.m_arrVert[i].index_weight_34[3] = CGDIS.readFloat(dis);
				}

		
				//faces
				pSubMesh.m_iFaceNr = CGDIS.readInt(dis);

				// Indices are stored three per face as 16-bit shorts; the cast keeps only the low
				// 16 bits, so values above 32767 come out negative.
				pSubMesh.m_pIndexes = new short[pSubMesh.m_iFaceNr * 3];

				for(i = 0; i < pSubMesh.m_iFaceNr * 3; i++)
				{
					final int nIndex = CGDIS.readInt(dis);

					pSubMesh.m_pIndexes[i] = (short)nIndex;
				}

				pSubMesh.CreateBuffers(5000);
				
			}

		}

		//vertexes count
		m_nVertexesCount = 0;

		//faces count
		m_nFacesCount = 0;

		// For example, submeshes with 4 and 6 vertices and with 2 and 4 faces give totals of 10
		// vertices and 6 faces.
		final int nSize = m_arrSubMeshes.size();

		for(i = 0; i < nSize; i++)
		{
			m_nVertexesCount += m_arrSubMeshes.elementAt(i).m_iVertNr;

			m_nFacesCount += m_arrSubMeshes.elementAt(i).m_iFaceNr;
		}

		//Animation
		final int nAnimSize = CGDIS.readInt(dis);
		
		// With a count of 0 no vector is created here, so m_arrAnimation keeps the value it
		// already had.
		if (nAnimSize > 0)
		{
			//alloc memory
			m_arrAnimation = new Vector<CGMesh.SAnimation>();

			for(i = 0; i < nAnimSize; i++)
			{
				SAnimation sAnimation = new SAnimation();
				
				//read matrix
				for(int j = 0; j < 16; j++)
				{
					// Each animation frame is one 16-float matrix.
					sAnimation.matrix[j] = CGDIS.readFloat(dis);
				}

				m_arrAnimation.addElement(sAnimation);
			}

		}
		
		final int nChildMeshesSize = CGDIS.readInt(dis);

		if (nChildMeshesSize > 0)
		{
			m_arrChildMeshes = new Vector<CGMesh>();

			for(i = 0; i < nChildMeshesSize; i++)
			{
				CGMesh pChildMesh = null;
				
				// Type 1 builds another CGMeshNode and type 3 a CGMeshSlot, the same codes
				// CGMeshRoot uses for the main mesh.
				final int nType = CGDIS.readInt(dis);

				
				if(nType == 1)
				{
					pChildMesh = new CGMeshNode();
				}
				else if(nType == 3)
				{
					pChildMesh = new CGMeshSlot();
				}

			
				// The child reads its own record from the same stream at this point, so its data
				// must follow directly in the file; this node becomes its parent and the root is
				// passed on unchanged.
				pChildMesh.LoadObject(dis, this, pRootParent);

				m_arrChildMeshes.addElement(pChildMesh);
			}

		}
		
		return(1);
	}
	
	
	/* members */

	//submeshes
	protected Vector<CGSubMeshNode> m_arrSubMeshes = null;

	//vertexes & faces count
	protected int m_nVertexesCount, m_nFacesCount;
	
	//alpha enabled
	protected boolean m_bAlphaEnabled;
	
	/**
	 * True only for the five collision names checked in LoadObject.
	 */
	public boolean m_bIsCollisionObject;
}
