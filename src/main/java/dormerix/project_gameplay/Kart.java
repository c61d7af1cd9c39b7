/*
 * Holds the shared state of a racing kart (position, heading, speed, lap timing) and draws it with
 * its steering animation and splash sprites; subclasses supply visibility, per-lap handling and
 * full serialization. Each frame, update stores the frame time in the static DeltaTime, advances
 * the smoke, decays the drift rotation and calls onUpdate, which runs the nested AnimateManager to
 * pick a steering mesh from input. render then orients and draws the cached kart mesh and its
 * splashes, whose frame counters read DeltaTime, so update should run before render in a frame.
 * Lap timing builds up through increaseLapTime and is closed by restartLapTimer, reached from
 * passedStartLine or from setCurrentTrack when the kart enters track 0.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGMeshNode;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.CGShadowPlanar;
import dormerix.graphic3d.CJMeshAnim;
import dormerix.graphic3d.Graphics3D;
import dormerix.graphic3d.MatrixF44;
import dormerix.project_gui.SelectDriverScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public abstract class Kart
{  
	/**
	 * Shared by every kart: the last update call overwrites it, and AnimateManager, render and the
	 * splash counters all read it.
	 */
	public static float DeltaTime;
	private static final float LOD_DISTANCE = 60.0f;
	private static final float LOD2_DISTANCE = 320.0f;
	/**
	 * Indexed by SelectDriverScreen.selectedDriver when a human kart is rendered.
	 */
	private static CGTexture[] driverTextures = new CGTexture[5]; 
	
	private static CGTexture shadowImage;
	protected static CGTexture[] splashTex;
	
	static
	{
        // A failed load is only logged, so any entry from the failing one onward stays null; the
        // splash textures below sit outside this try.
        try
        {
              driverTextures[0] = TextureManager.CreateTexture("/ss_driver05_512.png", true);
              driverTextures[1] = TextureManager.CreateTexture("/ss_driver03_256.png", true);
              driverTextures[2] = TextureManager.CreateTexture("/ss_driver04_256.png", true);
              driverTextures[3] = TextureManager.CreateTexture("/ss_driver 01_1024.png", true);
              driverTextures[4] = TextureManager.CreateTexture("/ss_driver03wl_512.png", true);
        }
        catch( Exception e )
        {
        	Log.e("","Tex, loading extra karts textures error MSG: "+e.getMessage());
        }
        
        // Four frames that animSplash cycles through on every splash mesh.
        splashTex=new CGTexture[4];
        
        splashTex[0] = TextureManager.CreateTexture("/splash.png");
        splashTex[1] = TextureManager.CreateTexture("/splash2.png");
        splashTex[2] = TextureManager.CreateTexture("/splash3.png");
        splashTex[3] = TextureManager.CreateTexture("/splash4.png");
	}
	
	
	public static final int INITIAL_NAVI_POINT = 6;
	
	public enum COLLISION_TYPE {FALL,OSCILL,NO};
	
	public int totalPoints;
	
	private int driverID; // ID of driver
	
	public int skinID = 0; // skin Id (look of kart)
	
	/**
	 * repairTyreDurabilityOne raises this by one at a time and caps it at 100.
	 */
	protected int tyreDurability = 100;
       
    public int startID = -1; //Starting point on track
    
    // percent position on track (between sidewalls) - it normally should be 
    // set to 0.5f which mean middle of track
    public float leftRightFactor = 0.5f;
    
    protected float stopAfterCollision = 0f;
    
    protected float rotX = 0f;
    
    protected float rotZ = 0f;
    
    MatrixF44 compositeTransform = new MatrixF44();
    
    float driftRotation = 0f;
    float tiltAngle = 0f;
    
    protected float tiltFactor = 0f;
    
    float rotation = 0f;
    public float speed = 0;
    float position[] = new float[3];
    float maxSpeed = 0; // car's max speed
    float acceleration = 0; //current car acceleration
    
    public long totalTime;
    long lapTime; 	//current lap time in milliseconds
    /**
     * Starts at ten minutes (600000 ms), so the first counted lap under that time replaces it.
     */
    public long bestLapTime = 10 * 60 * 1000L; // best lap time to date
    public int currentTrackID = 0; // ID of track upon which car is currently driving
    public int numFinishedLaps = 0; //current number of finished laps
    public int currentNaviPoint = INITIAL_NAVI_POINT;
    /**
     * Squared XZ distance with no square root, so compare it only against squared values.
     */
    public float distanceToNextTrack = 0;
    private String nick = "";
    private Smoke smoke = null;
    protected CGMesh rearSlot;
    protected boolean wingUsageAllowed = true;    
    
    /**
     * Chooses the mesh drawn for this kart; for a human kart accum1 ramps at 6 per second while a
     * steering key is held and falls at 10 per second after release.
     */
    protected class   AnimateManager
    {
    	boolean isR = false;
    	
    	public final float ANGLE_THRESHOLD   = 7;
    	public final float BRAKE_SPEED_THRESHOLD   = 0.25f;
    	public final float ANIM_TIME     = 0.25f;
    	
    	
    	public CGObject   currentRenderObject = null;
    	
    	private float accum = 0.f;
    	private float accum1 = 0.f;
    	
    	/**
    	 * Runs inside the Kart constructor, which must assign self first; with self still null the
    	 * instanceof test fails and a human kart would get the skinID mesh.
    	 */
    	public AnimateManager()
    	{
    		if( self instanceof HumanKart )
    			currentRenderObject = EngineObjectsCache.kartsCache[Career.currentKart];
    		else
    			currentRenderObject = EngineObjectsCache.kartsCache[skinID];
    	}
    
	    public void update()
	    {
	    	if( self instanceof HumanKart )
	    	{
	    		// A right press samples animLeft and a left press samples animRight; isR remembers
	    		// which one, so the release branch can play that same animation back.
	    		if( CGEngine.isRightPressed() )
	    		{
	    			isR = true;
	    			// The check comes before the add, so accum1 can end slightly above 1, e.g.
	    			// 0.95 + 0.016*6 = 1.046.
	    			if( accum1 < 1.f) accum1 += DeltaTime * 6f;
	    			currentRenderObject = animLeft.getCurrentFrameMesh(accum1);
	    		}
	    		else if( CGEngine.isLeftPressed() )
	    		{
	    			isR = false;
	    			if( accum1 < 1.f) accum1 += DeltaTime * 6f;
	    			currentRenderObject = animRight.getCurrentFrameMesh(accum1);
	    			
	    		}
	    		else
	    		{
	    			// Once fully released, this returns early and skips the brake and null checks
	    			// below, keeping the last chosen mesh.
	    			if( accum1 <= 0.f)
	    			{
	    				accum1 = 0.f;
	    				return;
	    			}
	    			else
	    			{
	    				// The last step can drop below zero, e.g. 0.05 - 0.016*10 = -0.11; the
	    				// next released frame then clamps it to 0 and returns.
	    				accum1 -= DeltaTime * 10f;
	    				currentRenderObject = isR? animLeft.getCurrentFrameMesh(accum1) : animRight.getCurrentFrameMesh(accum1);
	    			}
	    		}
	    	}
	    	 
	    	// For a human kart, holding brake overrides the steering frame with cache entry 0.
	    	if( CGEngine.isDownPressed() && self instanceof HumanKart ) // brake button is pressed
	    	{
	    		currentRenderObject = EngineObjectsCache.kartsCache[0];
	    	}
	    	else
	    	{
	    		accum 	= 0.f;
	    	}
	
	    	// Fallback when no mesh was found; it also sets the outer kart's tIdx to 1.
	    	if( currentRenderObject == null )
	    	{
	    		tIdx = 1;
	    		currentRenderObject = EngineObjectsCache.kartsCache[0];
	    	}
	    }
    }
    
    /**
     * Scratch buffer refilled on every render call, so render does not allocate.
     */
    private float[] 				cameraPos = new float[3];
    
    protected CJMeshAnim 			animLeft = new CJMeshAnim();
    protected CJMeshAnim 			animRight;
    protected CGObject 				renderObject;
    /**
     * Alias of this so the inner AnimateManager can run its instanceof checks.
     */
    protected Kart 					self;
    
    public boolean 					isColision;
    protected AnimateManager animateManager;
	
	float[] shadowArr;
	
	/**
	 * turnSplashes changes the splash only when rotX reaches this value on either side.
	 */
	public final float TURN_PARAMETER = 1.75f;
	public float getLRFactor()
	{ return leftRightFactor; }
	
	public void setSkin(int _skinID)
	{
		skinID = _skinID;
	}
	
    public static void initializeShadowMesh()
    {
	  	 shadowImage = TextureManager.CreateTexture("/bike_shadow2.png", true );
	   	 CGShadowPlanar.Init();
	   	 CGShadowPlanar.Create(666/1000.0f,1500/1000.0f);   	 
    }
    
    /**
     * Both steering animations start from the same AA_JET_01.G frame, so the neutral pose matches
     * whichever side is blended.
     */
    public Kart()
    {
	  	 animLeft.addFrameObject("AA_JET_01.G");
	  	 animLeft.addFrameObject("AA_JET_03.G");
	  	 animLeft.addFrameObject("AA_JET_06.G");
	  	 
	  	 animRight = new CJMeshAnim();
	  	 animRight.addFrameObject("AA_JET_01.G");
	  	 animRight.addFrameObject("AA_JET_02.G");
	  	 animRight.addFrameObject("AA_JET_07.G");

    	 renderObject = new CGObject();
    	 
    	 shadowArr = new float[16];
    	 
    	 self = this;
    	 colType = COLLISION_TYPE.NO;
    	 
    	 isColision = false;
    	 
    	 animateManager = new AnimateManager();
    	 smoke = new Smoke("smoke_particle.png",10);
    }
    public Smoke getSmoke()
    {return smoke;}
    
    
    /**
     * Hook called at the end of update; an override that does not call super stops the steering
     * animation.
     */
    public void onUpdate( float deltaTime)
    {
    	animateManager.update();
    }
    
    public int getTyreDurability()
    {
    	return tyreDurability;
    }
    
    public void repairTyreDurabilityOne()
    {
    	if( tyreDurability < 100) 
    		tyreDurability++;
    }
	
    /**
     * Milliseconds of all closed laps plus the lap in progress.
     */
    public long getAbsoluteLapTime()
    {
    	return this.totalTime + this.lapTime;
    }
    
    public boolean canUseWing()
    {
		return wingUsageAllowed;
    }
    
    public void resetDamages()
    {
    }
   
	/**
	 * Must run before render each frame, since it sets the DeltaTime that render and the splash
	 * counters use.
	 */
	public void update( float deltaTime )
	{

		DeltaTime = deltaTime;
		
		smoke.update( deltaTime, compositeTransform );
		
			// drift rotation decays towards zero
			if( driftRotation > 0 )
			{
				 // Subtracts driftRotation*5*deltaTime, e.g. 10 at deltaTime 0.02 becomes 9; the
				 // decay stays on the same side of zero while deltaTime is below 0.2.
				 driftRotation -= ((driftRotation/2)*10)*deltaTime;
			}
			else
			{
				 if( driftRotation < 0 )
				 {
					 // The nested negations reduce to the same d - 5*d*deltaTime decay, e.g. -10
					 // at deltaTime 0.02 becomes -9.
					 driftRotation -=  (-(-driftRotation/2))*10 *deltaTime; 
				 }				
			}
			onUpdate(deltaTime);
	}
	
	 public void setNick( String _nick )
	 {
		nick = _nick;
	 }
	
	 public String getNick()
	 {
		return nick;
	 }
	
	
	 public abstract boolean isVisible();
	
	 public void setDriverID( int _driverID )
	 {
		driverID = _driverID;
	 }
	 
	 public int getDriverID()
	 {
		return driverID;
	 }
	
	 public abstract void onNextTrack(int numFinishedLaps);
	
	 public void setCurrentTrack(int i)
	 {
		if( currentTrackID != i )
		{
			Engine.gl.road.tracks.size();
			// The lap closes only when the track index changes into 0, so repeated calls with 0 do
			// not count extra laps.
			if( i == 0 )
			{
				restartLapTimer();
			}
		}
	
		currentTrackID = i;
		
	}
	
	/**
	 * Measures from the kart to the first navigation point of the following track in the XZ plane.
	 */
	public void updateDistanceToNextTrack()
    {
    	Track track = Engine.gl.road.getNextTrack(currentTrackID);
    	NavigationPoint np = Engine.gl.road.getNavigationPoint(track.firstNPIndex);
    	float dX = position[0]-np.position[0];
    	float dY = position[2]-np.position[2];
    	distanceToNextTrack = dX*dX + dY*dY;
    }
	
	public float getRotation()
	{
		return rotation;
	}
	
	public void passedStartLine()
	{
		restartLapTimer();
	}
	
	public void passedStartLineReversed()
	{
		// Can drive the count negative; restartLapTimer then skips the best-lap update for a lap
		// that began below zero.
		numFinishedLaps--;
	}
	
		
	public void increaseLapTime( long deltaTime )
	{
		lapTime += deltaTime;
	}
	
	public long getCurrentLapTime()
	{
		return lapTime;
	}
	
	public long getBestLapTime()
	{
		return bestLapTime;
	}
	
	public void startLapTimer()
	{
		totalTime = 0L;
		lapTime = 0L;	
	}
	
	/**
	 * onNextTrack receives the count before the increment; the lap is added to totalTime and
	 * checked for a best time before lapTime is reset. Example: at -1 finished laps, a lap of
	 * 40000 ms is not recorded as best and the count becomes 0.
	 */
	public void restartLapTimer()
	{
		onNextTrack(numFinishedLaps);
		
		totalTime += lapTime;
		
		if( lapTime < bestLapTime && numFinishedLaps >= 0 )
			bestLapTime = lapTime;
		
		lapTime = 0L;
		
    	numFinishedLaps++;
		wingUsageAllowed = true;
	}
	
    public boolean passedFinishLine()
    {
		return numFinishedLaps >= Engine.maxNumLaps;
    }
	
    /**
     * Returns the internal array, so writes by the caller move the kart; getPosition copies into a
     * caller array of at least three entries.
     */
    public float[] getPos()
    {
    	return position;
    }
    
    public void getPosition(float[] _pos)
    {
    	_pos[0] = position[0];
    	_pos[1] = position[1];
    	_pos[2] = position[2];
    }
    
	public void setPosition(float _x, float _y, float _z )
	{
		position[0] = _x;
		position[1] = _y;
		position[2] = _z;
	}
	
	public void setRotation( float _rotation )
	{ 
		rotation = _rotation; 
	}
	
	public void setSpeed( float _newSpeed )
	{ speed = _newSpeed; }
	
	public void setMaxSpeed( float _maxSpeed )
	{
		maxSpeed = _maxSpeed;
	}
	
	public void setAcceleration( float _accel )
	{
		acceleration = _accel;
	}
	
	private float dTime;
	
	private int currentSplash = 0;
	private int currentSplash2 = 0;
	private int currentSplash3 = 0;
	
	private float anotherTimeAccum = 0;
    /**
     * Uses the negated speed; each band alternates between two splash indices on every call
     * through swapSplashes. Example: speed -0.5 gives 0.5, so currentSplash toggles between 0 and
     * 1. A negative speedNormal matches no band and leaves currentSplash unchanged.
     */
    public final void updateSplash( float deltaTime )
    {
    	
    	dTime += deltaTime;
    	
    	float speedNormal = -speed;
    	
    	if( speedNormal >= 0 && speedNormal <= 0.4f )
    	{
    		currentSplash = swapSplashes(0,1);
    	}
    	else
    	if( speedNormal > 0.4f && speedNormal <= 0.6f )
    	{
    		currentSplash = swapSplashes(0,1);
    	}
    	else
    	if( speedNormal > 0.6f && speedNormal <=1.0f )
    	{
    		currentSplash = swapSplashes(1,2);
    	}
    	else
    	if( speedNormal > 1.0f && speedNormal <=1.2f )
    	{
    		currentSplash = swapSplashes(1,2);
    	}
    	else
    	if( speedNormal > 1.2f && speedNormal <=1.8f )
    	{
    		currentSplash = swapSplashes(2,3);
    	}
    	else
    	if( speedNormal > 1.8f && speedNormal <=2f )
    	{
    		currentSplash = swapSplashes(2,3);
    	}
    	else
    	if( speedNormal > 2f && speedNormal <=2.5f )
    	{
    		currentSplash = swapSplashes(3,2);
    	}
    	else
    	if( speedNormal > 2.4f )
    	{
    		currentSplash = swapSplashes(3,2);
    	}
    }
  
    /**
     * Returns i1 unless i1 is already current, so repeated calls flip between the two values.
     */
    private final int swapSplashes( int i1, int i2)
    {
    	return currentSplash != i1 ? i1 : i2;
    }
    /**
     * For rotX strictly between -1.75 and 1.75 the current splash is left unchanged.
     */
    protected final void turnSplashes()
    {
    	if( rotX <= -TURN_PARAMETER )
    	{
    		currentSplash = swapSplashes(5,6);	
    	}
    	else
    	if( rotX >= TURN_PARAMETER )
    	{
    		currentSplash = swapSplashes(7,8);    		
    	}
    }
    
    private float aAcc = 0;
    float tAcc = 0;
    int[] idxs = { 0,1,2,3,4,5,6,7,8,9 };
    Random rnd = new Random();
    int tIdx = 0;
    float a = 0;
    float lastRot = 0;
    MatrixF44 wheelMatrix = new MatrixF44();
    float angle = 0;
    
    protected int[] rIdx = { 1,3,5,3 };
    protected int[] lIdx = { 0,2,4,2 };
    
    protected int LEFT_FLANK = 667;
    protected int RIGHT_FLANK = 666;
    
    /**
     * tAcc grows by 0.5 per second and the index is floor(tAcc*10) mod 10, so it steps through
     * idxs five times a second; selectFlankSplash advances the same tAcc.
     */
    protected final int getCurrentSplash()
    {
    	tAcc += DeltaTime*0.5f;
    	
    	int current = (int)( tAcc*idxs.length );
    	current%=idxs.length;
    	
    	return idxs[current];
    }
    
    public void render(Graphics3D g3d)
    {
        if(!isVisible()) return;

        try
        {
            CameraManager.getCameraPosition(cameraPos);
            float xx = position[0] - cameraPos[0];
            float yy = position[2] - cameraPos[2];

            a += DeltaTime*1.0f;
            if( a > 1.0f )
                a = 0f;

            // AI karts wrap their skin with % 10, so skin 12 uses cache entry 2.
            if( this instanceof HumanKart )
                renderObject = EngineObjectsCache.kartsCache[Career.currentKart];
            else
                renderObject = EngineObjectsCache.kartsCache[skinID % 10];

            // Writes the selected driver texture into the first submesh of the cached mesh object
            // itself.
            if( this instanceof HumanKart )
                ((CGMeshNode)renderObject.GetMesh().GetMainMesh()).GetSubMesh(0).m_pTexture1 = driverTextures[SelectDriverScreen.selectedDriver];

            // The offsets add up to 540, so the heading equals 180 - rotation modulo 360.
            renderObject.SetAngleAxisY(-rotation+270f+180f+90f);
            renderObject.SetScale(0.6f);
            renderObject.SetAngleAxisX(rotX);
            renderObject.SetAngleAxisZ(-rotZ);
            renderObject.SetAngleAxisZ(rotX*rotX >= 0f ? 0.25f : -0.25f);
            renderObject.SetPosition(position[0], position[1], position[2]);
            renderObject.Render();

            drawSplash();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * tAcc advances 2.5 per second over four entries, giving ten steps a second through the
     * back-and-forth sequence 1,3,5,3 (right) or 0,2,4,2 (left).
     */
    protected final int selectFlankSplash( float nspeed, int flank )
    {
    	int resVal = 0;
    	int[] rIdx;
    	if( flank == RIGHT_FLANK )
    		rIdx = this.rIdx;
    	else
    		rIdx = lIdx;
    	
    	tAcc += DeltaTime*( 2.5f );
    	
    	resVal = (int)( tAcc*rIdx.length);
    	
    	resVal%=rIdx.length;
    	
    	return rIdx[resVal];
    }
    
    protected void drawSplash()
    {
    	float speedNormal = -speed;
    	// Scale is speedNormal*0.1, e.g. 0.2 at speedNormal 2.
    	splashScale = speedNormal/3.0f*0.3f;
    	
    	// rotX above 0.5 shows a right flank splash with trail splashes 10 then 11, below -0.5 a
    	// left one with the order swapped, and within the dead zone no flank splash.
    	if( rotX > 0.5f )
    	{
    		currentSplash = selectFlankSplash(speedNormal, RIGHT_FLANK);
    		currentSplash2 = 10;
    		currentSplash3 = 11;
    	}
    	else
    	if( rotX < -0.5f )
    	{
    		currentSplash = selectFlankSplash(speedNormal, LEFT_FLANK);
    		currentSplash2 = 11;
    		currentSplash3 = 10;
    	}
    	else
    	{
    		currentSplash = -1;
    		currentSplash2 = 11;
    		currentSplash3 = 10;
    	}
    	
    	float tmp = splashScale;
    	if( currentSplash >= 0 )
    	{
    		// flank splash grows with the turn
    		splashScale *= 1.0f + Math.abs(rotX)/4.0f*0.3f;
    		renderSplash(currentSplash);
    	}
    	splashScale = tmp;
    	
    	// The trail scale from 0.2 becomes 0.2*3.022+0.4 = 1.0044.
    	splashScale *= 3.022f;
    	splashScale += 0.4f;
    	
    	if( currentSplash2 >= 0 )
    		renderSplash(currentSplash2);
    	if( currentSplash3 >= 0 )
    		renderSplash(currentSplash3);
    }
    
    /**
     * aAcc grows on every renderSplash call, not once per frame, so with three splashes drawn the
     * texture cycle runs three times faster; at one call it shows eight frames a second.
     */
    private void animSplash( int splashID )
    {
    	aAcc += DeltaTime ;
    		
    	int i = (int)( aAcc*(2f)*splashTex.length );
    	i%=splashTex.length;
    	
    	((CGMeshNode)EngineObjectsCache.splashCache[splashID].GetMesh().GetMainMesh()).GetSubMesh(0).m_pTexture1 = splashTex[i];
    }
    
    float splashScale = 0;
    
    /**
     * Depends on the renderObject chosen in render; if its mesh has no AA_SLOT_SPLASH node,
     * nothing is drawn.
     */
    private void renderSplash(int idx)
    {
    	CGMesh o = renderObject.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_SPLASH",0);
    	
   		if( o == null) return;
  	   
   	   animSplash(idx);
   	    
   	   EngineObjectsCache.splashCache[idx].SetScale(splashScale);
    EngineObjectsCache.splashCache[idx].SetAngleAxisY(
    		-rotation+270f+180f+90f);
   
   	  EngineObjectsCache.splashCache[idx].SetPosition(
   	    		o.getXPosition()
   	    		,o.getYPosition() + 0.12f
   	    		,o.getZPosition()
   	    		);
    
    	 EngineObjectsCache.splashCache[idx].Render();
    }

	COLLISION_TYPE colType;
	
	public abstract void serialize(DataOutputStream dos)
			throws IOException;

	public abstract void deSerialize(DataInputStream dis)
			throws IOException;
	
	/**
	 * Field order must match deSerializeBase exactly: maxSpeed, nick, totalPoints, startID,
	 * skinID.
	 */
	public void serializeBase( DataOutputStream dos ) throws IOException
	{
		dos.writeFloat( maxSpeed );
		dos.writeUTF( nick );
		dos.writeInt( totalPoints );
		dos.writeInt( startID );
		dos.writeInt( skinID );
	}
	
	public void deSerializeBase( DataInputStream dis ) throws IOException
	{
		maxSpeed = dis.readFloat();
		nick = dis.readUTF();
		totalPoints = dis.readInt();
		startID = dis.readInt();
		skinID = dis.readInt();
		setSkin(skinID);
	}
    
    float wheelRot;
    float humanTiltAngle;
    
    MatrixF44 shadowMatrix = new MatrixF44();

    /**
     * Copies the given matrix, shrinks X and Z to 0.8, and draws shadowImage, which exists only
     * after initializeShadowMesh has run.
     */
    public void drawShadow(float []mat1)
    {
        shadowMatrix.setIdentity();
        shadowMatrix.set(mat1);
        shadowMatrix.postScale( 0.8f,1f, 0.8f );
        CGShadowPlanar.Render(shadowImage,shadowMatrix.get());
    }
}
