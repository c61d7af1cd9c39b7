package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends Game
{
  protected DataInputStream m_dis;
  public int m_nLoadingStepNr;
    
  /**** User Input ****/
  protected int m_nLastTouchX=-1;
  protected int m_nLastTouchY=-1;
  protected long m_nLastTouchT=-1;
  
  public MyGame()
  {
    m_dis=null;
    m_nLoadingStepNr=0;
  }
  
  /**  ************************************************************************************************
   * @name   : public int init()
   * @purpose: called to initialize the Game
   * @return : result of CGEngine.Init()
   **************************************************************************************************/
  public int init()
  {
	// Player karts are set up and Engine.m_Engine is created before CGEngine.Init runs.
	Career.initializePlayerKarts();
	  
	Engine.m_Engine = new Engine();
	Engine.m_Engine.Init();
	
	AchievementPopup.Init();
	RandSync.Init();
	// The millisecond count is truncated to int and may be negative, so the seed falls in
	// -999..999.
	RandSync.SetStartValue(((int) System.currentTimeMillis()) % 1000);
    return CGEngine.Init();
  }

  /**  ************************************************************************************************
   * @name   : public void destroy()
   * @purpose: called just before the Game finishes (e.g is shot down)
   **************************************************************************************************/
  public void destroy()
  {
    CGDynamicObj.Uninitialize();
    CGEngine.Destroy();
  }

  
  /**  ************************************************************************************************
   * @name   : public int startLoading(String filename)
   * @purpose: called to start loading stuff from a binary file
   * @param filename (in) : full path to file (including package)
   * @return : 1
   **************************************************************************************************/
  public int startLoading(String filename)
  {
    // Textures are cleared and the step counter reset, so stepLoading starts again from opening
    // the file.
    TextureManager.ClearTextures();
    m_dis=null;
    m_nLoadingStepNr=0;
    return 1;
  }

  /**  ************************************************************************************************
   * @name   : public int stepLoading(String filename)
   * @purpose: called several times in order to do the loading in steps
   * @param filename (in) : full path to file (including package)
   * @return : 1 if OK, 0 if ERROR
   **************************************************************************************************/
  public int stepLoading(String filename)
  {
    // Each call does one step: 0 opens the file, 1 does nothing, 2 runs Load1, 3 runs Load2. At 4
    // or above, calls do nothing and return 1.
    int nResult=0;
    try
    {
      if(m_nLoadingStepNr==0)
      {
        InputStream is=FileManager.OpenFile(filename);
	      if(is==null)
	      {
	    	// not found as a local file, so try it as a URL
	    	is=FileManager.OpenURLFile(filename);
	      }
	      
        if(is==null)
        {
        	// If the file is not found, m_dis stays null, the step still advances and 0 is
        	// returned.
        	m_nLoadingStepNr=1;
        	return nResult;
        }
	      m_dis=new DataInputStream(is);
        m_nLoadingStepNr=1;
      }
      else
      if(m_nLoadingStepNr==1)
      {
        //** do nothing here **//
        m_nLoadingStepNr=2;
      }
      else
      if(m_nLoadingStepNr==2)
      {
        //** load material base **//
        CGEngine.Load1(m_dis);
        m_nLoadingStepNr=3;
      }
      else
      if(m_nLoadingStepNr==3)
      {
        //** load the rest of stuff **//
        CGEngine.Load2(m_dis);
        m_nLoadingStepNr=4;
        if(m_dis!=null)
          m_dis.close();
      }
      nResult=1;
    }
    catch(Exception ex)
    {
      // On an exception the step number is not advanced, so the next call repeats the same step.
      Log.DEBUG_LOG(16,"Engine "+filename+" loading error!!!");
    }
    return(nResult);
  }

  /**  ************************************************************************************************
   * @name   : public int endLoading(String filename)
   * @purpose: called when loading is done; switches to the HUD screen and game mode
   * @param filename (in) : full path to file (including package)
   * @return : 1
   **************************************************************************************************/
  public int endLoading(String filename)
  {
	UIScreen.SetNextScreen(new HudScreen()); 
    ApplicationData.setGameMode();
    return 1;
  }

  /**  ************************************************************************************************
   * @name   : public void updateLogic(long deltaTime)
   * @purpose: called in every loop when in GAME state to update all non-graphic value regarding the stuff in the Game
   * @param deltaTime (in) : time in millis since last Update call
   **************************************************************************************************/
  public void updateLogic(long deltaTime)
  {
    // Camera projection settings are reapplied on every logic update, before the engine update.
    CGCamera.SetFOV(OpenGLRenderer.FOV);
    CGCamera.SetNearPlane(0.1f);
    CGCamera.SetFarPlane(1000.0f);
    CGCamera.SetAspect((float)CGCamera.m_nViewDX/CGCamera.m_nViewDY);

    CGEngine.Update((int)deltaTime);
  }

  /**  ************************************************************************************************
   * @name   : public void drawGamePlay()
   * @purpose: called in every loop when in GAME state to render all 3D/2D stuff in the Game
   **************************************************************************************************/
  public void drawGamePlay()
  {
	  CGEngine.Render();
	  CGEngine.Render2D();
  }

  
  /**  ************************************************************************************************
   * @name   : public void processTouchCommand(final TouchCommand tc)
   * @purpose: used to process a touch command in the Game
   * @param tc (in) : touch command object that has info regarding the touch event
   **************************************************************************************************/
  public void processTouchCommand(final TouchCommand tc)
  {
    try
    {
      // Only presses (1) record the touch position and time. Other events are ignored.
      int nEventID=tc.onPressed;      //** EventType: 1=pressed, others are ignored **//
      int nX=tc.areaX,nY=tc.areaY;
      
      if(nEventID==1)
      {
        m_nLastTouchX=nX;
        m_nLastTouchY=nY;
        m_nLastTouchT=ApplicationData.getAppTime();
      }
    }
    catch(Exception ex)
    {
      Log.DEBUG_LOG(8,"Warning: Exception when processing touch commands");
      ex.printStackTrace();
    }
  }

  /**  ************************************************************************************************
   * @name   : public void processKeyCommand(final KeyCommand kc)
   * @purpose: used to process a key command in the Game
   * @param kc (in) : key command object that has info regarding the key press/relase event
   **************************************************************************************************/
  public void processKeyCommand(final KeyCommand kc)
  {
    boolean bKeyPressed=kc.pressed;
  }
}
