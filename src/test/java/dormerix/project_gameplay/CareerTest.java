package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.project_gui.RankingScreen;
import dormerix.project_gui.SelectVehicleScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerTest
{
	//! A new career builds the karts at base plus 0.05 a step, with no upgrades shown or bought and no
	//! standings;
	//! the second nitro upgrade counts in its own slot.
	@Test
	public void newCareerKartsAndUpgrades()
	{
		// The values are set nonzero first, so that reset is seen to clear them.
		SelectVehicleScreen.uprLevel[0] = 4;
		RankingScreen.careerResults[0] = 25;
		Career.reset();
		assertEquals(0, SelectVehicleScreen.uprLevel[0]);
		assertEquals(0, RankingScreen.careerResults[0]);
		assertEquals(0.1f, Career.getKart(0).boostPower, 1e-6f);
		assertEquals(0.1f, Career.getKart(1).boostTime, 1e-6f);

		// Upgrade 3 is bought: the second nitro level becomes 0, and the first nitro level stays
		// at -1.
		Career.upgradeKart(0, 3, false);
		assertEquals(0, Career.getKart(0).getNitro2Level());
		assertEquals(-1, Career.getKart(0).getNitroLevel());
	}

	//! After the last of the twelve races the summary adds all twelve score rows.
	@Test
	public void summaryPointsOfAFinishedChampionship()
	{
		Career.reset();
		Career.racesScore[0][0] = 25;
		Career.racesScore[11][0] = 18;
		// raceID 12 is past the last of races 0 to 11.
		Career.raceID = 12;
		assertTrue(Career.isChampionshipsFinished());
		// 25 + 18 = 43: rows 0 and 11 are summed for player 0.
		assertEquals(43, Career.getSummaryPointsForPlayer(0));
	}

	//! The four ordinary achievements grant "complete all" too.
	@Test
	public void fourAchievementsCompleteAll()
	{
		Options.SoundOnOff = false;
		CGAchievements.Reset();
		// Every index below eAchi_CompleteAll is an ordinary achievement. Completing the last of
		// them must also grant complete all.
		for (int i = 0; i < CGAchievements.eAchi_CompleteAll; i++)
			CGAchievements.completeAchievement(i);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchi_CompleteAll));
	}
}
