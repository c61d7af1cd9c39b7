/*
 * Draws the in-race overlay and turns touches into kart input. The constructor loads the HUD
 * layout, caches its widgets and their original bounds, and registers itself as the shared
 * instance; each onUpdate then refreshes speed, position, laps, the speed and nitro bars and, in
 * game mode 1 only, the countdown. Gameplay code feeds it through setNumLaps and setNitroLevel,
 * while pause and first-time popups pause CGEngine and swap the current screen directly, with this
 * HUD as their parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.LightsSemaphore;
import dormerix.project_gameplay.UserData;
import dormerix.system.Options;

public class HudScreen extends UIScreen {

    /**
     * Set in the constructor, so getInstance returns the most recently built HUD, or null before
     * any has been built.
     */
    private static HudScreen _instance;
    public static final int ID_BUTTON_PAUSE = 100;

    public static HudScreen getInstance() {
        return _instance;
    }
    /**
     * Static, so these popup flags outlive any single HUD: once set, a new HudScreen does not show
     * that popup again.
     */
    public static boolean isShowed = false;
    public static boolean isShowedControls = false;
    CGTexture imLeftTimeS = TextureManager.CreateTexture("/menu/ico_time_s.png");
    CGTexture imLeftTime = TextureManager.CreateTexture("/menu/ico_time_e.png");
    CGTexture imIcoBoostEmpty = TextureManager.CreateTexture("/menu/ico_boost_empty.png");
    CGTexture imIconBoostFull = TextureManager.CreateTexture("/menu/ico_boost_full.png");
    private final int RIGHT_BUTTON = 600;
    private final int LEFT_BUTTON = 601;
    private final int BRAKE_BUTTON_1 = 700;
    private final int BRAKE_BUTTON_2 = 701;
    private final int BOOST_BUTTON = 101;
    private final int SPEED_TEXT = 200;
    private final int POS_TEXT = 202;
    private final int LAPS_TEXT = 203;
    private final int TIME_LEFT_TEXT = 204;
    private final int MSG_TEXT = 205;
    private final int SPEED_IMG = 301;
    private final int NITRO_BAR = 300;
    private final int TIME_LEFT_ICON = 456;
    private final int TIME_LEFT_BG = 2;
    private final int MSG_BG = 155;
    private UIStaticText speedText;
    private UIStaticText posText;
    private UIStaticText lapsText;
    private UIImage speedImg;
    /**
     * Original bounds from the layout; the bars are rebuilt from these every frame, so their width
     * scales from the full size rather than from the last shrunk size.
     */
    private float speedLeft, speedTop, speedW, speedH;
    private UIImage nitroImg;
    private float nitroLeft, nitroTop, nitroW, nitroH;
    private int _currentLap;
    private int _maxLap;
    private float _nitroLevel;
    private int speed;

    public HudScreen() {

        LightsSemaphore.isStarted = false;

        _instance = this;
        loadFromFile("/hud_view.lrs");
        // setup speed, position and laps
        speedText = (UIStaticText) findByID(SPEED_TEXT);
        posText = (UIStaticText) findByID(POS_TEXT);
        lapsText = (UIStaticText) findByID(LAPS_TEXT);
        speedImg = (UIImage) findByID(SPEED_IMG);
        speedLeft = speedImg.getLeft();
        speedTop = speedImg.getTop();
        speedW = speedImg.getWidth();
        speedH = speedImg.getHeight();
        nitroImg = (UIImage) findByID(NITRO_BAR);
        nitroLeft = nitroImg.getLeft();
        nitroTop = nitroImg.getTop();
        nitroW = nitroImg.getWidth();
        nitroH = nitroImg.getHeight();

        timeLeftIcon = (UIImage) findByID(TIME_LEFT_ICON);
        // The countdown icon, text and background are only visible in game mode 1, matching the
        // mode check in onUpdate.
        timeLeftIcon.setVisible(UserData.currentGameMode == 1);
        leftTimeText = (UIStaticText) findByID(TIME_LEFT_TEXT);
        leftTimeText.setVisible(UserData.currentGameMode == 1);
        timeLeftIconBG = (UIImage) findByID(TIME_LEFT_BG);
        timeLeftIconBG.setVisible(UserData.currentGameMode == 1);
        msgTText = (UIStaticText) findByID(MSG_TEXT);
        msgTText.setAlignment(3);
        msgTText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TIME_ATTACK_END_TIME"));
        // The out-of-time message is loaded now but stays hidden until drawTimeLeft sees zero
        // seconds left; resetHUD hides it again.
        msgTText.setVisible(false);
        msgBGIcon = (UIImage) findByID(MSG_BG);
        msgBGIcon.setVisible(false);

        SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
        m_nModalScreen = 0;
    }

    public void resetHUD() {
        msgTText.setVisible(false);
        msgBGIcon.setVisible(false);
    }

    public void onFirstNitroFilled() {
        HudScreen.isShowed = true;
        // Pauses the engine and makes the popup current straight away, without a transition, with
        // this HUD as its parent; the next-screen slot is cleared afterwards.
        CGEngine.m_bPause = true;
        UIScreen.SetNextScreen(new FirstNitroFilledScreen());
        UIScreen.GetNextScreen().setParent(this);
        UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        UIScreen.SetNextScreen(null);
        readyForClose = true;
    }

    public void onFirstControlsPopup() {
        HudScreen.isShowedControls = true;
        CGEngine.m_bPause = true;

        UIScreen.SetNextScreen(new FirstNitroFilledScreen(0));
        UIScreen.GetNextScreen().setParent(this);
        UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        UIScreen.SetNextScreen(null);
        readyForClose = true;
    }

    @Override
    public void onBack() {// override virtual
        CGEngine.m_bPause = true;
        UIScreen.SetNextScreen(new PauseMenu());
        UIScreen.GetNextScreen().setParent(this);
        UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        UIScreen.SetNextScreen(null);
        readyForClose = true;
    }

    @Override
    public boolean onTouchDownAction(int nID) { // override virtual
        switch (nID) {
            case BRAKE_BUTTON_2:
            case BRAKE_BUTTON_1:
                // Brake buttons set the down key and the boost button sets the up key; down events
                // are never reported as handled.
                CGEngine.IsDownPressed = true;
                break;

            case BOOST_BUTTON:
                CGEngine.IsUpPressed = true;
                break;
        }
        return false;
    } // onTouchDownAction

    @Override
    public boolean onTouchUpAction(int nID) { // override virtual
        // Every release clears all touch key states before the ID is checked, so lifting a finger
        // ends braking and boosting.
        CGEngine.clearTouchKeyStates();
        boolean bHandled = false;
        if (nID == ID_BUTTON_PAUSE) {
            bHandled = true;
            onBack();
        }
        return bHandled;
    } // onTouchUpAction

    //----------------------------------------------------------------------------------------
    @Override
    public void onUpdate(int deltaTimeInMs) {// override virtual
        super.onUpdate(deltaTimeInMs);
        drawSpeed();
        drawPos();
        drawLaps();
        drawSpeedBar();
        drawNitroLevel();
        if (UserData.currentGameMode == 1) {
            drawTimeLeft();
        }
    } // onUpdate

    public void setNumLaps(int current) {
        // Stored one-based: a current value of 0 shows as lap 1.
        _currentLap = current + 1;
        _maxLap = Engine.maxNumLaps;
    }

    public void setNitroLevel(float level) {
        _nitroLevel = level;

        // 0.99 counts as full, the same threshold drawNitroLevel uses for the boost icon.
        if (_nitroLevel >= 0.99f) {
            if (!isShowed) {
                onFirstNitroFilled();
            }
        }

        // Runs on the first call whatever the level; if the nitro popup also fired in this call,
        // this popup then replaces it as the current screen.
        if (!isShowedControls) {
            onFirstControlsPopup();
        }
    }

    //----------------------------------------------------------------------------------------
    @Override
    public void drawBackground() { // override virtual
        // Does not call the base drawBackground; with weather 0 it advances the rain by the
        // engine's frame time in seconds, e.g. 33 ms steps it by 0.033.
        if (SelectTrackScreen.selectedWather == 0) {
            Engine.rainSystem.Step((float) Engine.m_Engine.m_nDeltaTime / 1000);
            Engine.rainSystem.Render();
        }
    }

    private final void drawSpeed() {
        speedText.setAlignment(3);
        speedText.setText(ApplicationData.defaultFont.encodeDynamicString("km/h"));
        // Kart speed is negated and scaled by 30, then clamped at 0: a speed of -5 shows 150, and
        // any positive value shows 0.
        speed = (int) -(HumanKart.getInstance().speed * 30f);
        if (speed < 0) {
            speed = 0;
        }
        speedText.addText(ApplicationData.defaultFont.encodeDynamicString(Integer.toString(speed)));
    }

    private final void drawPos() {
        posText.setAlignment(3);
        sb.setLength(0);
        // Rank is the local player's index in Engine.players plus one, e.g. index 2 of 6 players
        // shows 3/6.
        sb.append(Engine.players.indexOf(Engine.getLocalPlayer()) + 1);
        sb.append("/");
        sb.append(Engine.players.size());
        posText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
    }

    private final void drawLaps() {
        lapsText.setAlignment(3);
        sb.setLength(0);
        // Capped at the lap total, so after the last lap (current 4 of 3) it still shows 3/3;
        // before setNumLaps is called both values are 0.
        sb.append(Math.min(_currentLap, _maxLap));
        sb.append("/");
        sb.append(_maxLap);
        lapsText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
    }

    private final void drawSpeedBar() {
        // draw speed bar
        float fill = speed / 150.0f;
        speedImg.isBar = true;
        speedImg.level = fill;
        speedImg.setPositionAndSize((int) speedLeft, (int) speedTop, (int) (speedW * fill), (int) speedH);
    }

    private final void drawTimeLeft() {
        // Integer division of milliseconds, e.g. 9500 gives 9; negative values are shown as 0.
        int timeLeft = HumanKart.getInstance().timeLeft / 1000;
        leftTimeText.setAlignment(3);
        sb.setLength(0);
        sb.append(timeLeft >= 0 ? timeLeft : 0);
        leftTimeText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIME") + ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
        timeLeftIcon.setTexture(imLeftTime);
        // In the last ten seconds the icon uses the other texture on even seconds, so it
        // alternates each second, and at zero or below the out-of-time message appears.
        if (timeLeft <= 10) {
            if (timeLeft % 2 == 0) {
                timeLeftIcon.setTexture(imLeftTimeS);
            }
            if (timeLeft <= 0) {
                msgBGIcon.setVisible(true);
                msgTText.setVisible(true);
            }
        }
    }
    private UIImage timeLeftIcon;
    private UIStaticText leftTimeText;
    private UIImage timeLeftIconBG;
    private UIStaticText msgTText;
    private UIImage msgBGIcon;

    private final void drawNitroLevel() {
        nitroImg.isBar = true;
        nitroImg.level = _nitroLevel;
        ((UIButton) findByID(BOOST_BUTTON)).changeNormalTextures(_nitroLevel >= 0.99f ? imIconBoostFull : imIcoBoostEmpty);
        nitroImg.setPositionAndSize((int) nitroLeft, (int) nitroTop, (int) (nitroW * _nitroLevel), (int) nitroH);
    }
    /**
     * One builder shared by the draw methods and emptied with setLength(0) before each use, so no
     * new builder is made per frame.
     */
    StringBuilder sb = new StringBuilder();
}
