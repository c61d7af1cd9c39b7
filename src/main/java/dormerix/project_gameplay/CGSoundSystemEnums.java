/*
 * Gives each sound effect a fixed integer id and binds it to a raw resource in SoundEngine.
 * initialize must run before CGSoundSystem.Play is called with these ids.
 */
package dormerix.project_gameplay;

import dormerix.system.SoundEngine;

import com.games365.jetskidgrdter.R;

public class CGSoundSystemEnums
{
	public static final int eUuuaaa      = 0;
	public static final int eAplause     = 1;
	public static final int eMenu1       = 2;
	public static final int eJump        = 3;
  public static final int eHighJump    = 4;
  public static final int eSlide       = 5;
  public static final int eEnemysOver  = 6;
	public static final int ePowerup1    = 7;
	public static final int ePowerup2    = 8;
	public static final int eAchievement = 9;
	public static final int eStep1       = 10;
	public static final int eStep2       = 11;
	
	public static final int eCoin1       = 12;
	public static final int eCoin2       = 13;
	public static final int eCoin3       = 14;
	public static final int eCoin4       = 15;
	
	/**
	 * Count of ids, one past the highest. A new sound takes this value, and eLastSound then moves
	 * up by one.
	 */
	public static final int eLastSound   = 16;
	

	public static void initialize()
	{
    // The engine is sized first, so every id below can be registered.
    SoundEngine.setNumberOfSounds(eLastSound);
    SoundEngine.initSound(eUuuaaa,  R.raw.smiech);
    SoundEngine.initSound(eAplause, R.raw.aplause);
    SoundEngine.initSound(eMenu1,   R.raw.menu_01);
    SoundEngine.initSound(eJump,    R.raw.jump);
    SoundEngine.initSound(eHighJump,R.raw.highjump);
    SoundEngine.initSound(eSlide,   R.raw.slide);
    SoundEngine.initSound(eEnemysOver, R.raw.enemys_over);
    SoundEngine.initSound(ePowerup1,R.raw.powerup1);
    SoundEngine.initSound(ePowerup2,R.raw.powerup2);
    SoundEngine.initSound(eAchievement,R.raw.achieve);
    SoundEngine.initSound(eStep1,   R.raw.step1);
    SoundEngine.initSound(eStep2,   R.raw.step2);
    // All four coin ids share one resource, so each can be played through its own id.
    SoundEngine.initSound(eCoin1,   R.raw.coin);
    SoundEngine.initSound(eCoin2,   R.raw.coin);
    SoundEngine.initSound(eCoin3,   R.raw.coin);
    SoundEngine.initSound(eCoin4,   R.raw.coin);
	}


}
