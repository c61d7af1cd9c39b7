package dormerix.graphic3d;

import java.io.IOException;

/**
 * Loads .G mesh files. Every call loads a root of its own: roots are not shared, because the game
 * swaps submesh textures per object (kart skins) and a root's render lists are filled only once.
 */
public class CGMeshManager
{
	//! Nothing to prepare: meshes live in client arrays, which survive a lost GL context.
	public static void Init()
	{
	}

	//! The root, named with exactly szFileName (Track compares it), or null when it cannot be read.
	public static CGMeshRoot CreateMesh(String szFileName)
	{
		// A file that cannot be read is logged and answered with null, never thrown, so every
		// caller has to check for null.
		try
		{
			return CGMeshRoot.CreateFromBinary(szFileName);
		}
		catch (IOException e)
		{
			System.out.println("CreateMesh " + szFileName + ": " + e.getMessage());
			return null;
		}
	}
}
