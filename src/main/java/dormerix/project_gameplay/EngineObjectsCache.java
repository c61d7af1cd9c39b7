/*
 * Static cache of racing resources. Three per-level hashtables map string keys to LOD objects,
 * objects and band ids, and clearLevelObjectsCache replaces them with empty ones. init loads the
 * fixed kart, splash and rotor models and the plain animation. initializeMenuResources calls init
 * and then loads the HUD and menu textures, guarded by isInitialized so that after a full load
 * later calls do nothing. Load failures are caught, logged and reported as false, and the lookup
 * methods cast what they find, so the tables must hold CGObject and Integer values.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.graphic2d.CGAndroidAnimation;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGObject;

import java.util.Hashtable;
import java.util.Vector;

public class EngineObjectsCache
{
	//structures
	public static Hashtable levelObjectsLOD = new Hashtable();
	/**
	 * Keys are strings. findObjectByKey casts values here to CGObject, and findObjectBandByKey
	 * unboxes values in levelObjectBands as Integer.
	 */
	public static Hashtable levelObjects = new Hashtable();
	public static Hashtable levelObjectBands = new Hashtable();
	
	/**
	 * Sized 12 by init, but init fills only indices 0 to 9, so 10 and 11 stay null. Indices 5 to 8
	 * load the same files as 0 to 3, and 9 the same as 1, each through its own CreateObject call.
	 */
	public static CGObject []kartsCache = null;
	public static CGObject []splashCache = null;
	public static CGObject rotorObj = null;
	public static Vector tracksBandsLeft = new Vector();
	public static Vector tracksBandsRight = new Vector();
	
	public static BandsControlPoints bandsControlPoints = new BandsControlPoints();
	
	public static float []sunPosition = new float[3];
	private static int [] tracks_common_setBandIDs = {0, 0, 1, 2, 3, 4, 5, 0, 3, 5,
		5, 5, 1, 2, 0, 0, 4, 1, 2, 3,
		4, 0, 5, 1, 2, 3, 5, 4, 4, 4,
		3, 2, 1, 0, 0, 1, 2, 3, 4, 5,
		0, 5, 4};
	/**
	 * Each \\\\ in the source becomes two backslash characters in the string.
	 */
	private static String [] tracks_common_setNames = {"WATER\\\\AA_TUNEL_ST.G", "MONACO\\\\AA_MONACO_30.G",
		"MONACO\\\\AA_MONACO_45.G", "MONACO\\\\AA_MONACO_60.G", "MONACO\\\\AA_MONACO_ST_01.G",
		"MONACO\\\\AA_MONACO_ST_LONG.G", "MONACO\\\\AA_MONACO_ST_LONG1.G", "MONACO\\\\AA_MONACO_ST_LONG2.G",
		"MONACO\\\\AA_MONACO_ZAT_A.G", "AUSTRALIA\\\\AA_BARRIER.G", "AUSTRALIA\\\\AA_BOAT_UPSIDEDOWN.G",
		"AUSTRALIA\\\\AA_CHURCH.G", "AUSTRALIA\\\\AA_CLIFF_01.G", "AUSTRALIA\\\\AA_CLIFF_02.G",
		"AUSTRALIA\\\\AA_CLIFF_03.G", "AUSTRALIA\\\\AA_CLIFF_04.G", "AUSTRALIA\\\\AA_CLIFF_05.G",
		"AUSTRALIA\\\\AA_HUT_01.G", "AUSTRALIA\\\\AA_HUT_02.G", "AUSTRALIA\\\\AA_HUT_03.G",
		"AUSTRALIA\\\\AA_HUT_04.G", "AUSTRALIA\\\\AA_HUT_05.G", "AUSTRALIA\\\\AA_MOLO.G",
		"AUSTRALIA\\\\AA_MOUNT_01.G", "AUSTRALIA\\\\AA_MOUNT_02.G", "AUSTRALIA\\\\AA_ROCK_01.G",
		"AUSTRALIA\\\\AA_ROCK_02.G", "AUSTRALIA\\\\AA_ROCK_03.G", "AUSTRALIA\\\\AA_ROCK_04.G",
		"AUSTRALIA\\\\AA_ROCK_05.G", "AUSTRALIA\\\\AA_ROCK_GATE.G", "AUSTRALIA\\\\AA_SAND_01.G",
		"AUSTRALIA\\\\AA_SAND_02.G", "AUSTRALIA\\\\AA_SAND_03.G", "AUSTRALIA\\\\AA_SAND_04.G",
		"AUSTRALIA\\\\AA_SAND_05.G", "AUSTRALIA\\\\AA_SAND_07.G", "AUSTRALIA\\\\AA_SMALLHUT.G",
		"AUSTRALIA\\\\AA_STICKS.G", "AUSTRALIA\\\\AA_STONE_1.G", "AUSTRALIA\\\\AA_STONE_02.G",
		"AUSTRALIA\\\\AA_STONE_03.G", "AUSTRALIA\\\\AA_STONE_04.G", "AUSTRALIA\\\\AA_WALL_01.G",
		"AUSTRALIA\\\\AA_WALL_02.G", "AUSTRALIA\\\\AA_WALL_03.G", "AUSTRALIA\\\\AA_WRECK_01.G",
		"AUSTRALIA\\\\AA_WRECK_02.G", "AUSTRALIA\\\\AA_WRECK_03.G", "AUSTRALIA\\\\AA_WRECK_04.G"};
	public static CGTexture bolidMain = null;
	public static CGTexture []steeringWheel = new CGTexture[3];
	public static CGTexture defaulTexture = null;

	public static CGTexture [] steeringLeft = new CGTexture [3];
	public static CGTexture [] steeringRight = new CGTexture [3];
	public static CGTexture [] steeringStraight = new CGTexture [3];
	
	public static CGTexture pitStopGameBackGround = null;
	public static CGTexture pitStopGameMarker = null;
	
	/**
	 * All three slots are filled in initializeMenuResources. damagesBaseWhite[2] holds the same
	 * texture object as damagesBase[2], not a separate load.
	 */
	public static CGTexture [] damagesBase = new CGTexture[3];
	public static CGTexture [] damagesBaseWhite = new CGTexture[3];
	
	public static CGTexture greenLights = null;
	public static CGTexture redLights = null;
	public static CGTexture lockIcon = null;
	
	public static CGTexture checkerFlag = null;
	
	
	/**
	 * 19 entries, one per level index. Entry 2 holds 0, unlike the rest.
	 */
	public static int []levelBackgroundColors = {0x80B05E, 0x80B05E, 0, 0x80B05E, 0x80B05E, 
		0x80B05E, 0x80B05E, 0x80B05E, 0x80B05E, 0x80B05E, 
		0x80B05E, 0x80B05E, 0x80B05E, 0x80B05E, 0x80B05E, 
		0x80B05E, 0x80B05E, 0x80B05E, 0x80B05E};
	
	/**
	 * 19 entries, matching levelBackgroundColors. Indices 2 and 3 are false.
	 */
	public static boolean []levelFlares = {true, true, false, false, true, true, true, true, 
		true, true, true, true, true, true, true, 
		true, true, true, true};
	
	public static CGAndroidAnimation plainAnim;
	public static CGTexture tmpPlainTex;
	
	public static CGTexture map2Dbackground = null;
	
	/**
	 * Four slots, but only three textures are loaded; slot 3 reuses the texture in slot 1.
	 */
	public static CGTexture []redDots = new CGTexture[4];
	public static CGTexture yellowDot = null;
	
	/**
	 * Guard for initializeMenuResources. It ends up true only after a load that reported success.
	 */
	public static boolean isInitialized = false;
	
	/**
	 * 19 entries per table, like levelFlares. Entry 13 differs from its neighbours in the clear
	 * and cloud tables, but not in the rain table.
	 */
	private static String[] backgroundNamesClear = {
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		".png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
		"clear.png",
	};
	
	private static String[] backgroundNamesCloud = {
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		".png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
		"cloud.png",
	};
	
	private static String[] backgroundNamesRain = {
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
		"rain.png",
	};
	
	/**
	 * Assigns new Hashtables rather than emptying the old ones, so any reference held elsewhere
	 * still sees the previous level's entries.
	 */
	public static void clearLevelObjectsCache()
	{
		//reset the levels obj cache when a new level is started
		
		levelObjectsLOD = new Hashtable();
		levelObjects = new Hashtable();
		levelObjectBands = new Hashtable();
	}
	
	//------------------------------------------------------------------------------------------------------------
	public static boolean init()
	{
		//cache level dependent resources	
		try
		{
			// Runs first inside the try, so an exception here skips every model load that follows
			// and init returns false.
			bandsControlPoints.initialize();
			
			//cache kart models
			{
				kartsCache = new CGObject [12];
				kartsCache[0] = CGObject.CreateObject("AA_JET_1.G");
				kartsCache[1] = CGObject.CreateObject("AA_JET_2.G");
				kartsCache[2] = CGObject.CreateObject("AA_JET_3.G");
				kartsCache[3] = CGObject.CreateObject("AA_JET_4.G");
				kartsCache[4] = CGObject.CreateObject("AA_JET_5.G");
				kartsCache[5] = CGObject.CreateObject("AA_JET_1.G");
				kartsCache[6] = CGObject.CreateObject("AA_JET_2.G");
				kartsCache[7] = CGObject.CreateObject("AA_JET_3.G");
				kartsCache[8] = CGObject.CreateObject("AA_JET_4.G");
				kartsCache[9] = CGObject.CreateObject("AA_JET_2.G");
			}
			
			//cache splash models
			{
				// All 12 slots are filled. By file name, the even indices are left splashes and
				// the odd ones right: three size pairs, then three slow pairs.
				splashCache = new CGObject [12];
				splashCache[0] = CGObject.CreateObject("AA_SPLASH_SMALL_LEFT.G");
				splashCache[1] = CGObject.CreateObject("AA_SPLASH_SMALL_RIGHT.G");
				splashCache[2] = CGObject.CreateObject("AA_SPLASH_MID_LEFT.G");
				splashCache[3] = CGObject.CreateObject("AA_SPLASH_MID_RIGHT.G");
				splashCache[4] = CGObject.CreateObject("AA_SPLASH_BIG_LEFT.G");
				splashCache[5] = CGObject.CreateObject("AA_SPLASH_BIG_RIGHT.G");

				splashCache[6] = CGObject.CreateObject("AA_SPLASH_SLOW_LEFT_1.G");
				splashCache[7] = CGObject.CreateObject("AA_SPLASH_SLOW_RIGHT_1.G");
				splashCache[8] = CGObject.CreateObject("AA_SPLASH_SLOW_LEFT_2.G");
				splashCache[9] = CGObject.CreateObject("AA_SPLASH_SLOW_RIGHT_2.G");
				splashCache[10] = CGObject.CreateObject("AA_SPLASH_SLOW_LEFT_3.G");
				splashCache[11] = CGObject.CreateObject("AA_SPLASH_SLOW_RIGHT_3.G");
			}
			
			rotorObj = CGObject.CreateObject("AA_ROTOR.G");
			
			Log.i("", "Loading plains tex");
			
			plainAnim = new CGAndroidAnimation();
			plainAnim.init("/plain/c_0", ".png", 20);
			// The first frame is also loaded on its own as a separate texture.
			tmpPlainTex = TextureManager.CreateTexture("/plain/c_001.png");
		}
		catch (Exception e)
		{
			// A load failure is logged and reported as false; some caches may be left null.
			dormerix.core.Log.DEBUG_LOG(16, "Exception when caching level objects!");
			e.printStackTrace();


			System.out.println(e.toString());
			System.out.println(e.getMessage());
			// Any exception stops the remaining loads. Fields set before it keep their values, and
			// later ones stay as they were.
			return false;
		}
		return true;
	}
	
	public static CGObject findObjectLODByKey(String key)
	{
		// Hashtable.get returns null for an absent key, and the cast of null succeeds, so callers
		// must check. A null key throws NullPointerException.
		return (CGObject)levelObjectsLOD.get(key);
	}
	
	public static CGObject findObjectByKey(String key)
	{
		return (CGObject)levelObjects.get(key);
	}
	
	public static int findObjectBandByKey(String key)
	{
		dormerix.core.Log.DEBUG_LOG(16, "Searching band by key=" + ":" + key);
		
		// An absent key makes get return null, and unboxing that to int throws
		// NullPointerException instead of returning a default.
		return (Integer)levelObjectBands.get(key);
	}
	
	private static void createBackground(String path, int index)
	{
	}
	
	public static boolean initializeMenuResources()
	{
		// Starts true, so a call made after a good load returns true without doing anything.
		boolean rezult = true;
		
		if(!isInitialized)
		{	
			// Set before loading and cleared again below when the load fails, so a later call
			// loads again; after a good load later calls return true without reloading.
			isInitialized = true;
			//resource allocation from now
			
	        try
			{
				dormerix.core.Log.DEBUG_LOG(16, "Caching levels");
				
				// A false result from init does not stop the texture loads that follow. It only
				// reaches isInitialized at the end, so the next call loads everything again.
				rezult = init();
				
				defaulTexture = TextureManager.CreateTexture("/missing_bitmap.png");		

				HUD.initializeLargeResources();
				
				LensFlare.init();
				
				dormerix.core.Log.DEBUG_LOG(16, "Loading backgrounds");
				
				dormerix.core.Log.DEBUG_LOG(16, "Loading map2d background");
				
				map2Dbackground = TextureManager.CreateTexture("/map2dbackground.png");
				
				dormerix.core.Log.DEBUG_LOG(16, "Load: Speedo,finishFlag,lock and start lights");
				
				checkerFlag = TextureManager.CreateTexture("/last_lap_ico.png");
				
				greenLights = TextureManager.CreateTexture("/green_lights.png");
				redLights = TextureManager.CreateTexture("/red_lights.png");
				
				lockIcon = TextureManager.CreateTexture("/lock.png");
				
				pitStopGameBackGround = TextureManager.CreateTexture("/hud_pitstop.png");
				pitStopGameMarker = TextureManager.CreateTexture("/hud_pitstop_arrow.png");

				//load damage textures
				{
						damagesBase[0] = TextureManager.CreateTexture("/damage_bar.png", true);
						damagesBase[1] = TextureManager.CreateTexture("/damage_ico_b.png", true);
						damagesBase[2] = TextureManager.CreateTexture("/damage_ico_r.png", true);
	
						damagesBaseWhite[0] = TextureManager.CreateTexture("/damage_barWhite.png", true);
						damagesBaseWhite[1] = TextureManager.CreateTexture("/damage_ico_bWhite.png", true);
						damagesBaseWhite[2] = damagesBase[2];
				}
				
				dormerix.core.Log.DEBUG_LOG(16, "Loading particle,flare and shadow");
				
				// Any exception here or in the HUD loads jumps to the catch and leaves later
				// textures such as the dots unloaded.
				Kart.initializeShadowMesh();
				
				HUD.initializeSmallResources();
				{
					redDots [0] = TextureManager.CreateTexture("/redDot_1.png", true);
					redDots [1] = TextureManager.CreateTexture("/redDot_2.png", true);
					redDots [2] = TextureManager.CreateTexture("/redDot_3.png", true);
					redDots [3] = redDots [1];
	
					yellowDot = TextureManager.CreateTexture("/yellowDot.png", true);
				}
			}
			catch (Exception e)
			{
				dormerix.core.Log.DEBUG_LOG(4, "Caching resources failed!");
				e.printStackTrace();
		        rezult = false;
			}
			// A failed load leaves this false, so the next call retries the whole load, including
			// init.
			isInitialized = rezult;
		}
		return rezult;
	}
}
