/*
 * Builds the main menu from a layout resource, gives its play, options and help labels translated
 * text, and sends each button tap to the matching screen. Most taps that navigate follow the same
 * sequence: SetNextScreen picks the target, setParent(this) lets the target return here,
 * readyForClose is set, and the out animation starts. The screen stores the language id it was
 * built with and compares it with Options.languageID on every update.
 */
package dormerix.project_gui;

import android.content.Intent;
import android.net.Uri;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import com.games365.jetskidgrdter.AppActivity;

public class MainMenuScreen extends UIScreen {

	/**
	 * Widget ids inside main_menu_view.lrs; findByID looks up the layout's widgets by these
	 * numbers, so they have to match the ids in that resource.
	 */
	protected static final int ID_BUTTON_PLAY =8;
	protected static final int ID_BUTTON_OPTIONS=7;
	protected static final int ID_BUTTON_HELP=6;
	protected static final int ID_BUTTON_FB=10;
	protected final int ID_BUTTON_ACHIV=15;
	protected static final int ID_BUTTON_BACK = 100;
	
	protected static final int ID_STATIC_HELP=202;
	protected static final int ID_STATIC_OPTIONS=200;
	protected static final int ID_STATIC_PLAY=201;
	
	protected final int ID_TEXT_ACHIV=203;
	
	/**
	 * Language id stored at construction; onUpdate compares it with Options.languageID to notice a
	 * change made on another screen.
	 */
	private int initLangID =0;

	public MainMenuScreen()
	{
		// The layout has to load first, because every findByID call below looks up widgets it
		// creates.
		loadFromFile( "/main_menu_view.lrs" );
		ApplicationData.setMainMenuMode();
		
		ApplicationData.loadLanguages();
		// Stored after loadLanguages, so the first onUpdate finds no change unless the language
		// changes later.
		initLangID= Options.languageID;
	
		
		// Each menu button grows by a factor of 1.2 while it is selected.
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_ACHIV).SetChangeSizeOnSelect(1.2f);
		
		((UIStaticText)this.findByID(ID_STATIC_PLAY)).SetFontID(0);
		((UIStaticText)this.findByID(ID_STATIC_PLAY)).setAlignment(3);
		((UIStaticText)this.findByID(ID_STATIC_PLAY)).setFontSize(35);
		((UIStaticText)this.findByID(ID_STATIC_PLAY)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY"));

		((UIStaticText)this.findByID(ID_STATIC_OPTIONS)).SetFontID(0);
		((UIStaticText)this.findByID(ID_STATIC_OPTIONS)).setAlignment(3);
		((UIStaticText)this.findByID(ID_STATIC_OPTIONS)).setFontSize(35);
		((UIStaticText)this.findByID(ID_STATIC_OPTIONS)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"));

		((UIStaticText)this.findByID(ID_STATIC_HELP)).SetFontID(0);
		((UIStaticText)this.findByID(ID_STATIC_HELP)).setAlignment(3);
		((UIStaticText)this.findByID(ID_STATIC_HELP)).setFontSize(35);
		((UIStaticText)this.findByID(ID_STATIC_HELP)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"));
		
		// The achievements button and its label start hidden.
		this.findByID(ID_TEXT_ACHIV).setVisible(false);
		this.findByID(ID_BUTTON_ACHIV).setVisible(false);
		
		m_nModalScreen = 2;
		
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}
	public void onBack()
	{
		// Back opens AbortApplicationScreen with this menu as its parent. Only the out animation
		// starts here, with no StartTransitionOut call.
		SetNextScreen( new AbortApplicationScreen() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
		StartAnimationOut();
	}
	
	@Override
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
		
		// The comparison fires only once per change, because updateTexts copies the new id into
		// initLangID.
		if(initLangID!=Options.languageID)
			updateTexts();
		
	}
	
	@Override
	public void drawBackground() {
	}

	@Override
	public boolean onTouchUpAction(int nID) {

		if(nID ==ID_BUTTON_PLAY)
		{
			// Play opens its screen without setParent, unlike help, achievements and options.
			SetNextScreen(new SelectGameModeScreen());
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			return true;
		}
		else if(nID ==ID_BUTTON_BACK)
		{
			// The on-screen back button plays the menu sound and then follows the same path as the
			// hardware back.
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		} else if(nID ==ID_BUTTON_FB)
		{
			// The external page opens through an Android ACTION_VIEW intent. readyForClose is not
			// set, so the menu stays open underneath.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/studio-page"));
			AppActivity.instance.startActivity(browserIntent);
			return true;
		}
		else if(nID ==ID_BUTTON_HELP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new HelpScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			return true;
		}
		else if(nID ==ID_BUTTON_ACHIV)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new AchievementsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			return true;
		}
		else if(nID ==ID_BUTTON_OPTIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new OptionsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			return true;
		}

		// Ids not handled above return false, so the touch counts as not consumed.
		return false;
	}

	@Override
	public void onExternalMethod(int nCommand) {
		return;
	}
	
	
	public void updateTexts()
	{
		// Only the stored id changes; the labels set in the constructor keep their text.
		initLangID= Options.languageID;
	}

}
