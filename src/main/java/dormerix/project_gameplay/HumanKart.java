/*
 * Runs the player's kart each frame. It reads steering from touch keys or the accelerometer,
 * updates speed and heading, resolves contact with other karts, road band edges and track
 * collision scenes, and then commits the new position. When Engine.stopAndGo is set, onUpdate runs
 * processControls, the HUD update, the kart checks, the band test, collision-scene sliding, pickup
 * handling, water-height following, nitro fill and tyre wear, in that order. Band hits and pickups
 * return early. Speed is driven toward the negated top speed, so driving forward gives negative
 * values. Timers set on kart contact suppress acceleration and braking for a while afterwards.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGObject;
import dormerix.project_gui.HudScreen;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class HumanKart extends Kart
{
	/**
	 * Set by the constructor to the most recently built kart; null until one exists.
	 */
	private static HumanKart _instance;
	public static HumanKart getInstance()
	{
		return _instance;
	}
    private final float MAX_X_TILT = 30.0f;
    private final float X_TILTSPEED = 2.0f;
    private final float X_TILTSPEED_BACK = 0.25f;
    private final float MAX_Z_TILT = 5.f;
    private final float Z_TILTSPEED = 50.f;
    private final float WAVE_SPEED = 0.25f;
    private final float MAX_WAVE = 10.0f;
	/**
	 * Milliseconds added to timeLeft by a time pickup, only in game mode 1.
	 */
	private final int TimeAttackPowerUpTime=10000;
	static final public float MAX_BODY_USAGE = 100;
    private float nitroLevel = 0;
    private boolean nitroLaunched = false;
    private boolean breakDownAllowed = true;
    /**
     * Millisecond countdown; while it is positive, braking is disabled. Kart contact sets it to
     * NO_STOP_AFTER_COLLISION.
     */
    private long breakDownTimeAllowed = 0;
    private float nitro2Level = 0;
    private boolean nitro2Launched = false;
   
    private float turnSteerTime = 0;
 private float noSteerTime = 0;
    private float totalGameTime = 0;
 private float lastCollisionTime = 0;
	/**
	 * Time-attack countdown in milliseconds, reduced only in game mode 1 after the start lights
	 * have finished.
	 */
	public int timeLeft = 20000;
	
	private float bodyDamage = MAX_BODY_USAGE;
	protected BolidDamageSystem damageSystem = new BolidDamageSystem();
	static final float SPEED_TO_FALL_FACTOR = 0.5f;
	
	private Random rnd = new Random();
    /**
     * Codes routed by addBodyDamage to parts of the damage system; they only need to be distinct.
     */
    private final int DAMAGE_FRONT = 666;
    private final int DAMAGE_LEFT= 667;
    private final int DAMAGE_RIGHT= 668;
    private final int DAMAGE_LEFT_RIGHT=669;
    protected int powerupNum = 0;
    int lastTrack = 0;

    private static final float MIN_SPEED_OUTSIDE_TRACK = -0.3f;
    /**
     * Compared against squared distance, so it acts as a one-unit radius.
     */
    private static final float BOT_COLLISION_MIN_DISTANCE	= 1.0f;
	private static final float FINISH_DECELERATION_FACTOR = 0.2f;

    private static final float ACCELEROMETER_SENSITIVITY = 10.0f;
    private static final float ACCELEROMETER_THRESHOLD = 6.0f;
    private static final float TURN_SENSITIVITY = 1.0f;
    /**
     * Threshold on the dot product of heading and the unit offset from the other kart, separating
     * head-on contact from side contact.
     */
    private static final float DOT_TOLLERANCE = 0.2f;
    /**
     * Seconds; counted down in onUpdate, and while positive processControls applies no
     * acceleration.
     */
    private static final float STOP_AFTER_COLLISION = 0.3f;
    private static final long NO_STOP_AFTER_COLLISION=3000;

	
	/**
	 * Indexed by nitro upgrade level plus one, modulo the length, so level 4 wraps to index 0. For
	 * example, upgrade 0 selects 0.07 per second, which fills an empty bar in about 14 seconds.
	 */
	private float [] nitroFillIn = {0.05f, 0.07f,0.09f, 0.10f,0.11f};
	private float [] nitroFillOut = {0.2f, 0.17f,0.12f, 0.1f,0.08f};

	private float [] nitro2FillIn = {0.02f, 0.03f,0.04f,0.45f,0.5f};
	private float [] nitro2FillOut = {0.3f, 0.27f,0.24f,0.21f,0.17f};
	
	
	private boolean isZTilt = false; //Z axis tilt

	private static float [] objPosition = new float[3];
	
	/**
	 * Extra multiplier on top speed, applied after damage penalties.
	 */
	public static float debugVMaxSlowDown = 1.0f;
	/**
	 * Four-point collision body taken from mesh slot positions; it stays null when the first slot
	 * is absent.
	 */
	private KartCollisionObject m_CollisionObject;

    public HumanKart()
    {
    	CareerKart careerKart = Career.getKart(Career.currentKart);
    	int i = careerKart.getHandlingLevel() + 1;
    	_instance = this;
    	
    	CGObject o = EngineObjectsCache.kartsCache[Career.currentKart];
    	

		// Indices 12 and 14 of the init matrix are its x and z translation; the other three slots
		// are looked up only when the first exists.
		CGMesh m = o.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_1", 12);
		if(m != null)
		{
			m_CollisionObject = new KartCollisionObject();
			m_CollisionObject.Add(0, m.m_InitMatrix[12], m.m_InitMatrix[14]);
			
			m = o.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_2", 12);
			m_CollisionObject.Add(1, m.m_InitMatrix[12], m.m_InitMatrix[14]);

			m = o.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_3", 12);
			m_CollisionObject.Add(2, m.m_InitMatrix[12], m.m_InitMatrix[14]);

			m = o.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_4", 12);
			m_CollisionObject.Add(3, m.m_InitMatrix[12], m.m_InitMatrix[14]);
		}
    }
    
     public BolidDamageSystem getBolidDamageSystem()
    {
    	return damageSystem;
    }
	public void resetNitro()
	{
		nitroLevel = 0;
	}
    
	public float getNitro2Level()
	{
		return nitro2Level;
	}
    	
	public float getNitroLevel()
	{
		return nitroLevel;
	}
	
	/**
	 * Only raises the flag; updateNitro drains the level and clears the flag when the level is
	 * empty.
	 */
	public void launchNitro()
	{
		if(!nitroLaunched)
		{
			nitroLaunched = true;
		}
	}
	
	
	public void resetNitro2()
	{
		nitro2Level = 0;
	}

	/**
	 * Also clears the inherited wingUsageAllowed flag.
	 */
	public void launchNitro2()
	{
		if(!nitro2Launched)
		{
			wingUsageAllowed = false;
			nitro2Launched = true;
		}
	}	

	/**
	 * Passing -1 in championship mode zeroes both the total time and the lap time; any other value
	 * leaves the timers alone.
	 */
	public void onNextTrack(int numFinishedLaps)
	{
		if(numFinishedLaps == -1 && SelectGameMode.selectedGameMode==SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
		{
			totalTime = 0;
			lapTime = 0;
		}
	}
	
	public void resetDamages()
	{
		bodyDamage = MAX_BODY_USAGE;
		nitro2Level = 0;
	}
	
	/**
	 * Adds the amount and caps the result at MAX_BODY_USAGE; no lower bound is applied.
	 */
	public void regenerateDamage(float dmg)
	{
		bodyDamage += dmg;
		if (bodyDamage > MAX_BODY_USAGE)
			bodyDamage = MAX_BODY_USAGE;
	}
	
	/**
	 * Draws 0..4. A 0 redirects the damage to both back wheels and a 3 applies nothing, while 1, 2
	 * and 4 damage the requested part. So a DAMAGE_FRONT request hits the front three times in
	 * five. Unknown codes fall to the empty default.
	 */
	private void addBodyDamage(int dmg)
	{
		int res = rnd.nextInt(5);
		if(res == 0)
        {
			dmg = DAMAGE_LEFT_RIGHT;
        }
        
        if(res!=3)
        {
	        switch(dmg)
	        {
	        	case DAMAGE_FRONT:
	        		damageSystem.getFrontPart().addDamage();
	        		break;
	        	case DAMAGE_LEFT:
	        		damageSystem.getFrontLeftWheelPart().addDamage();
	        		break;
				case DAMAGE_RIGHT:
	        		damageSystem.getFrontRightWheelPart().addDamage();
    				break;
	        	case DAMAGE_LEFT_RIGHT:
					damageSystem.getLeftAndRightBackWheelPart().addDamage();
					break;
				default:
				{
					break;
				}
	        }
		}
	}

	
	public boolean isMaxDamage()
	{
		return bodyDamage >= MAX_BODY_USAGE;
	}

	/**
	 * Needs both an exhausted body and a full stop.
	 */
	public boolean isCarFailed()
	{
		return bodyDamage <= 0 && speed == 0;
	}

	public float getBodyDamage()
	{
		return bodyDamage;
	}
	
	public float getBodyDamageInPercent()
	{
		return 100;
	}
	
	/**
	 * For example, kart 3 gives skin 30.
	 */
	private final int getSkin()
	{
		return Career.currentKart * 10;
	}
	
    public void onUpdate(float deltaTime)
    {	
    	super.onUpdate(deltaTime);
    	
    	//body damage is always kept at maximum
		bodyDamage = MAX_BODY_USAGE;
    	
    	// The two checks are separate so the flag reflects the decremented value in the same
    	// frame; negative values count as expired.
    	if(breakDownTimeAllowed>0)
    	{
    		breakDownTimeAllowed -= deltaTime*1000;
    	}
    	if(breakDownTimeAllowed>0)
    	{
    		breakDownAllowed = false;
    	}
    	else
    	{
    		breakDownAllowed = true;
    	}
    	
    	if(UserData.currentGameMode==1 && LightsSemaphore.isStarted)
    	{
    		timeLeft -=deltaTime*1000;
    	}
    	if(stopAfterCollision>=0) stopAfterCollision-=deltaTime;
    	CareerKart careerKart = Career.getKart(Career.currentKart);
    	float f = - Career.getTopSpeed(careerKart.power);
    	
    	skinID = getSkin();
    	totalGameTime += deltaTime;
  	    // All movement, collision and position updates happen only while stopAndGo is set.
  	    if (Engine.stopAndGo == true)
  	    {
    	  	{
    	    	// Heading before steering, so later collision handling can fall back to it through
    	    	// clampRotationAngle.
    	    	float prevRot = rotation;
    	    	updateDistanceToNextTrack();
    	    	processControls(deltaTime);
    	    	setHud();
    	    	currentNaviPoint = Engine.gl.road.getNearestNaviPoint(position[0], position[2]);
    			// Lateral position across the band, from 0 to 1; both
    			// applyVibrationIfOutsideTheRoad and steering feedback read it.
    			leftRightFactor= Engine.gl.road.distanceToBand(currentNaviPoint, position[0], position[2]);//evals left/right factor 0.0/1.0
    			
    			// Heading in degrees becomes a unit vector, and the step is 10*dt*speed along it.
    			// For example, speed -0.5 and dt 0.02 give a step of -0.1.
    			float dirX = (float)Math.cos(Math.toRadians(rotation));
    			float dirZ = (float)Math.sin(Math.toRadians(rotation));
    			float newX = position[0] + 10*deltaTime*speed*dirX;
    			float newZ = position[2] +10* deltaTime*speed*dirZ;	

    			
				// Each other kart is tested twice, once at the proposed position and once at the
				// current one, so a kart already overlapping is caught even when the step moves
				// away.
				for(int i = 0; i < Engine.players.size(); i++)
				{
					{
						Kart botKart = (Kart)Engine.players.elementAt(i);
						if(botKart != this)
						{
							float x= newX- botKart.position[0];
							float z=newZ-botKart.position[2];
							float dist = x*x + z*z;
							if(dist < BOT_COLLISION_MIN_DISTANCE)
							{//other kart close to the new position
								// Normalizes the offset from the other kart; a dot above
								// DOT_TOLLERANCE slows this kart by 30%, pauses it and cancels its
								// step, and otherwise the other kart is halved and paused.
								dist = (float)Math.sqrt(dist);
								x /= dist; z /= dist;
								float dot = x*dirX + z*dirZ;
								if(dot > DOT_TOLLERANCE)//straight collision
								{
									stopAfterCollision=STOP_AFTER_COLLISION;
									speed *= 0.7f;
	    							newX = position[0];
	    							newZ = position[2];
								}
								else
								{
									botKart.speed *= 0.5f;
									botKart.stopAfterCollision=STOP_AFTER_COLLISION;
									System.out.println("DOT:"+dot);
								}
								// Copies the other kart's heading, then clampRotationAngle reverts
								// to prevRot if that heading points against the road.
								rotation=botKart.rotation;
	    						rotation  = clampRotationAngle(prevRot, rotation, currentNaviPoint);
	    						{
				                    // The sign of the 2D cross product picks the side, so the
				                    // other kart drifts by +25 or -25.
				                    botKart.driftRotation = ((x*dirZ - z*dirX) > 0) ? 25 : -25;
				                    breakDownTimeAllowed = NO_STOP_AFTER_COLLISION;
	    						}
	    						// Front damage is rolled only for contact more head-on than
	    						// SPEED_TO_FALL_FACTOR.
	    						if(dot>SPEED_TO_FALL_FACTOR)
				                {		                
				                	addBodyDamage(DAMAGE_FRONT);
				                }
							}
							
							// Same test from the current position; this branch always sets the
							// braking lockout and rolls back-wheel damage.
							x= position[0]- botKart.position[0];
							z= position[2]-botKart.position[2];
							dist = x*x + z*z;
							if(dist < BOT_COLLISION_MIN_DISTANCE)					            	
							{//other kart close to the current position
								dist = (float)Math.sqrt(dist);
								x /= dist; z /= dist;
								float dot = x*dirX + z*dirZ;
								if(dot > DOT_TOLLERANCE)//straight collision
								{
									stopAfterCollision=STOP_AFTER_COLLISION;
									speed *= 0.7f;
	    							newX = position[0];
	    							newZ = position[2];
	    							System.out.println("Slow down:"+dot);
								}
								else
								{
									botKart.speed *= 0.5f;
									botKart.stopAfterCollision=STOP_AFTER_COLLISION;
								}
								breakDownTimeAllowed = NO_STOP_AFTER_COLLISION;
								rotation=botKart.rotation;
	    						rotation  = clampRotationAngle(prevRot, rotation, currentNaviPoint);
			                    botKart.driftRotation = ((x*dirZ - z*dirX) > 0) ? 25 : -25;	
			                    if(dot>SPEED_TO_FALL_FACTOR)
				                {		                
				                	addBodyDamage(DAMAGE_LEFT_RIGHT);
				                }
							}
						}
					}
				}
    			
    			
    			
    			// Segment boundaries and band edges are tested only while moving.
    			if(speed != 0.0f)
    			{
        			int newSegment = Engine.gl.road.intersectBoundary(position[0], position[2], newX, newZ);
        			if(newSegment != -1)
        			{//change the visible segments
        				// Once the local player has finished all laps, the visible segments stay
        				// frozen.
        				if(Engine.getLocalPlayer().numFinishedLaps < Engine.maxNumLaps)//don't change when finished
        				{
          					//first update the road *before* setting the new segment id
        					Engine.gl.road.updateVisibleTracks(newSegment);
        					currentTrackID = newSegment;
        				}
        			}
        			// +1 means the first band intersect check hit, -1 the second; the second is
        			// tried only when the first missed.
        			int bandCollision = 0;
        			if(Engine.gl.road.intersect(position[0], position[2], newX, newZ, true))
        			{
        				bandCollision = 1;
        			}
        			if(bandCollision == 0 && Engine.gl.road.intersect(position[0], position[2], newX, newZ, false))
        			{
        				bandCollision = -1;
        			}
        			
        			if(bandCollision != 0)
        			{
            			
            			CGEngine.clearTouchKeyStates();
        				// Bounce turn is 60*(1.1 - last dot) degrees signed by side; for example,
        				// a dot of 0.6 turns 30 degrees. The early return below leaves the
        				// position, nitro and tyres unchanged this frame.
        				float bounceFactor = 1.1f - Engine.gl.road.getLastIntersectionDOT();
        				speed /= 2;
	        			rotation += 60*bounceFactor*(float)bandCollision;
	        			
	        			CGSoundSystem.Vibrate(50);
	        			
		    			rotation = clampRotationAngle(prevRot, rotation, currentNaviPoint);

		    			// A -1 hit damages the front right wheel and a +1 hit the front left.
		    			if(bandCollision == -1)
		    			{
		    				addBodyDamage(DAMAGE_RIGHT);
		    			}
		    			else
		    				if(bandCollision == 1)
		    				{	
		    					addBodyDamage(DAMAGE_LEFT);
		    				}
		    			return;
		    			
        			}
        			
    			}
    			m_CollisionObject.SetCurrentPosition(-rotation+270.0f+180 + 90, 0.6f, position[0], position[2]);
    			
    			double fRet;
    			
    			Track track = Engine.gl.road.getCurrentTrack();
    			// The current track's scene is tried first, then the previous, then the next; a
    			// result outside 0..1 moves on to the next scene. Only results in (0, 1] count as
    			// a hit below.
    			fRet = m_CollisionObject.CollisionMove(newX - position[0], newZ - position[2], track.m_CollisionScene);

    			if((fRet < 0)||(fRet > 1.0f))
    			{
    				track = Engine.gl.road.getPreviousTrack(currentTrackID);
        			fRet = m_CollisionObject.CollisionMove(newX - position[0], newZ - position[2], track.m_CollisionScene);
        			if((fRet < 0)||(fRet > 1.0f))
        			{
        				track = Engine.gl.road.getNextTrack(currentTrackID);
            			fRet = m_CollisionObject.CollisionMove(newX - position[0], newZ - position[2], track.m_CollisionScene);
        			}
    			}
    			
    			if((fRet > 0)&&(fRet <= 1.0f))
    			{
	    			CGSoundSystem.ForceVibrate(30);
    				// Stamps the hit object with the app time; two mesh names mark pickups, which
    				// take the full step through applyPowerup and return.
    				if(track.m_CollisionScene.m_LastCollisionObject != null)
    				{
    					track.m_CollisionScene.m_LastCollisionObject.m_nInactiveTime = ApplicationData.getAppTime();
    					
    					String s = track.m_CollisionScene.m_LastCollisionObject.m_pGameObject.referenceTemplate.GetMesh().GetName();
    					if(s.equals("G/COMMON_TRANSP/AA_TIMED.G"))
    					{
    						applyPowerup(newX,newZ, deltaTime,1);
    						return;
    					}
    					else if(s.equals("G/COMMON_TRANSP/AA_SPEEDUP.G"))
    					{
    						applyPowerup(newX,newZ, deltaTime,0);
    						return;
    					}
    				}

    				// Moves only 30% of the reachable fraction; for example, fRet 0.5 advances
    				// 0.15 of the step.
    				newX = position[0]+ 0.3f*(float)fRet*(newX - position[0]);
    				newZ = position[2]+ 0.3f*(float)fRet*(newZ - position[2]);
    				
    				
    				// Angle of the slide direction from the collision body; fA - 180 matches the
    				// kart's heading convention.
    				float fA = (float)VectorF2.AngleFromVector((float)m_CollisionObject.m_vecNewDir.x, (float)m_CollisionObject.m_vecNewDir.y);
    				
    				VectorF2.vecTmp1.x = newX - position[0];
    				VectorF2.vecTmp1.y = newZ - position[2];
    				VectorF2.vecTmp1.Normalize();

    				double fCosDeltaDir = VectorF2.VectorF2_DotProduct(VectorF2.vecTmp1, m_CollisionObject.m_vecNewDir);
    				
    				float orientationToRoad = Road.getCarToRoadOrientation(fA-180, currentNaviPoint);
    				System.out.println("COLLISION: new angle: " + (fA-180)+ "   road orientation: " + orientationToRoad + "  CosDir: " + (float)fCosDeltaDir);
    				
    				// A single add or subtract brings an angle into [0, 360) when it lies within
    				// one turn of that range.
    				float fOldAngle = rotation;
    				if(fOldAngle < 0)
    					fOldAngle += 360;
    				if(fOldAngle >= 360)
    					fOldAngle -= 360;
    				
    				float fNewAngle = fA - 180;
    				if(fNewAngle < 0)
    					fNewAngle += 360;
    				if(fNewAngle >= 360)
    					fNewAngle -= 360;
    				
    				// Shortest angular gap; for example, 350 and 10 give 340, which folds to 20.
    				float fDeltaAngle = Math.abs(fNewAngle - fOldAngle);
    				if(fDeltaAngle > 180)
    					fDeltaAngle = 180 - (fDeltaAngle - 180);
    				    				
    				
    				
    				
    				// Glancing contact that roughly keeps direction adopts the slide heading,
    				// scales speed by 0.3 and clamps its magnitude into [0.2, 0.3], keeping the
    				// sign.
    				if((fDeltaAngle < 75)&&(fCosDeltaDir > 0.2)&&(orientationToRoad < -0.5))
    				{
	    				rotation = fA - 180;
	    				
	    				speed *= 0.3f;
	    				
		    			if(Math.abs(speed) < 0.2f)
		    			{
		    				if(speed > 0)
		    					speed = 0.2f;
		    				else
		    					speed = -0.2f;
		    			}
		    			else
		    				if(Math.abs(speed) > 0.3f)
		    				{
		    					if(speed > 0)
		    						speed = 0.3f;
		    					else
		    						speed = -0.3f;
		    				}
	    			}
	    			else
	    			{
	    				// Otherwise bounces back: speed reverses, halves and has its magnitude
	    				// clamped into [0.3, 0.5]. For example, -0.8 gives 0.4, and -0.2 gives
	    				// 0.1, raised to 0.3.
	    				speed = -speed;
	    				speed *= 0.5f;
	    				
		    			if(Math.abs(speed) < 0.3f)
		    			{
		    				if(speed > 0)
		    					speed = 0.3f;
		    				else
		    					speed = -0.3f;
		    			}
		    			else
		    				if(Math.abs(speed) > 0.5f)
		    				{
		    					if(speed > 0)
		    						speed = 0.5f;
		    					else
		    						speed = -0.5f;
		    				}
	    				
	    				
	    				System.out.println("Collision Speed = " + speed);
	    			}
    				
	    			// Clears held keys so steering does not carry past the hit.
	    			CGEngine.clearTouchKeyStates();
    			}

    			
    			position[0] = newX;
    			position[2] = newZ;

    			

        		// Eases height 20% of the way to the water surface each frame; for example, 0
        		// toward 1 gives 0.2, then 0.36.
        		float fNewY = RippleWater.GetWaterHeightIn(newX, newZ);
        		float fDeltaH = (fNewY - position[1])*0.2f;
        		position[1] += fDeltaH;
     
    			updateNitro(deltaTime);
    			tyreDurability = calcTireDurability(currentTrackID);
			}
    	}             	
    }
    	
    public void RenderCollisionObject()
    {
    }
    
	/**
	 * Commits the unblocked step and runs the nitro and tyre updates itself, because the caller
	 * returns right after.
	 */
	protected void applyPowerup(float newX,float newZ, float deltaTime, int type)// type 1- time, 0 -speed
	{
		powerupNum++;
		if(type==0)		
			onPowerUpSpeed();		
		else if(type==1)
			onPowerUpTime();
		position[0] = newX;
		position[2] = newZ;
		updateNitro(deltaTime);
		tyreDurability = calcTireDurability(currentTrackID);
		Log.i("","Powerups: "+powerupNum);
	}

	/**
	 * Multiplying a negative forward speed by 1.25 raises its magnitude by a quarter.
	 */
	protected void onPowerUpSpeed()
	{
		speed*=1.25f;
	}
	
	protected void onPowerUpTime()
	{
		if(UserData.currentGameMode == 1)
		{
			timeLeft += TimeAttackPowerUpTime;
		}
	}
	
    /**
     * Wear drops by 1, floored at 0, each time the track id is exactly 5 past lastTrack. For
     * example, moving from 0 to 5 and then to 10 costs 2. Track 0, or a backward jump of more than
     * 6, rebases lastTrack. An id equal to the track count is ignored.
     */
    protected final int calcTireDurability(int currentTrack)
    {
    	int res=tyreDurability;
        if (currentTrack!=Engine.gl.road.getNumTracks()&&currentTrack!=lastTrack)
        {                	
        	if (currentTrack==lastTrack+5)
        	{
        		res=tyreDurability-1;
        		if (res<0)
        			res=0;
        		lastTrack=currentTrack;
        	}
        	else if (currentTrack==0) lastTrack=0;
        	else if (lastTrack-currentTrack>6) lastTrack=currentTrack;
        }	
        return res;
    }
	
	/**
	 * While not launched, the level fills at fillIn per second; an overshoot past 1 is clamped on
	 * the next call. While launched, it drains at fillOut until empty. Up pressed at a full bar
	 * launches nitro and consumes the key press.
	 */
	private void updateNitro(float deltaTime)
	{
		CareerKart careerKart = Career.getKart(Career.currentKart);
		int nitroUpgrLevel = careerKart.getNitroLevel() + 1;
		float fillIn = nitroFillIn[nitroUpgrLevel%nitroFillIn.length];
		float fillOut = nitroFillOut[nitroUpgrLevel%nitroFillOut.length];
		if(!nitroLaunched)
		{
			if (nitroLevel > 1)
				nitroLevel = 1;
			else				
				if (nitroLevel < 1) nitroLevel += fillIn * deltaTime;
		}
		else
		{
			nitroLevel -= fillOut * deltaTime;
			if (nitroLevel <= 0)
				nitroLaunched = false;
		}
		if (CGEngine.isUpPressed() && nitroLevel >= 1)
		{
			CGEngine.IsUpPressed = false;
			launchNitro();
		}
	}
	
    public void ForceFullNitro()
    {
	nitroLevel = 1.0f;
	nitro2Level = 1.0f;
    }
    
    public void ForceDamage(float f)
    {
    	bodyDamage = f;
    }
        
	private float getSpeedAccFactor(float LRf)
	{
		float factor;
		if (LRf<0.1f)
		{
			factor = (LRf/0.1f); 
		}
		else if (LRf>0.9f)
		{
			factor = (1-LRf)/0.1f;	
		}
		else
			return 1;
		
		factor/=2;
		return 1;
	}
	private float getRotFactor(float LRf)
	{
		//reduce rot factor for 25% screen start and end
		float factor=1.f;
		if (LRf<0.25f)
		{
			factor = (LRf/0.25f); 
		}
		else if (LRf>0.75f)
		{
			factor = (1-LRf)/0.25f;	
		}
		else
			return factor;
		
		if (factor<0.6f)
			factor = 0.6f;
		return factor;		
	}
	private float getTimeToTurnFactor(float timeFromTurnStarted)
	{//not used 
		if(timeFromTurnStarted > 0.8f)
		{
			timeFromTurnStarted = 0.8f;
		}
		return timeFromTurnStarted;
	}
	
	/**
	 * Leans rotZ down at 50 degrees per second while it is at or above -5, so the last step can
	 * pass -5.
	 */
	private final void onZTilt(float deltaTimer)
	{
		isZTilt = true;
		float ftmp = Z_TILTSPEED * deltaTimer;
    	if(rotZ >= -MAX_Z_TILT)
    		rotZ -= ftmp;
	}
	
	/**
	 * Negative rotZ climbs by -(rotZ/(25*dt))/50; for example, -5 at dt 0.02 climbs by 0.2.
	 * Positive rotZ snaps to 0 and ends the tilt.
	 */
	private final void onZTiltDown(float deltaTimer)
	{
		float ftmp = (Z_TILTSPEED / 2) * deltaTimer;
    	if(rotZ < 0)
    	{
    		rotZ += (-(rotZ / ftmp)) / 50;
    	}
    	else
    	if(rotZ > 0)
    	{
    		rotZ = 0;
    		isZTilt = false;
    	}
	}
	
	/**
	 * Limits come from career stats; each is scaled by 1 - 0.1*(1 - damage factor), so a factor of
	 * 0.5 leaves 95%.
	 */
	private void processControls(float deltaTime)
	{
		CareerKart careerKart = Career.getKart(Career.currentKart);
		float vMax = Career.getTopSpeed(careerKart.power);
		float acc = Career.getTopAccel(careerKart.momentum);
		float rotMax = Career.getTurning(careerKart.handling, -speed / vMax);
		float brk = Career.getBreaking(careerKart.handling);
		//Penalization when damage are made
    	float damageFactorACC = 1-0.1f*(1-damageSystem.getDamageFactor());
    	float damageFactorVMAX = 1-0.1f*(1-damageSystem.getDamageFactor());
    	float damageFactorROT = 1-0.1f*(1-damageSystem.getDamageFactor());
    	float damageFactorBREAK = 1-0.1f*(1-damageSystem.getDamageFactor());
		acc *= damageFactorACC;
		vMax *= damageFactorVMAX;
		rotMax *= damageFactorROT;
		brk *= damageFactorBREAK;
		
		vMax *= debugVMaxSlowDown;
		//nitro affects vMax only if used
		if(nitroLaunched)
		{
			vMax *= 1.3f;
			onZTilt(deltaTime);
		}
		else
		{
			onZTiltDown(deltaTime);
		}
		// Acceleration scales with the remaining headroom; for example, speed -3 against vMax 10
		// leaves 70%.
		float minToMaxSpeedFactor = 1-(-speed)/vMax;//goes 1 to 0 when max speed achieved
		acc *= minToMaxSpeedFactor;//acc descress liniary with max speed achieved
		
		vMax *= -1;
		float previousRotation = rotation;
		
    	boolean isLeftP = false;
    	boolean isRightP = false;
		float accTurnFactor = 1.0f;
    	

    	if (Options.inputDevice == Options.ACC_DEVICE && AndroidAccelerometer.getInstance().isActive())
    	{
    		//accelerometer handling
    		float accH = AndroidAccelerometer.getInstance().getY()*ACCELEROMETER_SENSITIVITY;
    		
    		humanTiltAngle = accH;

    		accTurnFactor = Math.abs(accH/33.f)*1.35f;
    		if(accH < -2.0f)
    			isLeftP = true;
    		else if(accH > 2.0f)
    			isRightP = true;
    	}
    	else
    	{
        	// Left wins when both keys are held.
        	isLeftP = CGEngine.isLeftPressed();

        	if(!isLeftP)
        		isRightP = CGEngine.isRightPressed();
    	}
    	
		if(isLeftP)
		{			
			turnSteerTime+=deltaTime;
			float ftmp = TURN_SENSITIVITY * deltaTime;

			// Heading changes only with the first-person camera active and a non-zero speed.
			if(CameraManager.getActiveCamera() == CameraManager.CAMERA_ID_FPP && speed != 0)
			{
				rotation -= (rotMax)*ftmp*accTurnFactor;				
			}			
			noSteerTime = 0;
        	// rotX closes the gap to the ±30 limit by X_TILTSPEED*dt of the remainder each frame
        	// and is clamped at the limit.
        	if(rotX > -MAX_X_TILT)
        	{
        		ftmp = (-MAX_X_TILT - rotX);
        		rotX += ftmp*deltaTime*X_TILTSPEED;
        		if(rotX < -MAX_X_TILT)
        		{
        			rotX = -MAX_X_TILT;
        		}
        	}
		}
		else if(isRightP)
		{
			turnSteerTime+=deltaTime;
			float ftmp = TURN_SENSITIVITY * deltaTime;
			
			if(CameraManager.getActiveCamera() == CameraManager.CAMERA_ID_FPP && speed != 0)
			{
				rotation += (rotMax)*ftmp*accTurnFactor;				
			}			
			noSteerTime = 0;
        	if(rotX < MAX_X_TILT)
        	{
        		ftmp = (MAX_X_TILT - rotX);
        		rotX += ftmp*deltaTime*X_TILTSPEED;
        		if(rotX > MAX_X_TILT)
        		{
        			rotX = MAX_X_TILT;
        		}
        	}
		}
		else
		{
			turnSteerTime = 0;

        	if(rotX < 0)
        	{
        		// Released steering shrinks rotX by 12.5*dt of itself; at dt 0.02 that is 25% per
        		// frame.
        		rotX -=rotX/2*(100*deltaTime*X_TILTSPEED_BACK);
        	}
        	else
        	if(rotX > 0)
        	{
        		rotX -=rotX / 2*(100*deltaTime*X_TILTSPEED_BACK);
        	}
        	
        	// tiltFactor returns to zero at 1 per second, and tiltAngle is 30 times it.
        	if(tiltFactor < 0)
    		{
    			tiltFactor += deltaTime*1;
    				if(tiltFactor > 0)
    				{
    					tiltFactor = 0;
    				}
    		}
    		else	if(tiltFactor > 0)
    		{
    			tiltFactor -= deltaTime*1;
    				if(tiltFactor < 0)
    				{
    					tiltFactor = 0;
    				}
    		}
        	
        	CGEngine.isDownPressed();
		}
		
		tiltAngle = tiltFactor*30;
			
		rotation = clampRotationAngle(previousRotation, rotation, currentNaviPoint);
		
		if(numFinishedLaps < Engine.maxNumLaps)
		{
	    	boolean breakingDown = false;    	
	    	
	    	// Braking needs Down pressed, a speed below 0.1 and the lockout expired; it adds
	    	// brk*dt and caps the result at 0.01.
	    	if(CGEngine.isDownPressed() && speed<0.1f && breakDownAllowed)
	    		breakingDown = true;
	    	if(breakingDown == false)
	    	{
	    		if(stopAfterCollision <= 0)
	    		{
		    		// With vMax negated, this branch runs when speed is more negative than vMax.
		    		// Without steering, speed closes a quarter of the gap per frame; for example,
		    		// -12 toward -10 becomes -11.5. With steering, acc is cut by half the base
		    		// value before being applied.
		    		if(speed < vMax)
		    		{
		    			if(!CGEngine.isLeftPressed() && !CGEngine.isRightPressed())
		    			{
		    				speed += (vMax - speed)/4;//acc to max speed
		    			}
		    			else
		    			{
		    				acc -= Career.getTopAccel(careerKart.momentum)/2;
		    				speed -= acc * deltaTime;
		    			}
		    		}
		    		else
		    			speed -= acc*deltaTime;	//decelerate
		    		
		    	}
	    	}
	    	else
	    	{
	    		speed +=brk *deltaTime;
	    		if (speed>0) {speed=0.01f;}
	    	}
	    	// The lap clock on the HUD is updated only while laps remain.
	    	HUD.setCurrentTime(getAbsoluteLapTime());
		}
		
		applyVibrationIfOutsideTheRoad(deltaTime);
	}
	
	private final void setHud()
	{
		HudScreen.getInstance().setNitroLevel(nitroLevel);
		HudScreen.getInstance().setNumLaps(numFinishedLaps);
	}
	
	private void applyVibrationIfOutsideTheRoad(float deltaTime)
	{
		// Vibrates while the kart is in the outer quarter of either side of the band.
		if(leftRightFactor<0.25 || leftRightFactor>0.75)
			CGSoundSystem.Vibrate(20);
	}
	
	/**
	 * Keeps the new heading only when its orientation to the road is below 0.3; otherwise it
	 * returns the old one, and a NaN orientation also returns the old one.
	 */
	private float clampRotationAngle(float oldRotation, float rotation, int currentNaviPoint)
	{
		float orientationToRoad = Road.getCarToRoadOrientation(rotation, currentNaviPoint);
    	if(!(orientationToRoad < 0.3))
    	{
    		return oldRotation;
    	}
    	
    	return rotation;
	}
	
    public void serialize(DataOutputStream dos) throws IOException
    {
    	// Writes a leading 0 before the base kart fields.
    	dos.writeInt(0);    	
    	serializeBase(dos);      	
    }
    
    public void deSerialize(DataInputStream dis) throws IOException
    {
    	deSerializeBase(dis);
  	}
    
    public boolean isVisible()
    {
    	// Visibility follows the visibility of the kart's current track segment.
    	return Engine.gl.road.isTrackVisible(currentTrackID);
    }
}
