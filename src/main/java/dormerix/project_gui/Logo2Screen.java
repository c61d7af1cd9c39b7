/*
 * Shows the logo layout on a white background for about 2.5 seconds of lifeTime, or less if
 * touched, then closes towards a new SoundScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

public class Logo2Screen extends UIScreen {

    public Logo2Screen() {
        loadFromFile("/logo_view.lrs");
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 500);
        m_nModalScreen = 2;
    }

    public boolean onTouchUpAction(int nID) {
        return false;
    }

    public void onBack() {
    } // onBack

    // ----------------------------------------------------------------------------------------
    @Override
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        if (lifeTime > 2500.0f) {
            // The readyForClose check makes the switch happen once, even though later updates
            // still exceed 2500.
            if (!readyForClose) {
                UIScreen.SetNextScreen(new SoundScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
            }
        }
    } // onUpdate

    public void paint() {
        Graphic2D.SetColor(0xFFffffff);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        drawControlls();
        drawTransition();
    }

    @Override
    public boolean keyTouchEvent(TouchCommand cmd) {
        // A touch adds 3000 ms, so the next update passes the 2500 limit and the logo closes
        // early.
        lifeTime += 3000f;
        return true;
    }
}
