/*
 * Yes/no prompt showing the localized ABORT_APP_TEXT; yes quits the application, no goes back.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

public class AbortApplicationScreen extends YesNoScreen
{
	public AbortApplicationScreen()
	{
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ABORT_APP_TEXT"));
		SetAlignment(3);
	}

	protected void onYesAction()
	{
		ApplicationData.quitApp();
	}

	protected void onNoAction()
	{
		onBack();
	}
}
