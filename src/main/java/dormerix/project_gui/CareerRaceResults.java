/*
 * Race results screen: for each entry in Engine.players it fills a name row and a points row,
 * taking points from Career.positionPoints by list index, and a human kart's total time can lower
 * the track's best time. In championship mode it also records the race score per driver, adds to
 * the ranking totals and credits the local player money for the position. Back leads to
 * RankingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class CareerRaceResults extends UIScreen {
    /**
     * Header text ID; entry i goes to NAME_TEXT + 1 + i, so entry 0 uses 201.
     */
    private final int NAME_TEXT = 200;
    /**
     * Points header; entry i goes to POINTS_TEXT + 1 + i, so entry 0 uses 208.
     */
    private final int POINTS_TEXT = 207;
    private final int BACK_BUTTON = 100;
    private final int OFFSET = 7;

    int selectedTrack;

    public CareerRaceResults() {
        loadFromFile("/ranking_view.lrs");
        m_nModalScreen = 2;
        selectedTrack = SelectTrack.selectedTrack;
        // Championship races index results by Career.raceID instead of the selected track.
        if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
            selectedTrack = Career.raceID;

        ((UIStaticText)findByID(NAME_TEXT)).SetFontID(0);
        ((UIStaticText)findByID(NAME_TEXT)).setAlignment(3);
        ((UIStaticText)findByID(NAME_TEXT)).setFontSize(35.0f);
        ((UIStaticText)findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));

        ((UIStaticText)findByID(POINTS_TEXT)).SetFontID(0);
        ((UIStaticText)findByID(POINTS_TEXT)).setAlignment(3);
        ((UIStaticText)findByID(POINTS_TEXT)).setFontSize(35.0f);
        ((UIStaticText)findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));

        Init();

        SetTransition(eTransitionType_None, eTransitionType_None, 200);
    }

    private void Init() {
        Kart player;
        for (int i = 0; i < Engine.players.size(); i++) {
            player = (Kart) Engine.players.elementAt(i);

            if (player instanceof HumanKart) {
                // Only a smaller time replaces the stored best for selectedTrack.
                if (player.totalTime < Career.trackBestTimes[selectedTrack])
                    Career.trackBestTimes[selectedTrack] = player.totalTime;
            }

            ((UIStaticText)findByID(NAME_TEXT + 1 + i)).SetFontID(0);
            ((UIStaticText)findByID(NAME_TEXT + 1 + i)).setAlignment(3);
            ((UIStaticText)findByID(NAME_TEXT + 1 + i)).setFontSize(35.0f);
            ((UIStaticText)findByID(NAME_TEXT + 1 + i)).setText(player.getNick());

            ((UIStaticText)findByID(POINTS_TEXT + 1 + i)).SetFontID(0);
            ((UIStaticText)findByID(POINTS_TEXT + 1 + i)).setAlignment(3);
            ((UIStaticText)findByID(POINTS_TEXT + 1 + i)).setFontSize(35.0f);
            
            // Points follow the list index; the third entry gets positionPoints[2].
            int nPoints = Career.positionPoints[i];
            String strPoints = "" + nPoints;
            strPoints = ApplicationData.defaultFont.encodeDynamicString(strPoints);
            ((UIStaticText)findByID(POINTS_TEXT + 1 + i)).setText(strPoints);

              // These totals are added to, not set, so each construction of this screen credits
              // the race once more.
              if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
              {
                  Career.racesScore[Career.raceID][player.getDriverID()] = Career.positionPoints[i];
                  RankingScreen.careerResults[player.getDriverID()] += Career.positionPoints[i];

                  if(player == Engine.getLocalPlayer())
                  {
                      // Money goes only to the local player and is added to both points and
                      // totalPoints.
                      Career.points += Career.positionToMoney[i];
                      Career.totalPoints += Career.positionToMoney[i];
                  }
              }
        }
    }

    @Override
    public void onBack() {
        // Results always lead on to the ranking screen.
        SetNextScreen(new RankingScreen());
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bAnswer = false;

        if (nID == BACK_BUTTON) {
            bAnswer = true;
            onBack();
        }

        return (bAnswer);
    }
}
