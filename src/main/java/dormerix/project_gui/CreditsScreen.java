/*
 * Reuses the help screen's layout and replaces its text with the two credits strings joined
 * together.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class CreditsScreen extends HelpScreen {
	public CreditsScreen()
	{
		((UIStaticText)findByID(HELP_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS_ANDRO") + ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS_TEXT") );
	}
}
