/*
 * Browses five achievements one at a time: the left and right buttons step m_nValue through 0 to 4
 * with wrap-around, and UpdateInfo shows a counter, the localized title and description for that
 * index, and a gold or locked icon chosen by CGAchievements. Back returns to the parent screen,
 * using a new main menu when there is none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AchievementsScreen extends UIScreen 
{

        protected static final int ID_BUTTON_BACK = 100;
	protected static final int ID_BUTTON_LEFT = 300;
	/**
	 * Right button ID is the left one plus one, so 301.
	 */
	protected static final int ID_BUTTON_RIGHT = ID_BUTTON_LEFT+1;

	protected static final int ID_IMAGE_ICON = 12;
        protected static final int ID_STATIC_NUMBER = 203;
         protected static final int ID_STATIC_TITLE = 202;
        protected static final int ID_STATIC_DESCRIPTION = 201;

	protected int m_nValue = 0;

	protected CGTexture [] m_Textures;
    
        public AchievementsScreen()
        {
            loadFromFile("/achievement_view.lrs");
            ApplicationData.setMainMenuMode();          
            
             findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

                findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
                findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);


                m_Textures = new CGTexture[2];
                m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/gold.png");
                m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/no_trophy.png");

                ((UIStaticText)findByID(ID_STATIC_NUMBER)).setFontSize(25);
                ((UIStaticText)findByID(ID_STATIC_NUMBER)).setAlignment(3);
                ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(35);
                ((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(17);
                ((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
                
                ((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setFontSize(40);
                ((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);
                
                // achivLocked is already set here, because Java runs field initializers before the
                // constructor body.
                im = (UIImage)findByID(ID_IMAGE_ICON);          
                im.setTexture(achivLocked);
                m_nModalScreen = 2;
                
                // Shows entry 0, replacing the TID_ACHIEVEMENTS title set above.
                UpdateInfo();
            }

            // gold - 0 - odblokowane
            // no trophy - 1 - zablokowane
            private CGTexture achivLocked = TextureManager.CreateTexture("/menu/no_trophy.png");
            /**
             * Icons UpdateInfo switches between: gold for completed, no_trophy for locked.
             */
            private CGTexture achivUnLocked = TextureManager.CreateTexture("/menu/gold.png");
            private final int IMG_ID = 12;
            private UIImage im;

                /**
                 * Reads m_nValue, which must be 0 to 4; for 2 the counter reads "3 / 5" and the
                 * texts come from keys ID_ACH_SHORT_2 and ID_ACH_LONG_2.
                 */
                protected void UpdateInfo()
                {
                	
                	// The counter is 1-based while m_nValue is 0-based.
                	String str = ApplicationData.getFontByID(0).encodeDynamicString(m_nValue + 1 + " / 5");
                	
                    ((UIStaticText)findByID(ID_STATIC_NUMBER)).setText(str);
                    ((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_" + m_nValue));
                    ((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_LONG_" + m_nValue));
                    
                    // The icon is picked fresh each time, so moving to another entry always resets
                    // it.
                    if(CGAchievements.isAchievementCompleted(m_nValue) == true)
                    {
                    	im.setTexture(achivUnLocked);
                    }
                    else
                    {
                    	im.setTexture(achivLocked);
                    }

                }

                 public void drawBackground()
                {
                        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
                }

                 @Override
             public void onBack()
             {
                       // If we dont have parent, then add mainmenu
                       if (getParent() == null)
                       {
                               // Ensures getParent below is not null when this screen was opened
                               // without one.
                               setParent(new MainMenuScreen());
                       }

                       // Nothing new is queued; the parent animates back in as this screen closes.
                       UIScreen.SetNextScreen(null);
                        readyForClose = true;
                       StartAnimationOut();
                       getParent().StartAnimationIn();
             }


                @Override
		public boolean onTouchUpAction(int nID)
		{
			boolean bAnswer = false;

                        if (nID == ID_BUTTON_LEFT)
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                                // Previous

                                m_nValue--;
                                // Stepping back from 0 wraps to the last entry, 4.
                                if (m_nValue < 0) m_nValue = 4;
                                UpdateInfo();
				return true;
			}

			if (nID == ID_BUTTON_RIGHT)
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                                // Next
                                 m_nValue++;
				 // Stepping past 4 wraps to 0.
				 if (m_nValue >= 5) m_nValue = 0;
                                 UpdateInfo();
                                 return true;
			}

                        if (nID == ID_BUTTON_BACK)
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				                                onBack();
				return true;
			}


			// False for any ID not handled above.
			return(bAnswer);
		}
}
