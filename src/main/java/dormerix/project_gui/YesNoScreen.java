/*
 * Modal confirmation dialog built from a layout resource. The constructor loads the layout, finds
 * the message label by its id and sets a default translated exit prompt. Touch releases on the two
 * button ids are routed to onYesAction or onNoAction, which subclasses override. Subclasses
 * replace the text with setMessage and choose buttons with setVisibleButtons once the constructor
 * has run.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

public class YesNoScreen extends UIScreen {
	
	/**
	 * Selectors for setVisibleButtons, distinct from the layout ids of the buttons below.
	 */
	public static final int YES_B = 1;
	public static final int NO_B  = 3;
	
	
	protected final int YES_BUTTON = 0x6A;
	protected final int NO_BUTTON  = 0x69;
	protected final int MESSAGE_TEXT = 200;
	protected final int BACK_BUTTON = 0x64;
	
	protected String msgText;
	private CGTexture background;
	private UIStaticText messageLabel;
	
	public YesNoScreen()
	{
		msgText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT");
		background = TextureManager.CreateTexture("/menu/menu_bg.png");
		// The layout must be loaded before findByID, which looks controls up in it.
		loadFromFile("/yes_no_view.lrs");
		
		m_nModalScreen = 2;
		bDrawParent = false;	
		messageLabel = (UIStaticText)findByID(MESSAGE_TEXT);
		messageLabel.setFontSize(40);
		messageLabel.setText(msgText);
		messageLabel.setAlignment(3);
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		
	}
	
	public void setMessage(String msg)
	{
		msgText = msg;
		messageLabel.setText(msgText);
	}
	public void setMessage(String msg, int size)
	{
		msgText = msg;
		messageLabel.setText(msgText);
		messageLabel.setFontSize(25);
	}
	
	@Override
	public void drawBackground() {
		
		// Fills the screen with translucent black (alpha 0x88) and then stretches the menu
		// background image over the whole screen.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
		Graphic2D.DrawImage(background, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}
	
	@Override
	public void onBack() 
	{
		UIScreen.SetNextScreen(parentScreen);
		readyForClose = true;
		StartAnimationOut();

	}
		
	@Override
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		
		boolean handled = true;
		
		if (nID == YES_BUTTON)
		{
			onYesAction();
		} 
		else if (nID == NO_BUTTON)
		{
			onNoAction();
		}
		else
		{ 
			// Unknown ids report false so the event is not treated as consumed.
			handled = false; 
		}
		return ( handled );
	}
	
	
	public void setVisibleButtons(int vis) 
	{
		UIButton yesButton = (UIButton)findByID(YES_BUTTON);
		UIButton noButton = (UIButton)findByID(NO_BUTTON);
		
		// YES_B shows only Yes, NO_B shows only No, and any other value hides both.
		if (vis == YES_B)
		{
			yesButton.setVisible(true);
			noButton.setVisible(false);
		}
		else if (vis == NO_B)
		{
			yesButton.setVisible(false);
			noButton.setVisible(true);
		}
		else if (vis == NO_B)
		{
			yesButton.setVisible(true);
			noButton.setVisible(true);
		}
		else
		{
			yesButton.setVisible(false);
			noButton.setVisible(false);
		}
		
	}
	
	
	/*
	 * Hooks for subclasses.
	 * */
	protected void onYesAction() { }

	
	protected void onNoAction() { }
	
	
	
}
