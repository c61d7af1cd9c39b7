/*
 * One-button dialog with a fixed "Not available" message; its only button closes it through
 * onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;

public class NotAvalaibleScreen extends YesNoScreen {

	 public NotAvalaibleScreen()
	 {
		 setMessage(ApplicationData.defaultFont.encodeDynamicString("Not available"));
		 setVisibleButtons(YES_B);
	 }
	@Override
	protected void onYesAction() {
		 onBack();
		
	}

}
