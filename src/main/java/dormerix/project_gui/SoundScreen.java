/*
 * Start-up prompt that asks whether to turn sound on. Both answers initialise the sound enums, set
 * the music and sound options, delete the splash texture if it is loaded, and move on to
 * SplashScreen. Only Yes starts the menu music. Back does nothing, and the background is cleared
 * to opaque black.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen {

	protected static final int ID_STATIC_TEXT = 60;
	protected static final int ID_BUTTON_YES = 200;
	protected static final int ID_BUTTON_NO = 201;
	
	public SoundScreen() 
	{
		loadFromFile("/soundscreen.lrs");
		m_nModalScreen = 2;
	
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
		SetTransition(UIScreen.eTransitionType_Black, 
								eTransitionType_Black, 300);
		
		// Step makes this screen current only through the next screen, and its StartTransitionIn and
		// StartAnimationIn then replace these, so the prompt waits for an answer.
		StartTransitionOut();
		StartAnimationOut();
	}
	
	/**
	 * Empty, so the back action cannot skip the prompt.
	 */
	public void onBack() {

	}

	@Override
	public void drawBackground() 
	{
		Graphic2D.ClearScreen(0 , 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000L);
	}
	
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
        Log.i("", "SS Log = " + nID);
        if (nID == ID_BUTTON_YES)
		{               
              
            // Initialised before Play, which uses eMenu1.
            CGSoundSystemEnums.initialize();
            
              
              Options.MusicOnOff = true;
              Options.SoundOnOff = true;            
              CGTexture pT= TextureManager.FindTexture("/menu/splash.png");
              // FindTexture can return null; deletion happens only when the texture is present.
              if(pT!=null)TextureManager.DeleteTexture(pT);
              CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);


              
              SetNextScreen(new SplashScreen());
              readyForClose = true;
              StartTransitionOut();
              StartAnimationOut();	            	
		}
        
         else if(nID == ID_BUTTON_NO)
         {
               

        	  CGSoundSystemEnums.initialize();

               
               Options.MusicOnOff = false;
               Options.SoundOnOff = false;
               CGTexture pT= TextureManager.FindTexture("/menu/splash.png");
               if(pT!=null)TextureManager.DeleteTexture(pT);

   			
   			   SetNextScreen(new SplashScreen());
   			  readyForClose = true;
              StartTransitionOut();
              StartAnimationOut();
         }

		else
			bResult = false;
		
		return bResult;
	}
}
