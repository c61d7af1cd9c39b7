/*
 * Orders game objects by squared distance from the camera in the X-Z plane, ignoring Y. lessThan
 * is true when lhs is farther, so an ascending sort places far objects before near ones.
 */
package dormerix.project_gameplay;

public class CompareAlphaObjects implements Compare
{
	/**
	 * Scratch arrays reused by every call, so one instance must not serve two sorts at once.
	 */
	float [] lhPos = new float [3];
	float [] rhPos = new float [3];		
	float [] cPos  = new float [3];	
	float x1 , x2 , z1 , z2;

	public CompareAlphaObjects()
	{

	}

	public boolean lessThan( Object lhs/*GameObject*/, Object rhs /*GameObject*/)	
	{

		((GameObject)lhs).getPosition( lhPos );
		((GameObject)rhs).getPosition( rhPos );
		CameraManager.getCameraPosition( cPos );


		x1 = lhPos[0] - cPos[0];
		x2 = rhPos[0] - cPos[0];

		z1 = lhPos[2] - cPos[2];
		z2 = rhPos[2] - cPos[2];

		boolean result = (x1 * x1 + z1 * z1   >   x2 * x2 + z2 * z2 );

		return result;
	}

	public boolean lessThanOrEqual(  Object lhs,  	Object rhs)	
	{

		((GameObject)lhs).getPosition( lhPos );
		((GameObject)rhs).getPosition( rhPos );
		CameraManager.getCameraPosition( cPos );

		x1 = lhPos[0] - cPos[0];
		x2 = rhPos[0] - cPos[0];

		z1 = lhPos[2] - cPos[2];
		z2 = rhPos[2] - cPos[2];

		boolean result = (x1 * x1 + z1 * z1  >=   x2 * x2 + z2 * z2 );

		return result;
	}
}
