/*
 * Loading screen. The constructor loads fonts and languages before the layout so the label can be
 * translated. onUpdate counts frames: on the 20th it initialises the game, and once the count
 * reaches 25 and lifeTime reaches 4000 ms it starts the menu music if needed and hands over to
 * MainMenuScreen. A touch adds 5000 ms to lifeTime, so a tap shortens the wait.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

public class SplashScreen extends UIScreen {
	
	protected static final int ID_STATIC_TEXT = 200;
	
	int nTicker = 0;
	
	UIStaticText st = null;
	
	public SplashScreen()	{
		super();
		
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		loadFromFile("/splash_view.lrs");
		st = (UIStaticText)findByID(ID_STATIC_TEXT);
		// The label is optional; its absence is tolerated.
		if( st != null )
		{
			st.setFontSize( 36.0f );
			st.setAlignment( 3 );
			st.setText( ApplicationData.lp.getTranslatedString( Options.languageID, "ID_LOADING" ) );
		}
		
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_Black, 
						eTransitionType_Black, 200);
	}
	
	@Override
	public void onBack() {
		
		
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		return false;
	}
	
	@Override
	public void onUpdate(int deltaTimeInMs) {
		
		super.onUpdate(deltaTimeInMs);
		
		nTicker ++;
		
		// After the hand-over starts, stop, so initialisation and the screen switch each happen
		// only once.
		if(readyForClose == true)
			return;
		
		// The exact equality makes game initialisation run only once.
		if(nTicker == 20){
			
			ApplicationData.initGame();
			CGEngine.m_bGameActive = false;
			ApplicationData.setMainMenuMode();
		}
		// A tap on frame 5 meets the time limit at once, but the switch still waits for frame 25,
		// after the frame-20 initialisation.
		if(nTicker >= 25 && lifeTime >= 4000)	{
			
			if( !CGSoundSystem.IsMusicPlayed() )
				ApplicationData.PlayMusicMenu();

			
			ApplicationData.loadLanguages();
			SetNextScreen(new MainMenuScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}

	@Override
	public boolean keyTouchEvent(TouchCommand cmd) {
		// Touches move lifeTime past the 4000 ms limit instead of switching screens directly.
		lifeTime += 5000;		
		return true;
	}

	@Override
	public void paint() {
		// Fills black first so the controls and the transition draw over it.
		Graphic2D.SetColor(0);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);		
		
		drawControlls();
	
		drawTransition();
	}
}
