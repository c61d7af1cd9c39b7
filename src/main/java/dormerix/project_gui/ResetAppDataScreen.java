/*
 * Asks the user to confirm wiping saved progress: yes clears the HUD shown-flags, resets and saves
 * the career and resets CGUserCareer before going back, while no only goes back.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class ResetAppDataScreen extends YesNoScreen {

    public ResetAppDataScreen() {
        super();
        setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "RESET_APPLICATION_TB"));
    }

    @Override
    protected void onNoAction() {
        onBack();
    }

    @Override
    protected void onYesAction() {

        HudScreen.isShowed = false;
        HudScreen.isShowedControls = false;
        Career.resetAll();
        Career.writeToStore();
        CGUserCareer.Reset();
        this.onBack();


    }
}
