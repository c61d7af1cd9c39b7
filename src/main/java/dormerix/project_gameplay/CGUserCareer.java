/*
 * Holds the player's progress in static fields and saves it to the "UserCareer" store as a
 * fixed-order binary record. The record holds the adventure level, 100 level scores, money, the
 * best survival score, 10 timed scores and four tutorial flags. Load resets to defaults and then
 * reads; Save writes in the same order, so any change to the layout must be made in both. Save
 * does nothing until Load has set m_bReadyToSave.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer
{
	public static int m_nBestSurvivalScore;
	/**
	 * Null until Reset allocates 10 entries; Load calls Reset before reading into it.
	 */
	public static int[] m_nBestTimedScore;
	
	protected static String  m_szDevicePlatform;
	
	protected static String  m_szNick               = new String("");
	protected static int     m_nAdventureLevel      = 0;	
	public static int[]     m_arrLevelScore        = new int[100];
	public static int       m_nMoney               = 0;

	public static boolean m_bReadyToSave    = false;
	
	public static final int eMaxLevels = 30;
	
	public static boolean m_bTutorial = true;	
	public static boolean m_bTutorialStoryJump = true;
	public static boolean m_bTutorialStorySlide     = true;
	public static boolean m_bTutorialStoryDoubleJump = true;
	
	public static void Reset() 
	{
		m_nAdventureLevel      = 0;
		m_szNick               = "";
		m_szDevicePlatform     = "";
		m_arrLevelScore        = new int[100];
		for (int i=0;i<100;i++)
		{
			m_arrLevelScore[i]=0;
		}
		m_nMoney = 0;
		m_nBestSurvivalScore = 0;
		m_nBestTimedScore = new int[10];
		for (int i=0;i<10;i++) m_nBestTimedScore[i] = 0;
		
		m_bTutorial = true;
		m_bTutorialStoryJump = true;
		m_bTutorialStorySlide = true;
		m_bTutorialStoryDoubleJump = true;
	}

  /**
   * True only when the score is strictly greater than the value at index 9 of the level scores.
   */
  public static boolean IsGoodScore(int score)
  {
    return score > m_arrLevelScore[9];
  }
  
	
	public static void Load()
	{
		// Resetting first leaves defaults in place when the store is missing or empty, and it
		// allocates m_nBestTimedScore before the read loop fills it.
		Reset();
		m_bReadyToSave = true;

        BGStore data = BGStore.openStoreToRead("UserCareer");
        if(data != null)
        {
            try 
            {
                DataInputStream istr = data.getInStream();
                // An empty store keeps the defaults set by Reset.
                if(istr != null && istr.available() > 0)
                {
                    m_nAdventureLevel = istr.readInt();
                    m_arrLevelScore        = new int[100];
                    for (int i=0;i<100;i++)
                    {
                      m_arrLevelScore[i] = istr.readInt();
                    }
                    m_nMoney = istr.readInt();
                    m_nBestSurvivalScore = istr.readInt();
                    for (int i=0;i<10;i++) m_nBestTimedScore[i] = istr.readInt();
                    
                    m_bTutorial = istr.readBoolean();
                    m_bTutorialStoryJump = istr.readBoolean();
                    m_bTutorialStorySlide = istr.readBoolean();
                    m_bTutorialStoryDoubleJump = istr.readBoolean();
                 }
                data.close();
            }
            catch (Exception e) 
            {
                Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!");
                // A read failure part way through discards the values already read and goes back
                // to defaults.
                Reset();
            }
        }
    }
	
	public static void Save()
	{
		// Blocks writing defaults over the stored record before Load has run.
		if(m_bReadyToSave == false)
			return;
		
		if(m_arrLevelScore == null)
			return;
		
        BGStore data = BGStore.openStoreToWrite("UserCareer");
        if(data != null)
        {
            try 
            {
                DataOutputStream dos = data.getOutStream();               
                dos.writeInt(m_nAdventureLevel);                          
                // With 4-byte ints and 1-byte booleans, the record is 4 + 400 + 4 + 4 + 40 + 4 =
                // 456 bytes.
                for (int i=0;i<100;i++) dos.writeInt(m_arrLevelScore[i]);     
                dos.writeInt(m_nMoney);
                dos.writeInt(m_nBestSurvivalScore);
                for (int i=0;i<10;i++) dos.writeInt(m_nBestTimedScore[i]);
                
                dos.writeBoolean(m_bTutorial);
                dos.writeBoolean(m_bTutorialStoryJump);
                dos.writeBoolean(m_bTutorialStorySlide);
                dos.writeBoolean(m_bTutorialStoryDoubleJump);
                
                data.close();
             } 
            catch (IOException e) 
            {
                Log.DEBUG_LOG(4, "Serialization of UserCareer failed!");
                e.printStackTrace();
              }
          }             
    }

    public static void SetAdventureLevel(int nLevel)
	{
		m_nAdventureLevel = nLevel;
	}
	
	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}
	
	public static void SetNick(String nick)
	{
		m_szNick = nick;
	}
	
	public static String GetNick()
	{
		return m_szNick;
	}
	
	public static void SetDevicePlatform(String szPlatform)
	{
		m_szDevicePlatform = szPlatform;
	}
	
	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}
	
	public static void UnlockAllLevels()
	{
		// Sets level 17 and gives the first 17 levels a score of 3; entries 17 to 99 are left
		// unchanged.
		m_nAdventureLevel = 17;
		for(int i = 0; i < 17; i++)
		{
			m_arrLevelScore[i] = 3;
		}		
	}
}
