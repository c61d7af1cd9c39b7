/*
 * Runs the level load in stages spread over onUpdate calls while the translated loading text is
 * drawn in the foreground, then closes itself.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {

    /**
     * Counts onUpdate calls, not milliseconds.
     */
    int nTicker = 0;

    public LoadingScreen() {
        loadFromFile("/loading_screen_view.lrs");
        ApplicationData.setMainMenuMode();
        m_nModalScreen = 2;
    }

    @Override
    public void drawBackground() {
    }

    @Override
    public void drawForeground() {
        super.drawForeground();

        ApplicationData.getFontByID(0).SetSize(40.0f);
        String str = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LOADING");
        // The text is drawn at x 400, two default-font heights above y 480, using font 0 at size
        // 40.
        ApplicationData.getFontByID(0).RenderString(str, 400.0f, 480.0f - 2.0f * ApplicationData.defaultFont.GetHeight(), 3);
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        return false;
    } // onTouchUpAction

    @Override
    public void onBack() {
    } // onBack

    @Override
    public void onUpdate(int deltaTimeInMs) {
        // Does not call the base onUpdate and advances lifeTime itself.
        lifeTime += deltaTimeInMs;

        nTicker ++;

        if(!readyForClose) {
            // Update 2 starts loading, update 4 runs four loading steps, and update 6 finishes,
            // clears the parent and closes; odd updates and every update after 6 do nothing.
            if (nTicker == 2) {
                ApplicationData.getGame().startLoading("level.lrs");
            } else if (nTicker == 4) {
                ApplicationData.getGame().stepLoading("level.lrs");
                ApplicationData.getGame().stepLoading("level.lrs");
                ApplicationData.getGame().stepLoading("level.lrs");
                ApplicationData.getGame().stepLoading("level.lrs");
            } else if (nTicker == 6) {
                ApplicationData.getGame().endLoading("level.lrs");
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                setParent(null);
            }
        }
    } // onUpdate
}
