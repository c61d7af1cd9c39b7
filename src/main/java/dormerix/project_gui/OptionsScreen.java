/*
 * Options menu that toggles sound and the touch or accelerometer input method, and opens the reset
 * and credits screens. Each toggle writes to this class's static flags and to the Options globals,
 * so the choice outlives the screen. Back returns to the parent of the current screen. The main
 * menu and the pause menu both set themselves as parent before they open this one.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import java.util.ArrayList;

public class OptionsScreen extends UIScreen 
{
  private final  int SOUND_TEXT = 202;
  private final  int ACC_TOUCH_TEXT = 201;
  private final int RESET_GAME_TEXT = 205;
  private final int HEADER_TEXT = 200;
  private final int ABOUT_TEXT = 206;
  
  private final int BUTTON_BACK = 100;
  private final int SOUND_BUTTON = 8;
  private final int ACC_TOUCH_BUTTON = 5;
  private final int RESET_GAME_BUTTON = 7;
  private final int ABOUT_BUTTON = 6;
  /**
   * Static, so the language names are filled once per process, in the language active on first
   * construction, and later instances reuse them.
   */
  private static ArrayList<String> languages = new ArrayList<String>();
  
  /**
   * Static mirrors of the Options values, reloaded from Options each time the constructor runs.
   */
  private static boolean  isSoundOnOff = false;
  private static boolean isTouchMethod = true;
  
  /**
   * The sound button gets one of these two icons to show whether sound is on.
   */
  private CGTexture soundOffIcon= TextureManager.CreateTexture("/menu/sound_off.png");
  private CGTexture soundOnIcon = TextureManager.CreateTexture("/menu/sound_on.png");
  
  /**
   * Read at construction, so both labels use the language active when the screen was opened.
   */
  private final String touchIsOnText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_TOUCH");
  private final String touchIsOffText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_ACCELEROMETER");
  
  private UIButton accTouchButton ;
  private UIButton soundButton ;
  
 public OptionsScreen()
	    {
	        loadFromFile( "/options_view.lrs" );
	     
	        
	        // Only MusicOnOff is read; the toggle in onTouchUpAction sets both the music and sound
	        // flags to the same value.
	        isSoundOnOff = Options.MusicOnOff;
			
			
			// The empty-list check keeps repeated visits from appending the six names again.
			if(languages.size()==0)
			{
				languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ENGLISH"));
				languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_FRENCH"));
				languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_GERMAN"));
				languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ITALIAN"));
				languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_PORTUGUESE"));
				languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_SPANISH"));
			}
			
			this.findByID(SOUND_BUTTON).SetChangeSizeOnSelect(1.2f);
			this.findByID(ACC_TOUCH_BUTTON).SetChangeSizeOnSelect(1.2f);
			
			this.findByID(RESET_GAME_BUTTON).SetChangeSizeOnSelect(1.2f);
				
			((UIStaticText)this.findByID(HEADER_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"));
			
			((UIStaticText)this.findByID(SOUND_TEXT)).SetFontID(0);
			((UIStaticText)this.findByID(SOUND_TEXT)).setAlignment(3);
			((UIStaticText)this.findByID(SOUND_TEXT)).setFontSize(35);
			((UIStaticText)this.findByID(SOUND_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_SOUND"));

			((UIStaticText)this.findByID(ACC_TOUCH_TEXT)).SetFontID(0);
			((UIStaticText)this.findByID(ACC_TOUCH_TEXT)).setAlignment(3);
			((UIStaticText)this.findByID(ACC_TOUCH_TEXT)).setFontSize(35);
			((UIStaticText)this.findByID(ACC_TOUCH_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_ACCELEROMETER"));

			((UIStaticText)this.findByID(RESET_GAME_TEXT)).SetFontID(0);
			((UIStaticText)this.findByID(RESET_GAME_TEXT)).setAlignment(3);
			((UIStaticText)this.findByID(RESET_GAME_TEXT)).setFontSize(35);
			((UIStaticText)this.findByID(RESET_GAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_RESET"));

			((UIStaticText)this.findByID(ABOUT_TEXT)).SetFontID(0);
			((UIStaticText)this.findByID(ABOUT_TEXT)).setAlignment(3);
			((UIStaticText)this.findByID(ABOUT_TEXT)).setFontSize(35);
			((UIStaticText)this.findByID(ABOUT_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS"));
		
			
			
			m_nModalScreen = 2;
			
			
			// Kept as fields so onTouchUpAction can change the textures without another lookup.
			accTouchButton = ((UIButton)this.findByID(ACC_TOUCH_BUTTON));
			soundButton = ((UIButton)this.findByID(SOUND_BUTTON));
			((UIButton)this.findByID(SOUND_BUTTON)).changeNormalTextures(isSoundOnOff ? soundOnIcon : soundOffIcon );
			
			// Any inputDevice value other than TOUCH_DEVICE counts as accelerometer on this
			// screen.
			isTouchMethod = Options.inputDevice==Options.TOUCH_DEVICE ? true : false;
			((UIStaticText)this.findByID(ACC_TOUCH_TEXT)).setText(isTouchMethod ? touchIsOnText : touchIsOffText );

			SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	    }
 

@Override 
public void drawBackground() 
{
	super.drawBackground();
}

public void onBack()
{
	
	// The return target is the parent set by whichever screen opened this one, for example
	// MainMenuScreen or PauseMenu.
	UIScreen.SetNextScreen( UIScreen.GetCurrentScreen().getParent() );
	
	readyForClose = true;
	StartTransitionOut();
	StartAnimationOut();
}

@Override
public void onUpdate(int deltaTimeInMs) {
	super.onUpdate(deltaTimeInMs);

	((UIStaticText)this.findByID(ACC_TOUCH_TEXT)).setText(isTouchMethod ?  touchIsOnText : touchIsOffText );
	
}


@Override
public boolean onTouchUpAction( int nID )
{
    
	
	if(nID == this.BUTTON_BACK )
	{
		onBack();
		
	}else if(nID == this.SOUND_BUTTON)
	{
		   // CGSoundSystemEnums is initialized before this branch plays or stops any sound.
		   CGSoundSystemEnums.initialize();
		   // One button controls both music and sound effects; they are always set together.
		   isSoundOnOff =! isSoundOnOff;
		   Options.MusicOnOff=isSoundOnOff;
		   Options.SoundOnOff = isSoundOnOff;
   		   	   
		   // Turning sound on restarts the menu music; turning it off stops the music and every
		   // playing sound.
		   if (Options.MusicOnOff) {
				ApplicationData.PlayMusicMenu();
					
                 }
	    else
		{
		
		   
		   CGSoundSystem.StopMusic();
		   CGSoundSystem.StopAll();
	   }
	   soundButton.changeNormalTextures(isSoundOnOff ? soundOnIcon : soundOffIcon);
	   
	   
	} else if(nID == ACC_TOUCH_BUTTON )
	{

		
		// The flag and Options.inputDevice flip together and switchTexs swaps the button's
		// textures; the label follows on the next onUpdate.
		isTouchMethod =! isTouchMethod;
		
		Options.inputDevice = isTouchMethod ?  Options.TOUCH_DEVICE  : Options.ACC_DEVICE;
		
		accTouchButton.switchTexs();
		
		return true;

	
	}else if(nID == RESET_GAME_BUTTON)
 {
     	// The reset screen opens as a child of this screen, and this branch reports false to the
     	// caller even though navigation starts.
     	UIScreen.SetNextScreen( new  ResetAppDataScreen() );
        UIScreen.GetNextScreen().setParent( this );
       readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
        return false;
 }else if(nID == ABOUT_BUTTON)
 {
     	UIScreen.SetNextScreen( new  CreditsScreen() );
        UIScreen.GetNextScreen().setParent( this );
       readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
 }else 
		return false;

	// Back, sound and about taps reach this line and report the touch as handled.
	return true;
}

private final void updateTextsAfterLanguageChanged()
{
	// Reloads the language data through ApplicationData.
	ApplicationData.loadLanguages();
}	
   
    }
