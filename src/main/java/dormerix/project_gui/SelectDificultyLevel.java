/*
 * Lets the player pick one of three difficulty levels, accepting only those the career has
 * unlocked, and then moves on to driver selection. The constructor reads
 * Career.dificultyLevelAvailable once into isAvLvl1 and isAvLvl2 and shows a marker image for each
 * locked level. onTouchUpAction checks those flags before storing the choice in the static
 * dificultyLevel. Back returns to game mode selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

public class SelectDificultyLevel extends UIScreen {

    /**
     * Holds 0, 1 or 2 according to the button pressed, and keeps it across screens because it is
     * static.
     */
    public static int dificultyLevel = 0;

    boolean isAvLvl1 = false;
    boolean isAvLvl2 = false;

    /**
     * Button ids do not follow level order: level 1 is 7, level 2 is 8 and level 3 is 6.
     */
    private final int DIFFICULTY_LEVEL_1_BUTTON = 7;
    private final int DIFFICULTY_LEVEL_2_BUTTON = 8;
    private final int DIFFICULTY_LEVEL_3_BUTTON = 6;

    private final int DIFFICULTY_LEVEL_1_TEXT = 201;

    private final int DIFF_LVL1 = 998;
    private final int DIFF_LVL2 = 999;

    private final int BUTTON_BACK = 100;

    private UIImage diffLvl1;
    private UIImage diffLvl2;


    public SelectDificultyLevel() {
        super();


            loadFromFile("/dificulty_select_view.lrs");


        // Each label is set only if the layout has it; id 201 takes ID_DIFFICULTY_1, 202 takes
        // ID_DIFFICULTY_0 and 203 takes ID_DIFFICULTY_2.
        if (findByID(DIFFICULTY_LEVEL_1_TEXT) != null) {
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).SetFontID(0);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).setAlignment(3);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).setFontSize(35);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DIFFICULTY_1"));
        }
        if (findByID(DIFFICULTY_LEVEL_1_TEXT + 1) != null) {
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).SetFontID(0);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).setAlignment(3);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).setFontSize(35);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DIFFICULTY_0"));
        }
        if (findByID(DIFFICULTY_LEVEL_1_TEXT + 2) != null) {
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).SetFontID(0);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).setAlignment(3);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).setFontSize(35);
            ((UIStaticText) findByID(DIFFICULTY_LEVEL_1_TEXT+2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DIFFICULTY_2"));
        }
                            
        // These two images are not checked for null, so the layout must contain ids 998 and 999.
        diffLvl1 = ((UIImage) findByID(DIFF_LVL1));
        diffLvl2 = ((UIImage) findByID(DIFF_LVL2));

        // Level 2 unlocks at a value of 1 or more and level 3 only at exactly 2; with a value of
        // 1, image 998 is hidden and 999 is shown.
        if (Career.dificultyLevelAvailable>=1) {
            diffLvl1.setVisible(false);

            isAvLvl1 = true;
        } else {
            diffLvl1.setVisible(true);

            isAvLvl1 = false;
        }
        if (Career.dificultyLevelAvailable == 2) {
            diffLvl2.setVisible(false);
            isAvLvl2 = true;
        } else {
            diffLvl2.setVisible(true);
            isAvLvl2 = false;
        }

        m_nModalScreen = 2;
        SetTransition(eTransitionType_None, eTransitionType_None, 200);
    }


    @Override
    public void drawBackground() {


        super.drawBackground();

    }


    @Override
    public void onBack() {


        UIScreen.SetNextScreen(new SelectGameModeScreen());

        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    }

    public boolean onTouchUpAction(int nID) {
        boolean ret = false;
        UIScreen nextScreen = null;
        // Both branches build a SelectDriverScreen, and it is built on every touch, including back
        // and locked presses, where it goes unused.
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
            nextScreen = new SelectDriverScreen();
        } else{
            nextScreen = new SelectDriverScreen();
        }

        switch (nID) {

            case DIFFICULTY_LEVEL_1_BUTTON: {
                ret = true;
                dificultyLevel = 0;

                UIScreen.SetNextScreen(nextScreen);

                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;
            }
            case DIFFICULTY_LEVEL_2_BUTTON: {
                // A locked level ignores the press and returns false, leaving dificultyLevel
                // unchanged.
                if (isAvLvl1) {
                    ret = true;
                    dificultyLevel = 1;


                    UIScreen.SetNextScreen(nextScreen);

                    UIScreen.GetNextScreen().setParent(this);

                    readyForClose = true;
                    StartTransitionOut();
                    StartAnimationOut();
                    break;
                }
                break;
            }
            case DIFFICULTY_LEVEL_3_BUTTON: {
                if (isAvLvl2) {
                    ret = true;
                    dificultyLevel = 2;

                    UIScreen.SetNextScreen(nextScreen);

                    UIScreen.GetNextScreen().setParent(this);

                    readyForClose = true;
                    StartTransitionOut();
                    StartAnimationOut();
                    break;
                }
                break;
            }

            case BUTTON_BACK: {
                ret = true;
                onBack();
                break;
            }
        }
        return ret;
    }
}
