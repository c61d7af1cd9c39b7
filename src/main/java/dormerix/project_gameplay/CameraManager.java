/*
 * Static camera controller for a kart game: setActiveCamera stores a mode ID, and the no-argument
 * update() uses it to pick one placement routine per frame. Each routine writes eye and target
 * coordinates into CGCamera's static fields and then calls CGCamera.SetupCamera. The routines
 * share tempVector, rotPosKart and two angle accumulators, so one mode's leftovers carry into the
 * next; for example, the after-race view orbits the position the previous view stored.
 * update(float) advances gameTime and smooths rotationAngle, and calcLookFromAt and calcLookAt
 * build look-at matrices through the shared sm_mtx buffer.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.MatrixF44;
import dormerix.system.OpenGLRenderer;

public class CameraManager {
    
    public static final float CAMERA_FAR_CLIP = 57.0f;
    public static final float CAMERA_FOV = 60.0f;
    public static final float CAMERA_NEAR_CLIP = 1.0f;

    public static final int CAMERA_ID_TPP = 0;
    public static final int CAMERA_ID_FPP = 1;
    public static final int CAMERA_ID_ROT = 2;
    public static final int CAMERA_ID_ROTUI = 3;
    public static final int CAMERA_ID_MENU = 4;
    public static final int CAMERA_ID_AFTER_RACE = 5;
    public static final int CAMERA_ID_PITSTOP= 6;
    /**
     * Equals the highest valid ID, so numCameras returns 7 and setActiveCamera turns any larger ID
     * into this one.
     */
    public static final int CAMERA_ID_MAX_CAMERA_ID= 6;
    
    
    private static int activeCameraID = CAMERA_ID_TPP;
    /**
     * No code in this class assigns it, so setDefaultCamera always selects the chase view.
     */
    private static int defaultCameraID = CAMERA_ID_TPP;
    /**
     * Smoothed heading in degrees, used by the chase and first-person views; each camera switch
     * resets it to zero.
     */
    private static float rotationAngle = 0.0f;
    
    
    public static float getCameraRotation(){
    	return rotationAngle;
    }
    
    public static void setCameraRotation(float angle){
    	rotationAngle = angle;
    }
    
    
    public static void setDefaultCamera(){
        setActiveCamera(defaultCameraID);
    }
    
    public static void setActiveCamera(int cameraID){  
    	Log.DEBUG_LOG(16, "Seting camera ID: "+cameraID);
    	// Both accumulators restart at zero so the new mode begins its smoothing or sway fresh.
    	// Example: setActiveCamera(9) stores 6, the pit-stop view.
    	rotationAngle =0.f;
    	_rotationAngle = 0.0f;
    	if(cameraID>CAMERA_ID_MAX_CAMERA_ID)
    	activeCameraID=CAMERA_ID_MAX_CAMERA_ID;
    	else
        activeCameraID = cameraID;
    }
    
    public static int getActiveCamera(){
        return activeCameraID;
    }
    
    /**
     * Shared 16-float buffer: calcLookAt fills it with the translation at entries 3, 7 and 11, and
     * getCameraPosition reads those same slots.
     */
    private static float []sm_mtx = new float[16];
    
	private static MatrixF44	tempTransform = new MatrixF44();
	private static final MatrixF44 tempTrans = new MatrixF44();
	
	
    /**
     * position needs at least three elements; it receives the translation column of tempTransform.
     */
    public static void getCameraPosition(float[] position)
    {
        sm_mtx = tempTransform.get();
        position[0] = sm_mtx[3];
        position[1] = sm_mtx[7];
        position[2] = sm_mtx[11];
    }
    
    public static MatrixF44 getCameraTransform()
    {
        return tempTransform;
    }
    
    public static int numCameras()
    {
        return CAMERA_ID_MAX_CAMERA_ID + 1;
    }
    
    public static void initialize()
    {

    }
    
    
	/**
	 * Example: rotationAngle 0, player heading 90 and deltaTime 10 give a step of 45*1 = 45;
	 * deltaTime 20 reaches 90 in one call. The after-race view keeps its angle frozen.
	 */
	public static void update(float deltaTime) {
		gameTime += deltaTime;
		if(activeCameraID!=CAMERA_ID_AFTER_RACE)
			rotationAngle +=((Engine.getLocalPlayer().getRotation()-rotationAngle)/2 )*(deltaTime/10.0f);
	}
    
    public static void keyPressed(int keycode){
    }
    
    /**
     * ROT and MENU both use menuCamera; an ID outside 0 to 6 matches no case and leaves CGCamera
     * unchanged.
     */
    public static void update()
    {                       
        switch(activeCameraID)
        {
            case CAMERA_ID_TPP:
                    tppCamerView();
                break;
            case CAMERA_ID_FPP:
                    fppCamerView();
                break;
            case CAMERA_ID_ROT:
            	menuCamera();
                break;
            case CAMERA_ID_ROTUI:
            	rotationCameraUI();
                break;
            case CAMERA_ID_MENU:
            	menuCamera();
                break;
            case CAMERA_ID_AFTER_RACE:
            	afterRaceCamera();
                break;
            case CAMERA_ID_PITSTOP:
            	pitstopCamera();
                break;
                
        }
    }
    
	static float _rotationAngle = 0.0f;
	public static final float ROTATION_CAMERA_H = 0.5f;
	public static final float ROTATION_CAMERA_R = 5.f;// wielkosc okregu 
	public static final float ROTATION_CAMERA_SPEED = -0.3f ;// predkosc kamery
	public static final float ROTATION_CAMERA_AT_YOFFSET = 4.0f;

	// Uses the kart position stored on the previous call, then refreshes it
	private static void menuCamera(){
		// _rotationAngle drops by 0.3 each call, so _h swings between -0.4 and 0.6 radians and the
		// camera rocks along an arc of radius 5 rather than circling fully.
		float _h = 0.1f + (float) Math.cos(_rotationAngle *0.1f)*0.5f;
	        
			tempVector[0] = rotPosKart[0] + (float) Math.cos((_h))*ROTATION_CAMERA_R;
			tempVector[1] = rotPosKart[1] + 1.2f;
	        tempVector[2] = rotPosKart[2] + (float) Math.sin((_h))*ROTATION_CAMERA_R;
        Engine.getLocalPlayer().getPosition(rotPosKart);
		CGCamera.m_fCameraX = tempVector[0];
		CGCamera.m_fCameraY = tempVector[1];
		CGCamera.m_fCameraZ = tempVector[2];

		CGCamera.m_fTargetX= rotPosKart[0];
		CGCamera.m_fTargetY= rotPosKart[1]+1.0f;
		CGCamera.m_fTargetZ= rotPosKart[2];
		
		_rotationAngle +=ROTATION_CAMERA_SPEED;
		CGCamera.SetupCamera(OpenGLRenderer.GL);
	}

	private static void pitstopCamera(){
		// The kart position is read before the offsets are applied, and h stays within 0.25 to
		// 0.75 radians.
		float h = ROTATION_CAMERA_H + (float) Math.cos((_rotationAngle *0.1f))*0.25f;
        Engine.getLocalPlayer().getPosition(rotPosKart);
		
		tempVector[0] = rotPosKart[0] + (float) Math.cos((h))*ROTATION_CAMERA_R;
		tempVector[1] = rotPosKart[1] + 1.2f;
        tempVector[2] = rotPosKart[2] + (float) Math.sin((h))*ROTATION_CAMERA_R;

		CGCamera.m_fCameraX = tempVector[0];
		CGCamera.m_fCameraY = tempVector[1];
		CGCamera.m_fCameraZ = tempVector[2];

		CGCamera.m_fTargetX= rotPosKart[0];
		CGCamera.m_fTargetY= rotPosKart[1]+1.0f;
		CGCamera.m_fTargetZ= rotPosKart[2];

		_rotationAngle +=ROTATION_CAMERA_SPEED;
		CGCamera.SetupCamera(OpenGLRenderer.GL);
	}
    
	private static void rotationCameraUI(){
		// The kart is ignored: the camera sways on an ellipse around the world origin with radii
		// 2.5 and 3.2, h between 3.4 and 4.0 radians.
		float h = 3.7f + (float) Math.cos((_rotationAngle *0.2f))*0.3f;
        
		tempVector[0] = 2.5f * (float) Math.cos((h));
		// Height oscillates between 1.5 and 2.5.
		tempVector[1] = (float) Math.cos((_rotationAngle *0.1f))/2 + 2;
        tempVector[2] = 3.2f * (float) Math.sin((h));
        
		// This overwrites rotPosKart, so a menuCamera call that follows starts from (0, 1, 0).
		rotPosKart[0] = 0;
		rotPosKart[1] = 1;
		rotPosKart[2] = 0;

        
        CGCamera.m_fCameraX = tempVector[0];
		CGCamera.m_fCameraY = tempVector[1];
		CGCamera.m_fCameraZ = tempVector[2];

		CGCamera.m_fTargetX= rotPosKart[0];
		CGCamera.m_fTargetY= rotPosKart[1];
		CGCamera.m_fTargetZ= rotPosKart[2];

		_rotationAngle +=ROTATION_CAMERA_SPEED;

		CGCamera.SetupCamera(OpenGLRenderer.GL);
	}
    
	// Orbits around the last position left in tempVector by a previous camera
	private static void afterRaceCamera(){
        // Y is flattened to ground level; the camera sits 3 units out and 1 up, looking at a point
        // 0.9 above.
        tempVector[1] =0;
        // In degrees. This routine never advances _rotationAngle, and setActiveCamera zeroes it,
        // so the cosine term stays at 0.5 and angle is heading plus 0.6.
        float angle = Engine.getLocalPlayer().getRotation()+0.1f + (float) Math.cos((_rotationAngle *0.2f))*0.5f ;
        
        
		CGCamera.m_fCameraX = tempVector[0]+ (float) Math.cos(Math.toRadians(angle)) * 3.0f;
		CGCamera.m_fCameraY = tempVector[1] + 1.0f;
		CGCamera.m_fCameraZ = (tempVector[2] + (float) Math.sin(Math.toRadians(angle)) * 3.0f);

		CGCamera.m_fTargetX= tempVector[0];
		CGCamera.m_fTargetY= tempVector[1]+0.9f;
		CGCamera.m_fTargetZ= tempVector[2];

		CGCamera.SetupCamera(OpenGLRenderer.GL);
	}
    
	/**
	 * tempVector holds the position from the last placement; rotPosKart holds the centre used by
	 * the orbiting views.
	 */
	static private float []tempVector=new float[3];
	static private float []rotPosKart=new float[3];

	private static void tppCamerView(){

		Engine.getLocalPlayer().getPosition(tempVector);

		// The kart's height is dropped, so the camera height comes only from the offsets.
		tempVector[1] =0;
		float rot = rotationAngle;
		// Closes a third of the gap each frame: from 0 toward heading 90 it goes 30, 50, about
		// 63.3, on top of the smoothing in update(float).
		rot += (Engine.getLocalPlayer().getRotation() - rot)/ 3.0f;
		rotationAngle = rot;
        
		CGCamera.m_fCameraX = tempVector[0]+ (float) Math.cos(Math.toRadians(rot)) * TPP_CAMERA_OFFSET_X;
		CGCamera.m_fCameraY = tempVector[1] + TPP_CAMERA_OFFSET_Y;
		CGCamera.m_fCameraZ = (tempVector[2] + (float) Math.sin(Math.toRadians(rot)) * TPP_CAMERA_OFFSET_X);

		CGCamera.m_fTargetX= tempVector[0];
		CGCamera.m_fTargetY= tempVector[1] + TPP_CAMERA_AT_OFFSET_Y;
		CGCamera.m_fTargetZ= tempVector[2];

		CGCamera.SetupCamera(OpenGLRenderer.GL);

	}

	/**
	 * Maps 0 to 1 as a V shape: 1 at 0, falling to 0 at 0.3, flat until 0.7, then rising to 1 at
	 * 1.0. Example: 0.15 and 0.85 both give 0.5.
	 */
	private static float getShakeFactor(float LRfactor){
		if(LRfactor<0.3f)		return 1.0f - (LRfactor/0.3f);
		else if(LRfactor>0.7f)	return (LRfactor-0.7f)/0.3f;
		return 0.0f;
	}

	public static final float FPP_CAMERA_OFFSET_X = 0.1f;
	public static final float FPP_CAMERA_OFFSET_Y = 0.5f;
	public static final int FPP_CAMERA_OFFSET_Z = 0;

	public static final float FPP_CAMERA_AT_OFFSET_Y = 0.5f;

	/**
	 * Running sum of the deltaTime values passed to update(float).
	 */
	public static float gameTime =0;

	private static void fppCamerView(){

		Engine.getLocalPlayer().getPosition(tempVector);

		tempVector[1] =0;
		float rot = rotationAngle;
		rot += (Engine.getLocalPlayer().getRotation() - rot)	/ 3.0f;
		rotationAngle = rot;

		// Same smoothing as the chase view, but only 0.1 out and 0.5 up, with the target at the
		// same height.
		CGCamera.m_fCameraX = tempVector[0] + (float) Math.cos(Math.toRadians(rot))	* FPP_CAMERA_OFFSET_X ;
		CGCamera.m_fCameraY = tempVector[1] + FPP_CAMERA_OFFSET_Y;
		CGCamera.m_fCameraZ = (tempVector[2] + (float) Math.sin(Math.toRadians(rot))* FPP_CAMERA_OFFSET_X);

		CGCamera.m_fTargetX= tempVector[0] ;
		CGCamera.m_fTargetY= tempVector[1] + FPP_CAMERA_AT_OFFSET_Y;
		CGCamera.m_fTargetZ= tempVector[2];

		CGCamera.SetupCamera(OpenGLRenderer.GL);
	}
    
	public static final float TPP_CAMERA_OFFSET_X = 3.f;
	public static final float TPP_CAMERA_OFFSET_Y = 1.0f;
	public static final float TPP_CAMERA_OFFSET_Z = 0.0f;

	public static final float TPP_CAMERA_AT_OFFSET_Y = 0.9f;

	/**
	 * Writes into the caller's transform and also leaves the normalized direction and the eye in
	 * the public statics. It shares tempTrans, so two calls cannot overlap.
	 */
	public static final void calcLookFromAt( MatrixF44 transform, float fromX, float fromY, float fromZ, float atX, float atY, float atZ )
	{
			dirX = atX - fromX;
			dirY = atY - fromY;
			dirZ = atZ - fromZ;
			
			posX = fromX;
			posY = fromY;
			posZ = fromZ;

			// If from equals at, len is zero and the direction components become NaN.
			float len = (float) Math.sqrt( dirX * dirX + dirY * dirY + dirZ * dirZ );

			dirX /= len;
			dirY /= len;
			dirZ /= len;

			transform.setIdentity();
			

			// translate to 'from'
			transform.postTranslate( fromX - atX, fromY - atY, fromZ - atZ );

			// Up is world Y, so the direction must not be vertical.
			calcLookAt( tempTrans, atX, atY, atZ, dirX, dirY, dirZ, 0.0f, 1.0f, 0.0f );
			transform.postMultiply( tempTrans );
	}

	public static float dirX =0;
	public static float dirY = 0;
	public static float dirZ = 0;
	public static float posX =0;
	public static float posY =0;
	public static float posZ =0;

	/**
	 * The look vector is used as given and must be unit length. Side = look × up, normalized; true
	 * up = side × look. Example: look (0,0,-1) with up (0,1,0) gives side (1,0,0), up (0,1,0) and
	 * third column (0,0,1), an identity rotation.
	 */
	public static final void calcLookAt( MatrixF44 lookFromAtTransform, float a_posX, float a_posY, float a_posZ, float a_lookX, float a_lookY, float a_lookZ, float a_upX, float a_upY, float a_upZ)
	{
			float sx,sy,sz, ux,uy,uz, dx,dy,dz,dd;

			dx = a_lookX;
			dy = a_lookY;
			dz = a_lookZ;



			sx = dy*a_upZ - dz*a_upY;
			sy = dz*a_upX - dx*a_upZ;
			sz = dx*a_upY - dy*a_upX;

			// If look is parallel to up, the cross product is zero and dd is infinite.
			dd = 1.0f / (float) Math.sqrt(sx*sx+sy*sy+sz*sz);
			sx*=dd; sy*=dd; sz*=dd;

			ux = sy*dz - sz*dy;
			uy = sz*dx - sx*dz;
			uz = sx*dy - sy*dx;

			// side, up and negated look vectors go into the columns
			sm_mtx[0] = sx;
			sm_mtx[1] = ux;
			sm_mtx[2] = -dx;
			sm_mtx[3] = a_posX;
			sm_mtx[4] = sy;
			sm_mtx[5] = uy;
			sm_mtx[6] = -dy;
			sm_mtx[7] = a_posY;
			sm_mtx[8] = sz;
			sm_mtx[9] = uz;
			sm_mtx[10] = -dz;
			sm_mtx[11] = a_posZ;
			sm_mtx[12] = 0;
			sm_mtx[13] = 0;
			sm_mtx[14] = 0;
			sm_mtx[15] = 1;

			lookFromAtTransform.set( sm_mtx );
	}

}
