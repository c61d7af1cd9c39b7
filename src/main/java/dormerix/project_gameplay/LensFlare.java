/*
 * Projects a fixed world point (the sun) to screen space and, if it lies in front of the camera,
 * draws flare sprites along one line through the screen center. init must run first: draw returns
 * at once while lensImg is null, which is the case before init and when the first image is not
 * found. draw reuses the static sunPos array as both the input and the output of World2Screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;

//projects the sun to the screen and draws 2D flare images along
//the line from the sun through the screen center
public class LensFlare
{ 
    //TODO: SUN_POS should be stored in some engine data time...
	static final float SUN_POSX = 20.0f;
	static final float SUN_POSY = 50.0f;
	static final float SUN_POSZ = 20.0f;
    /**
     * Scratch x, y, z, w buffer that is refilled on every draw; after World2Screen, entries 0 and
     * 1 are read as screen x and y, and entry 2 as depth.
     */
    static float[] sunPos = new float[4];
    
    /**
     * The array is created only when flare1 loads. The other two entries hold whatever
     * CreateTexture returned.
     */
    private static CGTexture[] lensImg = null;
    
    public static void init()
    {
    	//create 3 diff corona flares
        try
        {
          // Only a non-null first texture allocates the array, so a missing flare1 turns the whole
          // effect off.
          CGTexture img = TextureManager.CreateTexture("/flare1.png");
          if (img != null)
          {
        	  lensImg = new CGTexture[3];
        	  lensImg[0] = img;
        	  lensImg[1] = TextureManager.CreateTexture("/flare2.png");
        	  lensImg[2] = TextureManager.CreateTexture("/flare3.png");        	  
          }       
        }
        catch(Exception e)
        {
          // Load errors are logged and swallowed so the game keeps running without flares.
          Log.DEBUG_LOG(1,"Lens image loading failed!");
        }  
    }
    
    
    public static void draw(){
    	// Flares are drawn only when the user's graphics option is on.
    	if (!UserData.gfxOnOff)
			return;
    	
    	if (lensImg == null)
    		return;
    	
    	sunPos[0] = SUN_POSX;
    	sunPos[1] = SUN_POSY;
    	sunPos[2] = SUN_POSZ;
    	sunPos[3] = 1.0f;
    	
    	CGCamera.World2Screen(sunPos[0], sunPos[1], sunPos[2], sunPos);    	
    	// A negative depth is treated as being behind the camera, so nothing is drawn.
    	if (sunPos[2] < 0.0f)
    	{
    		// not in camera field of view
    		return;
    	}
    	
    	//send the flare vector to the center of the screen
    	float resultX = ApplicationData.screenWidth/2 - sunPos[0];
    	float resultY = ApplicationData.screenHeight/2 - sunPos[1];
    	// Example: the sun at (100,40) on a 320x240 screen gives the vector (60,80) toward the
    	// center, with length 100 and unit vector (0.6,0.8).
    	float hLenght = (float)Math.sqrt(resultX* resultX + resultY * resultY);
    	resultX /= hLenght;
    	resultY /= hLenght;     
    	
    	// Forces the unit y to be zero or negative, while x keeps its sign. In the example,
    	// (0.6,0.8) becomes (0.6,-0.8).
    	if(resultY > 0.0f){
    		resultY *= -1.0f;
    	}
        
        // anchor 3 = horizontal and vertical center
        int x = (int) (resultX * hLenght + ApplicationData.screenWidth/2);
        int y = (int) (resultY * hLenght + ApplicationData.screenHeight/2);
        
    	Graphic2D.DrawImage(lensImg[0], x, y, 3);	
        
        x = (int) (resultX * hLenght/2 + ApplicationData.screenWidth/2);
        y = (int) (resultY * hLenght/2 + ApplicationData.screenHeight/2);
        Graphic2D.DrawImage(lensImg[1], x, y, 3);	
        
        x = (int) (resultX * hLenght/3 + ApplicationData.screenWidth/2);
        y = (int) (resultY * hLenght/3 + ApplicationData.screenHeight/2);
        Graphic2D.DrawImage(lensImg[2], x, y, 3);

        x = (int) (resultX * hLenght/8 + ApplicationData.screenWidth/2);
        y = (int) (resultY * hLenght/8 + ApplicationData.screenHeight/2);
        Graphic2D.DrawImage(lensImg[0], x, y, 3);
        
        // Negative divisors put sprites on the other side of the center. In the example, ÷-2 gives
        // (130,160).
        x = (int) (resultX * hLenght/-2 + ApplicationData.screenWidth/2);
        y = (int) (resultY * hLenght/-2 + ApplicationData.screenHeight/2);
        Graphic2D.DrawImage(lensImg[2], x, y, 3);
        
        x = (int) (resultX * hLenght/-4 + ApplicationData.screenWidth/2);
        y = (int) (resultY * hLenght/-4 + ApplicationData.screenHeight/2);
        Graphic2D.DrawImage(lensImg[0], x, y, 3);
        
        x = (int) (resultX * hLenght/-5.5 + ApplicationData.screenWidth/2);
        y = (int) (resultY * hLenght/-5.5 + ApplicationData.screenHeight/2);
        Graphic2D.DrawImage(lensImg[1], x, y, 3);       
    }
    
}
