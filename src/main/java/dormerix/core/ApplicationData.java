/*
 * Holds the app's global state and drives its lifecycle and frame loop. startApp creates the
 * canvas once, then loadApp reads saved data and options, detects the device language, loads fonts
 * and texts, and shows the first screen. Step runs once per frame. It times the frame, updates and
 * draws the game and the current UI screen, drains the key and touch queues, handles a deferred
 * back request and swaps screens when one closes. pauseApp and resumeApp set and clear the
 * incomingCall and pauseApp flags, which Step and CheckMusic read to skip work or music.
 */
package dormerix.core;

import android.app.Activity;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.EditChampionshipsUserName;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.Logo1Screen;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.util.Locale;
import java.util.Random;

public class ApplicationData {

    public static Activity m_AppActivity = null;

    /**
     * Read from the canvas in loadApp; the touch zones in processTouchCommands are fractions of
     * these.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Makes startApp create the AppCanvas only on its first call, so later calls reuse the same
     * canvas.
     */
    private static boolean firstTimeInit = true;
    /**
     * This flag and pauseApp are set together by pauseApp and cleared by startApp and resumeApp.
     * While incomingCall is set, Step draws nothing.
     */
    private static boolean incomingCall = false;
    private static boolean pauseApp = false;

    public static boolean isLowEnd = true;

    private static Random rnd = new Random();

    /**
     * Timestamp of the last Step, in ms. Step resets it while paused so the first frame after a
     * pause does not get a huge delta.
     */
    public static long previousTime;
    public static long m_deltaTime;
    /**
     * When set, the next Step uses a zero delta and starts timing from the current time.
     */
    public static boolean modeFirstFrame = true;
    public static String Midlet_Version = "v.0.5.3";
    public static CGFont defaultFont = null;
    public static CGFont hudFont = null;
    public static LanguagePack lp = null;
    public static Game game = null;
    public static AppCanvas gameCanvas = null;
    public static final int GAME_MODE_IN_GAME = 4;
    public static final int GAME_MODE_MAIN_MENU = 3;


    /**
     * Holds one of the two GAME_MODE constants. It selects the music in CheckMusic and turns on
     * the in-game touch steering.
     */
    protected static int generalGameMode = GAME_MODE_MAIN_MENU;
    public static boolean isInGameMode() {
        return generalGameMode == GAME_MODE_IN_GAME;
    }
    public static void setGameMode() {
        generalGameMode = GAME_MODE_IN_GAME;
    }
    public static boolean isMainMenuMode() {
        return generalGameMode == GAME_MODE_MAIN_MENU;
    }
    public static void setMainMenuMode() {
        generalGameMode = GAME_MODE_MAIN_MENU;
    }

    public static boolean m_bDestroyApp = false;
    public static boolean isLangugeGet = false;

    /**
     * Any ID other than 0 selects the HUD font.
     */
    public static CGFont getFontByID(int fontID) {
        return (fontID == 0) ? defaultFont : hudFont;
    }

    public static Game getGame() {
        return game;
    }

    public static void startGameTimer() {

    }

    /**
     * Maps the English name of the device's default language to a language ID: English 0, French
     * 1, German 2, Italian 3, Spanish 4, Portuguese 5. Any other language falls back to 0.
     */
    public static void getLocale() {
        String language = java.util.Locale.getDefault().getDisplayLanguage(java.util.Locale.ENGLISH);

        if (language.equals("English")) {
            Options.languageID = 0;
            isLangugeGet = true;
        }
        else if (language.equals("German")) {
            Options.languageID = 2;
            isLangugeGet = true;
        }
        else if (language.equals("French")) {
            Options.languageID = 1;
            isLangugeGet = true;
        }
        else if (language.equals("Italian")) {
            Options.languageID = 3;
            isLangugeGet = true;
        }
        else if (language.equals("Spanish")) {
            Options.languageID = 4;
            isLangugeGet = true;
        }
        else if (language.equals("Portuguese")) {
            Options.languageID = 5;
            isLangugeGet = true;
        }
        else
            Options.languageID = 0;
            isLangugeGet = true;
    }

    /**
     * Order matters here. Saved data and options are read before fonts and language, and getLocale
     * sets the language ID from the device language before loadLanguages loads the texts with it.
     */
    public static void loadApp() {
        readFromStore();

        Options.readConfigurationFromStore();

        // gameCanvas must already exist here, which startApp ensures before calling loadApp.
        screenWidth = gameCanvas.getWidth();
        screenHeight = gameCanvas.getHeight();

        generalGameMode = GAME_MODE_MAIN_MENU;

        getLocale();
        initFontAndLanguage();

        // The logo screen is the first screen shown. Step then handles moving on to later screens.
        UIScreen.SetCurrentScreen(new Logo1Screen());
    }

    public static void loadFonts() {

        defaultFont = new CGFont();
        defaultFont.Load(Platform.mainFolder + "/font.txt");

        hudFont = new CGFont();
        hudFont.Load(Platform.mainFolder + "/hud_font.txt");

    }

    public static void loadLanguages() {
        // -1 means no language has been chosen yet.
        if(Options.languageID == -1) {

            Options.languageID = 0; // By default english
        }

        // Only the texts of the selected language are kept in memory. create returns null if the
        // file cannot be opened or parsed.
        lp = LanguagePack.create("/gameTexts.EEE",Options.languageID);
        // Sets a default player nick from the texts only when no nick exists yet, so a name that
        // is already set is kept.
        if(EditChampionshipsUserName.playerNick == null) {
            EditChampionshipsUserName.playerNick = lp.getTranslatedString(Options.languageID,"EDIT_PLAYERS_DEFAULT_PLAYER");
        }
    }

    public static void initFontAndLanguage() {
        // Fonts must load first, because decoding the translations maps each character through
        // defaultFont.
        loadFonts();
        loadLanguages();
    }

    public static void initGame() {
        game = new MyGame();
        game.init();
    }

    public static void backPressed() {
        if (UIScreen.GetCurrentScreen() != null) {
            // Only raises a flag here. Step calls onBack after the input has been processed, so
            // the screen is never changed in the middle of a frame.
            UIScreen.m_bOnBackFlag = true;
        }
    }

    public static void readFromStore() {
        CGUserCareer.Load();
        CGAchievements.Load();
    }

    public static void writeToStore() {
        CGUserCareer.Save();
        CGAchievements.Save();
    }

    public static void startApp() {
            // Only the canvas creation is guarded; loadApp below runs on every startApp call and
            // reloads saved data, fonts and texts each time.
            if (ApplicationData.firstTimeInit) {
                ApplicationData.gameCanvas = new AppCanvas();
                ApplicationData.firstTimeInit = false;
            }

            incomingCall = false;
            pauseApp = false;
            startGameTimer();

            loadApp();
    }

    public static void pauseApp() {
        incomingCall = true;
        pauseApp = true;

        // Options and career data are saved before the sound is stopped, so they persist even if
        // the app is never resumed.
        Options.writeConfigurationToStore();
        writeToStore();

        CGSoundSystem.StopAll();
        CGSoundSystem.StopMusic();

        // Calls onBack on the current screen only during gameplay that is not already paused.
        if (isInGameMode() && !CGEngine.m_bPause)
            UIScreen.GetCurrentScreen().onBack();
    }

    public static void resumeApp() {

        // Sound enums are reinitialized only when the app was actually paused.
        if(pauseApp) {
            CGSoundSystemEnums.initialize();
        }

        incomingCall = false;
        pauseApp = false;

        // Called after the flags are cleared, because CheckMusic plays nothing while either flag
        // is set.
        CheckMusic();
    }

    public static boolean getPauseApp() {
        return pauseApp;
    }

    public static void destroyApp(boolean unconditional) {
        Options.writeConfigurationToStore();
        writeToStore();

        if (game != null) {
            game.destroy();
        }

        // m_AppActivity must have been set before this runs.
        m_AppActivity.finish();
    }

    public static void quitApp() {
        m_bDestroyApp = true;
        destroyApp(true);
    }

    public static void PlayMusicMenu(){
        CGSoundSystem.PlayMusicMenu();
    }

    public static void PlayMusicInGame(){
        CGSoundSystem.PlayMusicInGame();
    }

    public static void StopMusic(){
        CGSoundSystem.StopMusic();
    }

    public static void CheckMusic(){
        // The track follows the mode: the main-menu mode plays menu music, and any other mode
        // plays in-game music.
        if (!incomingCall && !pauseApp && Options.MusicOnOff == true) {
            if (isMainMenuMode())
                ApplicationData.PlayMusicMenu();
            else
                ApplicationData.PlayMusicInGame();
        }
    }

    /**
     * Drains the whole key queue every frame. The current screen handles each key first, and the
     * game sees only unconsumed keys while a modal screen is up. When no screen exists, a key is
     * dropped.
     */
    public static void processKeyCommands() {
        while(true) {
            KeyCommand cmd = MsgManager.getKeyCommand(false);
            if (cmd == null) {
                break;
            }

            boolean bServed = false;

            if (UIScreen.GetCurrentScreen() != null) {
                bServed = UIScreen.GetCurrentScreen().keyEvent(cmd);
            }

            if(!bServed && UIScreen.GetCurrentScreen() != null) {
                // A modal value of 0 means keys the screen leaves unhandled are ignored.
                if(UIScreen.GetCurrentScreen().GetModalScreen() == 0) {
                    // don't do anything
                } else {
                    // in game controls
                    if(game != null) {
                        game.processKeyCommand(cmd);
                    }
                }

            }

            // The head key is removed after it has been processed, whether or not anything used
            // it.
            MsgManager.removeKeyCommand();
        }

        // Clears whatever is left in the queue so that no key carries over to the next frame.
        MsgManager.clearKeyCommands();
    }



    public static void processTouchCommands() {

        while(true) {
            TouchCommand cmd = MsgManager.getTouchCommand(false);
            if (cmd == null) {
                break;
            }

            if (UIScreen.GetCurrentScreen() != null) {
                UIScreen.GetCurrentScreen().keyTouchEvent(cmd);
            }

            // During gameplay, a touch also steers the car directly, in addition to being passed
            // to the current screen.
            if(generalGameMode == GAME_MODE_IN_GAME) {
                if (cmd.onPressed == 1) {
                    // Only presses in the top 5/8 of the screen steer, and only on a touch device.
                    // For example, on an 800x480 screen a press at (650, 200) passes 200 < 300 and
                    // 650 >= 600, so right is set and left is cleared. A press at x 300 is in the
                    // middle half and changes nothing.
                    if(Options.inputDevice == Options.TOUCH_DEVICE && cmd.areaY < (screenHeight * 5) / 8)
                    if(cmd.areaX >= (screenWidth * 3) / 4) {
                        CGEngine.IsLeftPressed = false;
                        CGEngine.IsRightPressed = true;
                    } else if(cmd.areaX < screenWidth / 4) {
                        CGEngine.IsLeftPressed = true;
                        CGEngine.IsRightPressed = false;
                    }
                } else if (cmd.onPressed == 0) {
                    if (cmd.areaX < screenWidth / 2) {
                        CGEngine.IsLeftPressed = false;
                    } else {
                        CGEngine.IsRightPressed = false;
                    }
                    CGEngine.IsDownPressed = false;
                }
            }

            MsgManager.removeTouchCommand();
        }

        MsgManager.clearTouchCommands();
    }

    /*
     * Statistics variables
     */
    public static long m_nStats_PrevTime = 0;
    public static int m_nStats_CurrFrame = 0;
    public static int m_nStats_FPS = 0;


    public static void Step() {

        m_nStats_CurrFrame++;
        // Counts frames and, once at least 1000 ms have passed, stores the count as the FPS and
        // restarts the count.
        if(System.currentTimeMillis() - m_nStats_PrevTime >= 1000)
        {
            m_nStats_FPS = m_nStats_CurrFrame;
            m_nStats_PrevTime = System.currentTimeMillis();
            m_nStats_CurrFrame = 0;
        }

        long deltaTime;
        long currentTime = 0;

        // The first frame after a mode change gets a delta of 0.
        if (modeFirstFrame) {
            modeFirstFrame = false;
            currentTime = System.currentTimeMillis();
            previousTime = currentTime;
            deltaTime = currentTime - previousTime;

        } else if (Platform.STEP_DELTA_TIME_IN_MS == 0) {
            currentTime = System.currentTimeMillis();
            deltaTime = currentTime - previousTime;
            // Variable timing is clamped to 100 ms, so a long stall moves the game at most one 100
            // ms step.
            if (deltaTime > 100)
                deltaTime = 100;

        } else {
            // A nonzero platform step gives a fixed delta, and the clock advances by exactly that
            // amount instead of reading real time.
            deltaTime = Platform.STEP_DELTA_TIME_IN_MS;
            currentTime = previousTime + deltaTime;
        }

        previousTime = currentTime;

        if (!incomingCall) {
            m_deltaTime = deltaTime;

            if (!pauseApp) {
                // Game rules
                if (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() < 2) {
                    if (game != null) {
                        game.updateLogic(deltaTime);
                        game.drawGamePlay();
                    }

                }

                // UI screens
                Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
                if (UIScreen.GetCurrentScreen() != null) {
                    UIScreen.GetCurrentScreen().onUpdate((int) deltaTime);
                    UIScreen.GetCurrentScreen().paint();
                }
                Graphic2D.FlushGraphics();

            } else {
                // While paused, the game logic is skipped but the UI is still updated and drawn.
                // The clock is re-synced so gameplay resumes without a catch-up jump.
                previousTime = System.currentTimeMillis();

                Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
                // UI screens
                if (UIScreen.GetCurrentScreen() != null) {
                    UIScreen.GetCurrentScreen().onUpdate((int) deltaTime);
                    UIScreen.GetCurrentScreen().paint();
                }
                Graphic2D.FlushGraphics();

            }
        } else {
            // Frames are skipped entirely during a call, but the clock still tracks real time.
            previousTime = System.currentTimeMillis();
        }

        processKeyCommands();
        processTouchCommands();

        // Handles the flag set by backPressed, once per frame, after all input has been processed.
        if (UIScreen.m_bOnBackFlag) {
            if (UIScreen.GetCurrentScreen() != null)
                UIScreen.GetCurrentScreen().onBack();
            UIScreen.m_bOnBackFlag = false;
        }

        // A screen is replaced only when it has asked to close and both its transition and its
        // out-animation are finished.
        if (UIScreen.GetCurrentScreen() != null && UIScreen.GetCurrentScreen().isReadyForClose() &&
                UIScreen.GetCurrentScreen().IsTransitionOver() && UIScreen.GetCurrentScreen().IsAnimationOutOver()) {
            UIScreen.GetCurrentScreen().onDestroy();

            if (UIScreen.GetNextScreen() != null) {
                UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
                UIScreen.GetCurrentScreen().StartTransitionIn();
                UIScreen.GetCurrentScreen().StartAnimationIn();
                UIScreen.SetNextScreen(null);
            } else {

                // go back to the parent screen
                UIScreen scr = UIScreen.GetCurrentScreen().getParent();

                UIScreen.SetCurrentScreen(scr);
                if (scr != null) {
                    scr.onFocusBack();
                }
            }
        }

        AchievementPopup.Step();
    }

    public static long getAppTime() {
        return System.currentTimeMillis();
    }

}
