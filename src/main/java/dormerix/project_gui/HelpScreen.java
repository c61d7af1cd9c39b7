/*
 * Shows a single help page: the constructor loads the help layout, styles the text element with ID
 * 201 and fills it with the translated HELP_ANDROID string, and releasing the back button returns
 * to the screen that opened this one.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class HelpScreen extends UIScreen
{
    protected final int  BACK_BUTTON = 100;
    protected final int  HELP_TEXT = 201;
    public HelpScreen() {
        loadFromFile("/help_view.lrs");
        // setup text
        ((UIStaticText) findByID(HELP_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(HELP_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(HELP_TEXT)).setFontSize(35);
        ((UIStaticText) findByID(HELP_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_ANDROID"));
        ((UIStaticText) findByID(HELP_TEXT)).SetClipping(true);
        ((UIStaticText) findByID(HELP_TEXT)).SetInteractive(true);

        SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 200);
    }

    @Override
    public void drawBackground() // override virtual
    {
        super.drawBackground();
    } // drawBackground
    
    //----------------------------------------------------------------------------------------
    @Override
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
    } // onUpdate

    public void onBack() {
        // The target is the parent of whatever screen is current, not of this object, so this
        // relies on the help screen being the current one when back is pressed.
        UIScreen.SetNextScreen(UIScreen.GetCurrentScreen().getParent());
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    } // onBack

    // Touch event functionality
    public boolean onTouchUpAction(int nID) {
        // Only ID 100 is consumed; any other ID returns false.
        boolean bHandled = false;
        if (nID == BACK_BUTTON) {
            bHandled = true;
            onBack();
        }
        return bHandled;
    } // onTouchUpAction
}
