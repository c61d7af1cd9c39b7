/*
 * Message screen shown after a failed race. It shows the translated fail text, and both the back
 * and next buttons return to EventScreen. Any other touch ID goes to UIScreen's handler.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class FailScreen extends UIScreen {

	protected final int MSG_TEXT = 200;
	protected final int BACK_BUTTON = 100;
	protected final int NEXT_BUTTON = 101;

	protected UIStaticText msgText;

	public FailScreen() {
		loadFromFile("/fail_view.lrs");

		this.msgText = (UIStaticText) findByID(MSG_TEXT);
		msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "FAIL_TXT"));
		msgText.setAlignment(3);

		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}

	@Override
	public void onBack() {
		UIScreen.SetNextScreen(new EventScreen());
		UIScreen.GetNextScreen().setParent(this);

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		// Stays true for the two buttons handled here; otherwise it takes the base handler's
		// result.
		boolean bReturn = true;

		if (nID == BACK_BUTTON) {
			onBack();
		} else if (nID == NEXT_BUTTON) {
			onNextButton();
		} else {
			bReturn = super.onTouchUpAction(nID);
		}

		return bReturn;
	}

	/**
	 * Protected so that a subclass can send the next button somewhere other than EventScreen.
	 */
	protected void onNextButton() {
		UIScreen.SetNextScreen(new EventScreen());
		UIScreen.GetNextScreen().setParent(this);

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
