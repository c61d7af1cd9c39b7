package dormerix.project_gameplay;

import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.CJMeshAnim;

/**
 * Picks a mesh frame from a tilt angle, with more tilt choosing later frames.
 */
public class AngleAnimMesh extends CJMeshAnim
{
	/** Current tilt angle */
	protected float angle ;
	/** A container to hold the current frame to be rendered*/
	CGObject renderFrame ;
	/**
	 * Angle step per frame: 32.75 divided by the frame count, e.g. 8.1875 for four frames.
	 */
	protected float tresh ;
	protected boolean isCalculateTresholds = false ;
	protected final float ANGLE_TRESHOLD1 = 7.5f ;
	protected final float ANGLE_TRESHOLD2 = 15.75f ;
	protected final float ANGLE_TRESHOLD3 = 30.f ;
	protected final float ANGLE_TRESHOLD4 = 40.25f ;
	

	@Override
	public CGObject getCurrentFrameMesh(float y)
	{
		angle = y ; /*setting the tilt angle */ 
		if(!isCalculateTresholds)
		{
			calculateTresholds() ;
		}
		float tresholdValue = ANGLE_TRESHOLD4 ;
		if(angle>tresholdValue)
		{
			// Above 40.25 the last frame is used.
			renderFrame = frames.elementAt(frames.size()-1) ;			
		}
		else
		{
			// Steps down from 40.25 by tresh per frame; below every band frame 0 is used.
			renderFrame = frames.elementAt(0) ;
			for(int i=frames.size()-1 ; i>0; i--)
			{
				if ((angle>tresholdValue-tresh))
				{
					renderFrame = frames.elementAt(i) ;
					break;					
				}
				tresholdValue = tresholdValue-tresh ;	
			}
		}

		return renderFrame;
	}
			
	/**Method to set the current tilt angle */
	public void setTiltAngle(float tiltAngle)
	{		
		// Stored as an absolute value, but getCurrentFrameMesh overwrites angle with its argument.
		angle = Math.abs(tiltAngle);
		
	}

	/**Method to calculate the tresholds */
	protected final void calculateTresholds()
	{
		float disRange = 32.75f;
		// Computed once; with no frames this divides by zero and yields infinity.
		disRange /= frames.size(); 
		tresh = disRange ;/* treshold value seperates the 
										* frames of the mesh animation according to its
										* number of frames
										*/		 
		isCalculateTresholds = true ;
	}
}
