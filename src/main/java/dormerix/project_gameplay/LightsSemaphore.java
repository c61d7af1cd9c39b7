/*
 * Draws the race-start lights centered at the top of the screen and shows partial stages by
 * clipping a red image over a green one. setLight stores the stage and clears isStarted. draw
 * picks the images from the stored stage, then resets the clip to the full screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

public class LightsSemaphore
{   
  /**
   * 0 or below is all red, 5 or above is all green, and 1 to 4 are mixed.
   */
  private static int lightId = 0;
  /**
   * Cleared by every setLight and never set in this class.
   */
  public static boolean isStarted = false;
  
  
  // light 5 and above means all green
  public static void setLight(int id)
  {
	  lightId = id;
	  isStarted = false;
  }
      
  // anchor 17 = horizontal center, top
  public static void draw()
  {
      // The clip for both images is sized from the green image.
      int w = EngineObjectsCache.greenLights.GetWidth();
      int h = EngineObjectsCache.greenLights.GetHeight() ;
      
	 if(lightId <= 0)
     {
		 Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
     }
     else if(lightId >= 5)
     {
		 Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
     }
     else 
     if(lightId == 1)
	 {	 
		 // Draws green in full, then red only over the left part. Example: with w=100 at stage 2,
		 // the clip is 60 pixels wide, so the left 60 pixels are red and the right 40 are green.
		 // The clip's x, center minus w/2, matches the image's left edge under anchor 17.
		 Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
		 Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w/2, (ApplicationData.screenHeight/6), w * 4/5, h);
		 Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
	 }
	 else if(lightId == 2)
	 {
		 Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
		 Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w/2, (ApplicationData.screenHeight/6), w * 3/5, h);	
		 Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
	 }
	 else if(lightId == 3)
	 {
		 Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
		 Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w/2, (ApplicationData.screenHeight/6), w * 2/5, h);	
		 Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
	 }
	 else if(lightId == 4)
	 {
		 Graphic2D.DrawImage(EngineObjectsCache.greenLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
		 Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w/2, (ApplicationData.screenHeight/6), w * 1/5, h);	
		 Graphic2D.DrawImage(EngineObjectsCache.redLights, (ApplicationData.screenWidth >> 1), ApplicationData.screenHeight/6, 17);
	 }
	 	 
	 // Replaces any clip the caller had with the whole screen.
	 Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);    	    
  }
}
