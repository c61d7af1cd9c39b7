/*
 * Animates a weather overlay made of two layers: a fixed pool of falling streaks, and a growing
 * list of splash drops placed at random points on screen. Init loads both texture sets, seeds the
 * random generator and scatters the streaks. It must run before Step, Render or Reset, because
 * they use the arrays and m_rnd it creates. Step moves the streaks with a slant and speed that
 * depend on the local kart's speed and the mode, spawns splashes on a timer and ages them out.
 * Render draws both layers in rain mode only, and SetMode switches the mode at any time.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.util.Random;
import java.util.Vector;

public class CGRainSystem
{
    public static final int modeNone = 0;
    public static final int modeRain = 1;
    public static final int modeSnow = 2;
    
    private int tabColor[] = new int[]
    {0x555566, 0x444455, 0x666677, 0x333344};

	/**
	 * Set to 0 or 1, together with m_nDropX and m_nDropY, each time the 3 to 4 second countdown in
	 * m_nTime expires in Step.
	 */
	int m_nDropIndex;
	
	int m_nDropX;
	int m_nDropY;
	
	int m_nMaxDrops;
	int m_nTime;
	
	/**
	 * Parallel arrays indexed by streak. Z is a depth from 1 to 5 that multiplies each step's
	 * movement, so deeper streaks fall faster.
	 */
	int[] m_arrDropX = null;
	int[] m_arrDropY = null;
	int[] m_arrDropZ = null;
	int m_nMode = modeRain;
	
	Random m_rnd;  
	
	CGTexture[] rainTextures = null;
	CGTexture[] dropTextures = null;
	
	
	/**
	 * Holds CGRainDrop splashes; Step removes a drop once its startSize grows past 2.
	 */
	private Vector dropsVector = new Vector();
	
	private long lastDropTime = 0;
	/**
	 * Application time after which Step adds the next splash.
	 */
	private long newDropTime = 0;
	
	public void Init(int nMaxDrops)
	{
	    rainTextures = new CGTexture[3];
	    rainTextures[0] = TextureManager.CreateTexture("/rain_drop_1.png");
	    rainTextures[1] = TextureManager.CreateTexture("/rain_drop_2.png");
	    rainTextures[2] = TextureManager.CreateTexture("/rain_drop_3.png");
	    
	    dropTextures = new CGTexture[3];
	    dropTextures[0] = TextureManager.CreateTexture("/scr_rain_1.png");
	    dropTextures[1] = TextureManager.CreateTexture("/scr_rain_2.png");
	    dropTextures[2] = TextureManager.CreateTexture("/scr_rain_3.png");
	    
		m_nMaxDrops = nMaxDrops;

		m_rnd = new Random();
    
		m_arrDropX = new int[m_nMaxDrops];
		m_arrDropY = new int[m_nMaxDrops];
		m_arrDropZ = new int[m_nMaxDrops];

		for(int i = 0; i < m_nMaxDrops; i++)
		{
			m_arrDropX[i] = Math.abs(m_rnd.nextInt()) % ApplicationData.screenWidth;
			m_arrDropY[i] = Math.abs(m_rnd.nextInt()) % ApplicationData.screenHeight;
			// nextInt(5) yields 0 to 4, so the depth ranges from 1 to 5.
			m_arrDropZ[i] = (Math.abs(m_rnd.nextInt(5)) + 1);
		}
		
		m_nTime = 0;
	}
	
	public void Step(float deltaTime)
	{
		if(m_nMode == modeNone)
			return;
		
		// These defaults apply at speeds of 0.25 or less, or when there is no local kart. Faster
		// speeds shrink the sideways drift to -3, -2 and then -1.
		int nDeltaX = -5;
		int nDeltaY = 8;
		
		float speed = 0;
		Kart kart = Engine.getLocalPlayer();
		if(kart != null)
		    speed = Math.abs(kart.speed);
		
		if(speed > 1.0f)
		{
			nDeltaX = -1;
			nDeltaY = 8;
		}
		else if(speed > 0.75f)
		{
            nDeltaX = -1;
            nDeltaY = 8;
		}
		else if(speed > 0.5f)
		{
		    nDeltaX = -2;
            nDeltaY = 8;
		}
		else if(speed > 0.25f)
		{
		    nDeltaX = -3;
            nDeltaY = 8;
		}
		
		
		// Snow halves the deltas with integer division (-5/2 = -2, 8/2 = 4), while rain gives -10
		// and 24. A depth-3 rain streak at rest therefore moves -30 and 72 pixels per call,
		// regardless of deltaTime.
		if(m_nMode == modeSnow)
		{
			nDeltaX /= 2;
			nDeltaY /= 2;
		}
		else
		{
			nDeltaX *= 2;
			nDeltaY *= 3;
		}
		
		
		for(int i = 0; i < m_nMaxDrops; i++)
		{
			m_arrDropX[i] += m_arrDropZ[i] * nDeltaX;
			// Wraps by a single screen width or height, which keeps the streak on screen only
			// while one step is smaller than the screen.
			if(m_arrDropX[i] < 0)
				m_arrDropX[i] += ApplicationData.screenWidth;
			
			m_arrDropY[i] += m_arrDropZ[i] * nDeltaY;
			if(m_arrDropY[i] > ApplicationData.screenHeight)
				m_arrDropY[i] -= ApplicationData.screenHeight;
			
		}

		// m_nTime counts milliseconds; on expiry a new point is picked and the countdown restarts
		// at 3000 to 3999 ms.
		m_nTime -= (int)(deltaTime * 1000);
		if(m_nTime <= 0)
		{
		    m_nDropX = Math.abs(m_rnd.nextInt()) % ApplicationData.screenWidth;
		    m_nDropY = Math.abs(m_rnd.nextInt()) % ApplicationData.screenHeight;
			m_nTime = (Math.abs(m_rnd.nextInt()) % 1000) + 3000;
			
			m_nDropIndex = (Math.abs(m_rnd.nextInt()) % 2);
		}
		
		//add new drop
		if(ApplicationData.getAppTime() > newDropTime)
		{
			CGRainDrop dr = new CGRainDrop();
			// Taking abs of the remainder keeps each coordinate within 0 to size-1. startSize
			// starts at 0 or 1.
			dr.x = Math.abs(m_rnd.nextInt() % ApplicationData.screenWidth);
			dr.y = Math.abs(m_rnd.nextInt() % ApplicationData.screenHeight);
			dr.startSize = Math.abs(m_rnd.nextInt() % 2);
			dr.startTime = 0;
			
			dropsVector.addElement(dr);
			
			lastDropTime = ApplicationData.getAppTime();
	        // The next splash comes 300 to 599 ms after this one.
	        newDropTime = lastDropTime + (300 + Math.abs(m_rnd.nextLong() % 300));			
		}

		int nSize = dropsVector.size();
		// Iterates backwards so removeElementAt does not shift elements that have not been visited
		// yet. Each drop is stepped with ApplicationData.m_deltaTime rather than the parameter.
		for(int i = nSize-1; i >= 0; i--)
		{
		    CGRainDrop dr = (CGRainDrop)dropsVector.elementAt(i);
		    dr.Step(ApplicationData.m_deltaTime);

		    if(dr.startSize > 2)
		        dropsVector.removeElementAt(i);
		}
    }
	
	public void Reset()
	{
	    dropsVector.removeAllElements();
	    lastDropTime = ApplicationData.getAppTime();
        // The offset is 300 plus a remainder in (-2000, 2000), so the first splash after a reset
        // can arrive at once or up to about 2.3 s later.
        newDropTime = lastDropTime + (300 + m_rnd.nextLong() % 2000);
	}
	
	public void Render()
	{
		if(m_nMode == modeNone)
			return;
		
		// Stride through the streak pool: only above speed 1.0 is every streak drawn; otherwise
		// every second one is.
		int nAdd = 2;
		
        float speed = 0;
        Kart kart = Engine.getLocalPlayer();
        if(kart != null)
            speed = Math.abs(kart.speed);
	    
        if(speed > 1.0f)
        {
            nAdd = 1;
        }
        else if(speed > 0.75f)
        {
            nAdd = 2;
        }
        else if(speed > 0.5f)
        {
        	nAdd = 2; 
        }
        else if(speed > 0.25f)
        {
        	nAdd = 2;
        }
		
		if(m_nMode != modeSnow)
		{
			for(int i = 0; i < m_nMaxDrops; i+=nAdd)
			{
				if(m_arrDropZ[i] < 2)
				{
				}
				
				// Each streak picks a random texture every frame, which makes the rain flicker.
				int nC = m_rnd.nextInt(3);
				Graphic2D.DrawImage(rainTextures[nC], m_arrDropX[i], m_arrDropY[i], 20);
			}
			
            int nSize = dropsVector.size();
            for(int i = nSize-1; i >= 0; i--)
            {
                CGRainDrop dr = (CGRainDrop)dropsVector.elementAt(i);
                // Skips drops that have already grown past size 2 but have not yet been removed by
                // Step; startSize also indexes the three splash textures.
                if(dr.startSize > 2)
                    continue;
                
                Graphic2D.DrawImage(dropTextures[dr.startSize], (int)dr.x, (int)dr.y, 36);
            }
			
		}
	}
	
	public void SetMode(int mode)
	{
	    m_nMode = mode;
	}
	
}
