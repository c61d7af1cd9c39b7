/*
 * Plays numbered sounds through one Android MediaPlayer per slot. setNumberOfSounds must run
 * first, since the arrays stay null until then. initSound then ties each slot to a raw resource
 * id, and playSound creates a missing player lazily from that id. A per-slot paused flag lets
 * pauseAllSounds and resumeAllSounds restart only what was actually playing.
 */
package dormerix.system;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundEngine {
	public static Activity m_AppActivity = null;
	private static int DEFAULT_SFX_VOLUME = 40;
	private static boolean deviceIsMixCapable = false;
	
	/**
	 * Gates only playSound; stopping, pausing and resuming still work while sound is disabled.
	 */
	private static boolean enableSound = true;
	public static boolean isDeviceSupportMixing(){ return deviceIsMixCapable; }

	public static void enableSound() { enableSound = true; }
	public static void disableSound() { enableSound = false; }
	public static boolean isSoundEnabled() { return enableSound; }
	public static void turnOnOrOff() { enableSound = !enableSound; }
	
	private static int numberOfSounds = 0;
	
	private static MediaPlayer players[] = null;
	/**
	 * Resource id per slot, or -1 when no resource has been assigned.
	 */
	private static int playersID[] = null;
	private static boolean paused[] = null;
	
	public static void setNumberOfSounds(int nSounds)
	{
		numberOfSounds = nSounds;
		players = new MediaPlayer[numberOfSounds];
		playersID = new int[numberOfSounds];
		paused = new boolean[numberOfSounds];
		
		for (int nID = 0; nID < numberOfSounds; nID++)
			playersID[nID] = -1;
	}
	
	public static void initSound(int nID, int playerID)
	{
		// Only this method checks the slot range; the others expect 0 <= nID < numberOfSounds.
		if (nID < 0 || nID >= numberOfSounds)
			return;
		
		try {
			
			playersID[nID] = playerID;
			// The resource id is kept even if creation fails, so playSound can retry it later.
			players[nID] = MediaPlayer.create(m_AppActivity, playerID);
			
		} catch (Exception e) {
			Log.e("SOUND", "Sound Error "+ e.getMessage());
			Log.e("SOUND", "Sound raw n: "+ playerID);
		}
			
	}
	
	public static void stopSound(int nID)
	{
		if (players[nID] != null){ 
			players[nID].stop();
			// Clearing the flag keeps resumeAllSounds from restarting a stopped sound.
			paused[nID] = false;
			// A stopped player has to be prepared again before it can start.
			try {
				players[nID].prepare();
			} catch (Exception e) {
				Log.e("SOUND", "Sound Error "+ e.getMessage());
			}
		}
	}
	
	/**
	 * Starts the sound again only if pauseSound paused it.
	 */
	public static void resumeSound(int nID){
		if (players[nID] != null && paused[nID]){
			paused[nID] = false;
			dormerix.core.Log.DEBUG_LOG(16, "Resuming sound:" + nID);
			players[nID].start();
		}
	}
	
	public static void pauseSound(int nID){
		
		if(players[nID] == null) return;
		
		// Only a playing sound is marked, so a sound already stopped or finished stays silent on
		// resume.
		if(players[nID].isPlaying())
		{
			dormerix.core.Log.DEBUG_LOG(16, "Pausing sound:" + nID);
			players[nID].pause();
			paused[nID] = true;
		}
	}
	
	public static void stopAllSounds()
	{
		for (int nID = 0; nID < numberOfSounds; nID++)
			stopSound(nID);
	}
	
	public static void pauseAllSounds()
	{
		for (int nID = 0; nID < numberOfSounds; nID++)
			pauseSound(nID);
	}
	
	public static void resumeAllSounds()
	{
		for (int nID = 0; nID < numberOfSounds; nID++)
			resumeSound(nID);
	}
	
	/**
	 * Plays the sound with the given id, creating its player on demand.
	 * The volume is given in percent.
	 */
	public static  void playSound(int nID, int vol, boolean loopSound )  
	{
		
		if (!enableSound)
			return;
		
		if (players[nID] == null){
			if (playersID[nID] >= 0)
				players[nID] = MediaPlayer.create(m_AppActivity, playersID[nID]);
		}
		
		if (players[nID] != null)
		{
			System.out.println("PlaySound id " + nID);
			// Example: vol 40 sets both channels to 0.4.
			players[nID].setVolume(vol/100.0f, vol/100.0f);
			paused[nID] = false;
			players[nID].start();
		}
		
	}

}
