/*
 * Lets the player pick one of six languages and then moves on to the sound screen. The constructor
 * loads the layout, gives the six buttons a 1.2 select-size factor and labels each one with a
 * translated language name looked up in the current language. A release on a button stores that
 * language's index in Options.languageID, reloads the language data through
 * ApplicationData.loadLanguages and closes towards a new SoundScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class LanguageScreen extends UIScreen {

    /**
     * Button IDs are not contiguous (8 to 10, then 14 to 16), so each one is matched separately
     * rather than by an offset.
     */
    protected static final int ID_BUTTON_LANGUAGE1 = 8;
    protected static final int ID_BUTTON_LANGUAGE2 = 9;
    protected static final int ID_BUTTON_LANGUAGE3 = 10;
    protected static final int ID_BUTTON_LANGUAGE4 = 14;
    protected static final int ID_BUTTON_LANGUAGE5 = 15;
    protected static final int ID_BUTTON_LANGUAGE6 = 16;
    /**
     * Label IDs 201 to 206 pair with the buttons in the same order.
     */
    protected static final int ID_STATIC_LANGUAGE1 = 201;
    protected static final int ID_STATIC_LANGUAGE2 = 202;
    protected static final int ID_STATIC_LANGUAGE3 = 203;
    protected static final int ID_STATIC_LANGUAGE4 = 204;
    protected static final int ID_STATIC_LANGUAGE5 = 205;
    protected static final int ID_STATIC_LANGUAGE6 = 206;

    public LanguageScreen() {
        loadFromFile("/language_view.lrs");
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 200);

        // Each language button gets the same 1.2 factor for SetChangeSizeOnSelect.
        findByID(ID_BUTTON_LANGUAGE1).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LANGUAGE2).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LANGUAGE3).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LANGUAGE4).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LANGUAGE5).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LANGUAGE6).SetChangeSizeOnSelect(1.2f);

        // setup text
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).SetFontID(0);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setFontSize(35);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENG"));
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).SetFontID(0);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setFontSize(35);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_FRENCH"));

        ((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).SetFontID(0);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setFontSize(35);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_GERMAN"));

        ((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).SetFontID(0);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setFontSize(35);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ITALIAN"));

        ((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).SetFontID(0);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setFontSize(35);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_SPANISH"));

        ((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).SetFontID(0);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setFontSize(35);
        ((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_PORTUGUESE"));

        m_nModalScreen = 2;
    }

    public boolean onTouchUpAction(int nID) {
        boolean bHandled = false;
        // Button order gives the index: the first button writes 0, the second 1, and so on up to 5
        // for the sixth.
        if (nID == ID_BUTTON_LANGUAGE1) {
            bHandled = true;
            // The ID is set before loadLanguages is called and before SoundScreen is constructed,
            // so both run after the new choice is in place.
            Options.languageID = 0;
            ApplicationData.loadLanguages();
            UIScreen.SetNextScreen(new SoundScreen());
            // Flagging the screen ready to close and starting both the out transition and the out
            // animation is the same close sequence used in every branch.
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LANGUAGE2) {
            bHandled = true;
            Options.languageID = 1;
            ApplicationData.loadLanguages();
            UIScreen.SetNextScreen(new SoundScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LANGUAGE3) {
            bHandled = true;
            Options.languageID = 2;
            ApplicationData.loadLanguages();
            UIScreen.SetNextScreen(new SoundScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LANGUAGE4) {
            bHandled = true;
            Options.languageID = 3;
            ApplicationData.loadLanguages();
            UIScreen.SetNextScreen(new SoundScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LANGUAGE5) {
            bHandled = true;
            Options.languageID = 4;
            ApplicationData.loadLanguages();
            UIScreen.SetNextScreen(new SoundScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LANGUAGE6) {
            bHandled = true;
            Options.languageID = 5;
            ApplicationData.loadLanguages();
            UIScreen.SetNextScreen(new SoundScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }

        // Releases on any other ID, such as the labels, return false.
        return bHandled;
    }
}
