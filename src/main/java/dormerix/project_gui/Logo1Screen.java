package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * First screen, set directly by ApplicationData.loadApp: a logo splash on a white background that
 * goes to the second logo after 2.5 seconds or on any touch.
 */
public class Logo1Screen extends UIScreen {

    public Logo1Screen() {
        loadFromFile("/logo1_view.lrs");
        // No transition in; fades to black over 500 ms on the way out.
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 500);
        m_nModalScreen = 2;
    }

    public boolean onTouchUpAction(int nID) {
        // No control here acts on a tap. Touches end the splash through keyTouchEvent instead.
        return false;
    }

    /**
     * Back is ignored, so the splash ends only by time or touch.
     */
    public void onBack() {
    } // onBack

    // ----------------------------------------------------------------------------------------
    @Override
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        // lifeTime grows in super.onUpdate, so the 2500 ms limit counts from the screen's start.
        if (lifeTime > 2500) {
            // Only the first frame past the limit queues the next screen.
            if (!readyForClose) {
                UIScreen.SetNextScreen(new Logo2Screen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
            }
        }
    } // onUpdate

    public void paint() {
        // The white fill goes first and the transition last, so the fade covers the logo.
        Graphic2D.SetColor(0xFFffffff);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        drawControlls();
        drawTransition();
    }

    @Override
    public boolean keyTouchEvent(TouchCommand cmd) {
        // A touch pushes the life time past the limit, so the next update closes the splash.
        lifeTime += 3000;
        return true;
    }
}
