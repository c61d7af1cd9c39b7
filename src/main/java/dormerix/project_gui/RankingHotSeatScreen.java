/*
 * Results table for a hot-seat game. sort takes the per-player times from
 * AfterPlayerHotSeatScreen.results in ascending order, emptying that collection, and the
 * constructor writes them into the name and time rows of the ranking layout. Name rows use ids
 * from 201 upward and time rows sit OFFSET ids later; the constructor hides rows left without a
 * player.
 */
package dormerix.project_gui;

import android.util.Log;
import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.AfterPlayerHotSeatScreen;
import dormerix.system.Options;

public class RankingHotSeatScreen extends UIScreen {

	final int NAME_TEXT=200;
	final int POINTS_TEXT=207;
	
	final int BACK_BUTTON=100;

	/**
	 * Gap between a name row id and its time row id: name 201 pairs with time 208.
	 */
	final int OFFSET =7;
	/**
	 * Place index from 0 mapped to that place's time, in ascending order once sort has run.
	 */
	SparseArray <Long>map= new SparseArray<Long>();
	/**
	 * Player number shown on each place, which is the result key plus one.
	 */
	int placeIds[];
	
	public RankingHotSeatScreen(){
		loadFromFile("/ranking_view.lrs");
		m_nModalScreen = 2;
		((UIStaticText)this.findByID(NAME_TEXT)).SetFontID(0);
		((UIStaticText)this.findByID(NAME_TEXT)).setAlignment(3);
		((UIStaticText)this.findByID(NAME_TEXT)).setFontSize(35);
		((UIStaticText)this.findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
		
		((UIStaticText)this.findByID(POINTS_TEXT)).SetFontID(0);
		((UIStaticText)this.findByID(POINTS_TEXT)).setAlignment(3);
		((UIStaticText)this.findByID(POINTS_TEXT)).setFontSize(35);
		((UIStaticText)this.findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));
		
		int i;

		// sort has to run before the loop, because the loop bound is map.size().
		sort();
		
		// One row per result: with 3 players, i runs 201 to 203 and reads indexes 0 to 2.
		for(i=NAME_TEXT+1;i<=NAME_TEXT+map.size() ;i++)
		{
			((UIStaticText)this.findByID(i)).SetFontID(0);
			((UIStaticText)this.findByID(i)).setAlignment(3);
			((UIStaticText)this.findByID(i)).setFontSize(35);
			String str = new String("Default player");
			try{
				str = new String("Player " + placeIds[i-(NAME_TEXT+1)]);
			}
			catch(NullPointerException e)
			{
				// If placeIds is null the label falls back to the widget id, for example "Player
				// 201".
				str = new String("Player " + i);
			}
			((UIStaticText)this.findByID(i)).setText(ApplicationData.defaultFont.encodeDynamicString(str));
			
			((UIStaticText)this.findByID(i+OFFSET)).SetFontID(0);
			((UIStaticText)this.findByID(i+OFFSET)).setAlignment(3);
			((UIStaticText)this.findByID(i+OFFSET)).setFontSize(35);
			// "0" stays as the time text if formatting throws NullPointerException.
			str = new String("0");
			try{
				str= new String(Utils.formatTimeAsc(map.valueAt(i-(NAME_TEXT+1) )));

			}
			catch(NullPointerException e)
			{
				
			}
			((UIStaticText)this.findByID(i+OFFSET)).setText(ApplicationData.defaultFont.encodeDynamicString(str));
			
		}
		
		// hide the rows left without a player
		for(i=NAME_TEXT+1+map.size();i<NAME_TEXT+ OFFSET;i++)
		{
			// With 3 players, i runs 204 to 206 and hides names 204 to 206, times 211 to 213 and
			// the images at i-196 (8 to 10) and i-190 (14 to 16). The null checks skip ids that
			// the layout does not have, and i stops before 207, so the table has at most six rows.
			if(findByID(i) != null)
			{
				((UIStaticText)this.findByID(i)).setVisible(false);
			}
			if(findByID(i+OFFSET) != null)
			{
				((UIStaticText)this.findByID(i+OFFSET)).setVisible(false);
			}
			if(findByID(i-196) !=null)
			{
				((UIImage)findByID(i-196)).setVisible(false);
			}
			if(findByID(i-190) !=null)
			{
				((UIImage)findByID(i-190)).setVisible(false);
			}
			
		}
		
	
		

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}
	
	 public void onBack()
     {
           // Back always builds a new main menu rather than returning to a parent.
           SetNextScreen( new MainMenuScreen() );
           readyForClose = true;
           StartTransitionOut();
           StartAnimationOut();
     }
	
	 public boolean onTouchUpAction( int nID )
     {
		 
		 // Only BACK_BUTTON is handled; any other id returns false.
		 if(nID == BACK_BUTTON)
		 {
               onBack();
               return true;
		 }
		 
		 return false;
     }
     
	 // moves the results into map ordered by ascending time, emptying the source
	 protected void sort()
	 {
		  // The array is sized before the loop empties results.
		  placeIds =new int[AfterPlayerHotSeatScreen.results.size()];
		  
		  int idx = 0;
		  int place=0;
		 // Selection sort: each pass finds the smallest remaining time and removes it, so the loop
		 // ends once results is empty. Example: results {0:5000, 1:3000} gives map[0]=3000 and
		 // placeIds[0]=2, then map[1]=5000 and placeIds[1]=1.
		 while( AfterPlayerHotSeatScreen.results.size() !=0 )
		 {
			 long min=AfterPlayerHotSeatScreen.results.valueAt(0);
			 idx = AfterPlayerHotSeatScreen.results.keyAt(0);
			 for(int i=0;i<AfterPlayerHotSeatScreen.results.size();i++)
			 {
				 Log.i("","LOL i = "+i +" min = "+min );
				 // The strict less-than keeps the earliest entry when times tie.
				 if(AfterPlayerHotSeatScreen.results.valueAt(i) < min)
				 {
					 min = AfterPlayerHotSeatScreen.results.valueAt(i);
					 idx=   AfterPlayerHotSeatScreen.results.keyAt(i);
				 	 Log.i("","LOL idx = "+ idx +" val = "+min );
				 }
				 
			 }
			
			 map.append(place,min);
			 
			 // Removal is by key, the idx kept from keyAt, not by position.
			 AfterPlayerHotSeatScreen.results.remove(idx);
			 
			 // Adding one turns key 0 into "Player 1".
			 placeIds[place]=idx+1;
			    place++;
			 
		 }
			

	 }
	
}
