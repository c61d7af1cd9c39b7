package dormerix.particles;

/**
 * The dynamic objects of a level. Nothing in this build registers any, so there is nothing to
 * clear at a level restart or to free at shutdown; the calls stay where the game makes them.
 */
public class CGDynamicObj {

	//! At application shutdown (MyGame.destroy).
	public static void Uninitialize()
	{
	}

	//! At a level restart (CGEngine.RestartLevel).
	public static void ClearCurrentDynamics()
	{
	}
}
