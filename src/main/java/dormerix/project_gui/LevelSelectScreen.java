/*
 * Offers three worlds and opens the track selection for the chosen one. The constructor fills
 * whichever of the three world labels exist in the layout with translated names and gives the
 * world buttons a 1.2 select-size factor. A release on a world button opens a SelectTrackScreen
 * for world 0, 1 or 2 with this screen as parent, and back opens a new SelectGameModeScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class LevelSelectScreen extends UIScreen {

    // Buttons
    private final int WORLD1_BUTTON = 10;
    private final int WORLD2_BUTTON = 11;
    private final int WORLD3_BUTTON = 12;
    private final int BACK_BUTTOMN = 100;
    // Static Texts
    private final int CALIFORNIA_STATIC_TEXT = 15;
    private final int MONACO_STATIC_TEXT = 16;
    private final int AUSTRALIA_STATIC_TEXT = 17;

    public LevelSelectScreen() {
        loadFromFile("/level_select_view.lrs");

        // setup text
        if (findByID(CALIFORNIA_STATIC_TEXT) != null) {
            ((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).SetFontID(0);
            ((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setAlignment(3);
            ((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setFontSize(35);
            ((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_1"));
        }


        // Each label is only set up when findByID finds it, so a layout without that text is
        // skipped; the world buttons below have no such check.
        if (findByID(AUSTRALIA_STATIC_TEXT) != null) {
            ((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).SetFontID(0);
            ((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setAlignment(3);
            ((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setFontSize(35);
            ((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_3"));
        }


        // Label 16 takes ID_ENV_2 and label 17 takes ID_ENV_3, so the keys follow the world
        // numbering rather than the order of these blocks.
        if (findByID(MONACO_STATIC_TEXT) != null) {
            ((UIStaticText) findByID(MONACO_STATIC_TEXT)).SetFontID(0);
            ((UIStaticText) findByID(MONACO_STATIC_TEXT)).setAlignment(3);
            ((UIStaticText) findByID(MONACO_STATIC_TEXT)).setFontSize(35);
            ((UIStaticText) findByID(MONACO_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_2"));
        }

        // set resize for buttons
        findByID(WORLD1_BUTTON).SetChangeSizeOnSelect(1.2f);
        findByID(WORLD2_BUTTON).SetChangeSizeOnSelect(1.2f);
        findByID(WORLD3_BUTTON).SetChangeSizeOnSelect(1.2f);

        m_nModalScreen = 2;

        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
    }

    @Override
    public void drawBackground() {
        super.drawBackground();
    } // drawBackground

    public void onBack() {
        // Back builds a new SelectGameModeScreen instead of returning to a parent.
        UIScreen.SetNextScreen(new SelectGameModeScreen());
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    } // onBack

    // Touch event functionality
    public boolean onTouchUpAction(int nID) {
        boolean bHandled = false;
        switch (nID) {
            case WORLD1_BUTTON:
                bHandled = true;
                // The world index passed is the button's position: 10 gives 0, 11 gives 1, and 12
                // gives 2.
                UIScreen.SetNextScreen(new SelectTrackScreen(0));
                // Unlike the back path, world choices make this screen the parent of the next one.
                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;
            case WORLD2_BUTTON:
                bHandled = true;
                UIScreen.SetNextScreen(new SelectTrackScreen(1));
                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;
            case WORLD3_BUTTON:
                bHandled = true;
                UIScreen.SetNextScreen(new SelectTrackScreen(2));
                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;

            case BACK_BUTTOMN:
                bHandled = true;
                onBack();
                break;
        }
        // IDs other than the three worlds and 100 return false.
        return bHandled;
    }
}
