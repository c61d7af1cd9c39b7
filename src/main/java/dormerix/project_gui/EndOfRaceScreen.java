/*
 * A screen whose back and touch handling pass straight to UIScreen, with no layout of its own.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;

public class EndOfRaceScreen extends UIScreen 
{

	@Override
	public void onBack() 
	{
		
		super.onBack();
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		
		return super.onTouchUpAction(nID);
	}
}
