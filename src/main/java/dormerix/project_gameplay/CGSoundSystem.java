/*
 * Plays audio through three routes. Indexed effects go through SoundEngine, gated by
 * Options.SoundOnOff. Named asset sounds go through one static SoundPool with an id cache, and
 * looping background music uses a single MediaPlayer. m_AppActivity must be set before PlayLooped,
 * PlayMusic or Vibrate, because they reach assets, resources and the vibrator service through it.
 * Destroy releases the pool and sets it to null, so later pool calls throw inside the try blocks
 * that wrap them.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import com.games365.jetskidgrdter.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CGSoundSystem
{
  /**
   * Caps how many pool streams can sound at the same time.
   */
  private static final int MAX_NUM_CONCURENT_STREAMS = 10;  
	public static Activity m_AppActivity = null;
	private static SoundPool sp = new SoundPool(MAX_NUM_CONCURENT_STREAMS,AudioManager.STREAM_MUSIC,0);
	/**
	 * Maps an asset file name to the sample id returned by SoundPool.load.
	 */
	private static Hashtable<String,Integer> soundsCache = new Hashtable<String,Integer>();
	// Stream ids that play returned, which StopAll stops.
	private static Vector<Integer> streams = new Vector<Integer>();
  
  private static MediaPlayer musicPlayer = null;
	
	public static	void Init()
	{
		System.out.println("Sound system initialization");
	}
	
	public static	void Destroy()
	{
		System.out.println("Sound system deinitialization");
		sp.release();
		sp = null;
	}
	
	public static void Play(int soundId, boolean loop)
	{
		if(Options.SoundOnOff)
		{
		  // Maps a 0 to 1 option volume onto the 0 to 100 scale; for example, 0.5 becomes 50.
		  SoundEngine.playSound(soundId, (int)(Options.SoundVolume*100.0f), loop);
		}		
	}
	
  public static void Play(int soundId, int vol, boolean loop)
  {
    if(Options.SoundOnOff)
    {
      SoundEngine.playSound(soundId, vol, loop);
    }   
  }	

	
	/**
	 * Names shorter than three characters are ignored, and the sound always loops.
	 */
	public static void PlayLooped(String name)
	{
		if(Options.SoundOnOff &&
		   name != null &&
		   name.length() >= 3)
		{		  
			playSoundInternal(name, true);		  
		}
	}
	
	public static	void StopAll()
	{
    SoundEngine.stopAllSounds();
    try
    {
      // Stops every pool stream recorded by the play paths, then forgets them. SoundEngine sounds
      // are stopped separately above.
      Enumeration<Integer> elements = streams.elements();
      while(elements.hasMoreElements())
      {
        Integer id = elements.nextElement();
        sp.stop(id);
      }      
      streams.removeAllElements();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      System.out.println("CGSound:StopAll() - FAILED");
    }
	}
	
	private static void playSoundInternal(String soundName, boolean looped)
	{
	  if(soundName == null)
	  {
	    System.out.println("CGSound:playSoundInternal() - FAILED. Can not play null name sound!");
	    return;
	  }
	  
    try
    {
      Integer soundID = soundsCache.get(soundName);
      if(soundID == null)
      {
        try
        {
          AssetFileDescriptor afd = m_AppActivity.getAssets().openFd(soundName);
          // SoundPool treats -1 as loop forever and 0 as play once.
          final int loop = (looped ? -1:0);
          // SoundPool loads asynchronously, so the first play waits for the load to complete;
          // the id is cached at once, so later calls reuse it.
          sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
          {
            public void onLoadComplete(SoundPool pool, int sampleId, int status)
            {
              if(status == 0)
                streams.addElement(pool.play(sampleId, Options.SoundVolume, Options.SoundVolume, 1, loop, 1.0f));
            }
          });
          int id = sp.load(afd, 1);
          soundsCache.put(soundName, new Integer(id));
          // The descriptor is closed right after load is issued.
          afd.close();
        }
        catch(Exception ex)
        {
          System.out.println("Loading sound failed: " + soundName);
          ex.printStackTrace();          
        }
      }
      else
      {
        // For a cached sample, plays at once at the option volume on both channels, with priority
        // 1 and normal rate.
        streams.addElement(sp.play(soundID, Options.SoundVolume, Options.SoundVolume, 1, (looped ? -1:0), 1.0f));
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      System.out.println("CGSound:playSoundInternal() - FAILED. SoundName: " + soundName);
    }  
	}
	
  public static void PlayMusic(int resID)
	{
    // Stops and releases the old player first, so at most one MediaPlayer exists.
    if(musicPlayer != null)
    {            
      musicPlayer.stop();
      musicPlayer.release();
      musicPlayer = null;
    }
    
		// With music off, no player is created, so IsMusicPlayed then reports false.
		if(Options.MusicOnOff)
		{
      musicPlayer = MediaPlayer.create(m_AppActivity, resID);      
      try
      {        
        musicPlayer.setLooping(true); 
        musicPlayer.setVolume(Options.MusicVolume, Options.MusicVolume);        
        musicPlayer.start();                
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
		}
	}
  
	public static void SetMusicVolume(float v)
	{
	  if(musicPlayer == null)
	    return;

	  // A paused or stopped player keeps its old volume.
	  if(musicPlayer.isPlaying())
	  {
      musicPlayer.setVolume(v,v);	    
	  }    
	}
	
	public static boolean IsMusicPlayed()
	{
    if(musicPlayer == null)
    {
      return false;
    }
    else
    {
      return musicPlayer.isPlaying();
    }
  }
	
	public static void StopMusic()
	{
    // Stops without releasing; the next PlayMusic releases this player.
    if(IsMusicPlayed())
    {
      musicPlayer.stop();
    }
	}
	
	public static void Vibrate(int nMiliseconds)
	{
	  if(Options.Vibration)
	  {
	    Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(nMiliseconds);	    
	  }    
	}
	
  public static void ForceVibrate(int nMiliseconds)
  {   
  }	
  
  
  public static void PlayMusicMenu()
	{
	  // m_bHiMusic picks the full track over the MIDI version.
	  if(Platform.m_bHiMusic)
	    PlayMusic(R.raw.mainmenu);
	  else
	    PlayMusic(R.raw.mainmenu_midi);
	}
  
  public static void PlayMusicInGame()
  {
    // In hi-music mode, the in-game track is the main-menu track.
    if(Platform.m_bHiMusic)     
      PlayMusic(R.raw.mainmenu);
    else
      PlayMusic(R.raw.ingame_midi);
  }
}
