package dormerix.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import device.Device;
import dormerix.project_gameplay.CGSoundSystemEnums;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundEngineTest
{
	/**
	 * Index i holds the i-th player created; indexing by sound id relies on initialize creating
	 * one player per id in id order.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/** The game's sounds, one player per sound id in the order of the ids. */
	@Before
	public void gameSounds()
	{
		Device.start();
		// The listener is set before initialize, so every sound's player is captured.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		CGSoundSystemEnums.initialize();
		// a call in a state that does not allow it fails as on a phone
		for (MediaPlayer p : players)
			shadowOf(p).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
	}

	@After
	public void noListener()
	{
		// The listener is static; clearing it keeps later tests from adding players to this list.
		ShadowMediaPlayer.setCreateListener(null);
	}

	// CGSoundSystem.StopAll (at a race's end), then the same sound again.
	@Test
	public void stoppedSoundPlaysAgain()
	{
		SoundEngine.playSound(CGSoundSystemEnums.eMenu1, 40, false);
		SoundEngine.stopAllSounds();
		SoundEngine.playSound(CGSoundSystemEnums.eMenu1, 40, false);
		assertTrue(players.get(CGSoundSystemEnums.eMenu1).isPlaying());
	}

	@Test
	public void resumeStartsOnlyThePausedSounds()
	{
		SoundEngine.playSound(CGSoundSystemEnums.eMenu1, 40, false);
		SoundEngine.pauseAllSounds();
		SoundEngine.resumeAllSounds();
		assertTrue(players.get(CGSoundSystemEnums.eMenu1).isPlaying());
		// eAchievement never played, so resume must leave it stopped.
		assertFalse(players.get(CGSoundSystemEnums.eAchievement).isPlaying());
	}
}
