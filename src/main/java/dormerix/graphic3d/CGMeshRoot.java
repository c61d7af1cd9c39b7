/*
 * Owns the top mesh of one model file and two draw lists that the mesh nodes fill while they load.
 * CreateFromBinary opens the file, picks the main mesh type from the first int and lets that mesh
 * load the whole tree, during which each node adds itself to the normal list or the alpha list.
 * Render and RenderNoTexture set the main mesh's position for a frame, draw the normal list with
 * blending off, then draw the alpha list with blending on.
 */
package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class CGMeshRoot
{
	/* functions */
	
	public CGMeshRoot()
	{
		m_pMainMesh = null;

		m_arrNormalMeshes = new Vector<CGMesh>();
		m_arrAlphaMeshes = new Vector<CGMesh>();
		
		m_GlobalMatrix  = new float[16];
	}
	
	public CGMesh GetMainMesh()
	{
		return(m_pMainMesh);
	}
	
	public void SetName(final String szName)
	{
		m_szName = szName;
	}
	
	public String GetName()
	{
		return(m_szName);
	}
	
	public int GetAnimationSize()
	{
		// Returns zero when no main mesh is loaded.
		return(m_pMainMesh != null ? m_pMainMesh.GetAnimationSize() : 0);
	}
	
	public void SetMainTexture(CGTexture pTexture)
	{
		if (m_pMainMesh != null)
			m_pMainMesh.SetMainTexture(pTexture);
	}
	
	public void AddToNormal(CGMesh pMesh)
	{
		// The order of addition is the draw order in Render; duplicates are kept and drawn twice.
		m_arrNormalMeshes.addElement(pMesh);
	}
	
	public void AddToAlpha(CGMesh pMesh)
	{
		m_arrAlphaMeshes.addElement(pMesh);
	}
	
	public void ClearNormal()
	{
		m_arrNormalMeshes.removeAllElements();
	}
	
	public void ClearAlpha()
	{
		m_arrAlphaMeshes.removeAllElements();
	}
	
	public void ClearNormalAndAlpha()
	{
		m_arrNormalMeshes.removeAllElements();
		m_arrAlphaMeshes.removeAllElements();
	}
	
	
	public void Render(int nFrame)
	{
		// SetPosition runs before either pass, so both lists are drawn after the main mesh has
		// been given the frame number.
		if (m_pMainMesh != null)
			m_pMainMesh.SetPosition(nFrame);
		
		//opengl
			OpenGLRenderer.GL.glFrontFace(GL10.GL_CCW);
			
			OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);
			OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST);

			int nSize = m_arrNormalMeshes.size();
			int i;
			
			for(i = 0; i < nSize; i++)
			{
				final CGMesh pMesh = m_arrNormalMeshes.elementAt(i);
				
				pMesh.QuickRender(true);
			}

			// Alpha meshes are drawn after the opaque ones with the source added at full weight,
			// and any fragment with alpha of 0.1 or less is discarded; for example, a fragment
			// with alpha 0.05 is dropped.
			OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
			OpenGLRenderer.GL.glAlphaFunc(GL10.GL_GREATER, 0.1f);
			OpenGLRenderer.GL.glEnable(GL10.GL_ALPHA_TEST);

			nSize = m_arrAlphaMeshes.size();
			
			for(i = 0; i < nSize; i++)
			{
				m_arrAlphaMeshes.elementAt(i).QuickRender(true);
			}
			
			// Only the alpha test is switched off afterwards; blending stays enabled for whatever
			// is drawn next.
			OpenGLRenderer.GL.glDisable(GL10.GL_ALPHA_TEST);
	
	}
	
	public void RenderNoTexture(int nFrame)
	{
		if (m_pMainMesh != null)
			m_pMainMesh.SetPosition(nFrame);
		
		//opengl
			OpenGLRenderer.GL.glFrontFace(GL10.GL_CCW);

			OpenGLRenderer.GL.glDisable(GL10.GL_BLEND);
			
			
			int nSize = m_arrNormalMeshes.size();
			int i;
			
			for(i = 0; i < nSize; i++)
			{
				final CGMesh pMesh = m_arrNormalMeshes.elementAt(i);
				
				pMesh.QuickRender(false);
			}

			// Here blending scales the source by its own alpha and there is no alpha test, unlike
			// Render.
			OpenGLRenderer.GL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);

			nSize = m_arrAlphaMeshes.size();
			
			for(i = 0; i < nSize; i++)
			{
				m_arrAlphaMeshes.elementAt(i).QuickRender(false);
			}
	
	}

	public static CGMeshRoot CreateFromBinary(final String szFileName) throws IOException
	{
		DataInputStream dis;
		
		CGMeshRoot pMeshRoot;
		
		int nType;
		
		try
		{
			// If opening the file or reading the first type fails, the method returns null; errors
			// after this block are thrown to the caller.
			final InputStream inputStream = FileManager.OpenFileUpper(szFileName);
		
			dis = new DataInputStream(inputStream);

			pMeshRoot = new CGMeshRoot();

			//name
			pMeshRoot.SetName(szFileName);

			//create
			pMeshRoot.m_pMainMesh = null;

			//main mesh
			nType = CGDIS.readInt(dis);
		}
		catch(Exception e)
		{
			e.getMessage();
			System.out.println(e.getMessage());
			return(null);
		}
			
		if(nType == 1)
		{
			pMeshRoot.m_pMainMesh = new CGMeshNode();
		}
		else if(nType == 3)
		{
			pMeshRoot.m_pMainMesh = new CGMeshSlot();
		}

		// The root link must be set before LoadObject, which reads it through the main mesh passed
		// as pRootParent.
		pMeshRoot.m_pMainMesh.SetMeshRoot(pMeshRoot);
		// A null parent marks this as the top node of the tree.
		pMeshRoot.m_pMainMesh.LoadObject(dis, null, pMeshRoot.m_pMainMesh);
		dis.close();

		return(pMeshRoot);
	}
	
	/* members */

	protected CGMesh m_pMainMesh;

	//array
	protected Vector<CGMesh> m_arrNormalMeshes;

	//alpha array
	protected Vector<CGMesh> m_arrAlphaMeshes;

	//name
	protected String m_szName;

	// pointer to the global matrix table
	public float[] m_GlobalMatrix;
	
	//set when a collision object was loaded
	public boolean isCollisionObject;
	
	
}
