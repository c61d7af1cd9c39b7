/*
 * A tutorial pop-up drawn over the running race. Each constructor loads the tutor layout, sets one
 * message, keeps the parent drawn behind it and pauses the engine. The action button or back
 * closes it by making the parent screen current again, rebuilding the kart shadow mesh and
 * unpausing the engine.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Kart;
import dormerix.system.Options;

public class FirstNitroFilledScreen extends UIScreen
{
	protected int ACTION_BUTTON = 200;
	protected int MSG_TEXT = 201;
	
	/**
	 * Shows the controls hint at font size 25, where the no-argument constructor shows the nitro
	 * hint at 35.
	 */
	public FirstNitroFilledScreen(int msgID)
	{
		loadFromFile("/tutor_view.lrs");
		
		
		((UIStaticText)findByID(MSG_TEXT)).SetFontID(0);
		((UIStaticText)findByID(MSG_TEXT)).setAlignment(3);
		((UIStaticText)findByID(MSG_TEXT)).setFontSize(25f);
		((UIStaticText)findByID(MSG_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FISRT_CONTROLS"));
		
		
		// Keeps the race visible behind the message.
		bDrawParent = true;
		
		// The pause set here is cleared in onBack, so the race stays frozen until the pop-up is
		// closed that way.
		CGEngine.m_bPause = true;
		
		
		m_nModalScreen = 1;
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}
	
	public FirstNitroFilledScreen()
	{
		loadFromFile("/tutor_view.lrs");
		
		
		((UIStaticText)findByID(MSG_TEXT)).SetFontID(0);
		((UIStaticText)findByID(MSG_TEXT)).setAlignment(3);
		((UIStaticText)findByID(MSG_TEXT)).setFontSize(35f);
		((UIStaticText)findByID(MSG_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FISRT_NITRO"));
		bDrawParent = true;
		
		CGEngine.m_bPause = true;
		
		
		m_nModalScreen = 1;
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}
	
	
	
	@Override
	public void onBack()
	{
		// The parent is made current directly, with no out transition, and is then queued again as
		// the next screen.
		UIScreen.SetNextScreen(parentScreen);
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		UIScreen.SetNextScreen(parentScreen);
		this.readyForClose = true;
		Kart.initializeShadowMesh();
		CGEngine.m_bPause = false;
	}
	
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bReturn = true;
		// Only the action button closes the pop-up; other IDs go to UIScreen's handler.
		if(nID == this.ACTION_BUTTON)
		{
			onBack();
		}
		else
		{
			bReturn = super.onTouchUpAction(nID);
		}
		return bReturn;
	}
	
	

}
