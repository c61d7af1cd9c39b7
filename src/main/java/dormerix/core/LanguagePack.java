/*
 * Loads the translated texts of one language from a binary text pack and looks them up by string
 * key. create opens the file and deserializeLanguagePack reads the key table, then each language
 * in turn. Only the selected language's texts and font names are kept, and the other languages are
 * read past. The static buffers are shared by every read, so the byte-string readers handle at
 * most 2000 bytes and the decoding reader at most 2000 characters.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LanguagePack
{
    private int numStringID;
    private Vector stringHashIDs;
    private int[] stringIDs = null;
    private int[] fontIDs = null;
    /**
     * Translations of the selected language only, indexed in the same order as stringHashIDs.
     */
    private Vector stringTranslations;
    private Vector stringTranslationsFonts;
    private int numLanguages;
    private String[] languageNames;
    
    /**
     * Updated only after a pack has loaded successfully.
     */
    public static int currentLanguageID = -1;
    
    private static final int MAX_STRING_LETTERS = 2000;
    
    private static char[] charBuffer = new char[MAX_STRING_LETTERS];
    
    private static byte[] byteBuffer = new byte[MAX_STRING_LETTERS];
    private static byte[] byteBuffer2 = new byte[MAX_STRING_LETTERS * 2];
    
    public int getNumLanguages()
    {
        return numLanguages;
    }
    
    public static LanguagePack create(String langPackFilename, int selectedLanguage)
    {
    	LanguagePack lp = new LanguagePack();
    	InputStream is = null;
    	
        try
        {
        	if(0 == 0)
        	{
        		System.out.println("LanguagePack info: gameTexts.EEE - null on server !!!");
        		is = FileManager.OpenFile(langPackFilename);
        	}
        	
        	// A missing file yields null rather than an exception.
        	if(is == null)
        	{
        		return null;
        	}
        	
            DataInputStream dis = new DataInputStream(is);
            lp.deserializeLanguagePack(dis,selectedLanguage);
            dis.close();
            
            currentLanguageID = selectedLanguage;
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16,"Error when loading lang pack!");
            e.printStackTrace();
            // On any failure, including a string longer than the shared buffers, the result is
            // null and the stream is closed if it was opened.
            lp = null;
            try
            {
                if (is != null)
                    is.close();
            }
            catch (IOException ex)
            {
            }
        }
        
        return lp;
    }
    
    public String getTranslatedString(int languageID,String stringID)
    {
        // languageID is only range-checked. The lookup always uses the single language that was
        // loaded.
        if (languageID >= numLanguages)
            languageID = 0;
        
        int i = 0;
        
        try
        {
            // Linear search by exact key. The first match wins, and a missing key gives the marker
            // string.
            for (i = 0; i < stringHashIDs.size(); i++) {
                String s1 = (String) stringHashIDs.elementAt(i);
                if (s1.compareTo(stringID) == 0) {
                    return (String) stringTranslations.elementAt(i);
                }
            }
            return "NO_STRING_FOUND";
        }
        catch (Exception e) {
            Log.DEBUG_LOG(16,"Exception when taking string: " + languageID + "," + stringID + "," + i);
            return "NO_STRING_FOUND";
        }
    }
    
    private void deserializeLanguagePack(DataInputStream dis,int selectedLanguage) throws IOException
    {
        int i = 0;
        int k = 0;
        String s = "";
        
        // Layout: a key count, then for each key an int ID, a byte string and an int font ID; then
        // a language count, and for each language a name, one string per key and a list of font
        // names.
        numStringID = dis.readInt();
        
        Log.DEBUG_LOG(32,"Number of stringIDs = " + numStringID);
        
        stringIDs = new int[numStringID];
        stringHashIDs = new Vector();
        fontIDs = new int[numStringID];
        
        for (k = 0; k < numStringID; k++)
        {
            stringIDs[k] = dis.readInt();
            stringHashIDs.addElement(deSerializeString(dis));
            fontIDs[k] = dis.readInt();
            
            Log.DEBUG_LOG(32,"(StringID, FontID) = " + stringIDs[k] + "," + fontIDs[k]);
        }

        numLanguages = dis.readInt();
        Log.DEBUG_LOG(16,"Number of languages = " + numLanguages);
        
        languageNames = new String[numLanguages];
        stringTranslations = null;
        stringTranslationsFonts = null;
        
        for (i = 0; i < numLanguages; i++)
        {
            String languageName = deSerializeString2(dis);
            Log.DEBUG_LOG(16,"Language: " + languageName);
            languageNames[i] = languageName;
            
            // The vectors are created only for the selected language. If it is not in the file,
            // they stay null and lookups fail into the catch.
            if (selectedLanguage == i)
                stringTranslations = new Vector();
            
            //Read each string
            for (k = 0; k < numStringID; k++)
            {
                Log.DEBUG_LOG(32,"Decoding string: " + stringHashIDs.elementAt(k));
              
                if (selectedLanguage == i)
                {
                    String stringTranslation = deSerializeAndDecodeString(dis);
                    Log.DEBUG_LOG(32,"String translation: " + stringTranslation + "  [langID,index]=" + i + "," + k);
                    stringTranslations.addElement(stringTranslation);
                }
                else
                {
                    // Other languages must still be read through to keep the stream position
                    // correct.
                    skipShortsString(dis);
                }
            }

            int numFonts = dis.readInt();
            
            if (selectedLanguage == i)
                stringTranslationsFonts = new Vector();
            
            Log.DEBUG_LOG(16,"Num fonts for language: " + numFonts);
            
            for (int j = 0; j < numFonts; j++)
            {
                if (selectedLanguage == i)
                {
                    s = deSerializeString(dis);
                    Log.DEBUG_LOG(16,"Font name: " + j + "," + s);
                    stringTranslationsFonts.addElement(s);
                }
                else
                    skipString(dis);
            }
        }
    }
    
    public static String deSerializeString(DataInputStream dis) throws IOException
    {
        // The length is in bytes and must fit byteBuffer, or readFully throws.
        int nameStringLength = dis.readInt();
        dis.readFully(byteBuffer,0,nameStringLength);
        return new String(byteBuffer,0,nameStringLength);
    }
    
    public static String deSerializeString2(DataInputStream dis) throws IOException
    {
        int nameStringLength = dis.readInt();
        dis.readFully(byteBuffer2,0,nameStringLength * 2);
      
        /* 
            Each character is stored in two bytes; only the second (low) byte
            of each character is kept.
         */
        
        for (int i = 0; i < nameStringLength; i++)
            byteBuffer[i] = byteBuffer2[i * 2 + 1];
        
        return new String(byteBuffer, 0, nameStringLength);
    }
    
    public static String deSerializeAndDecodeString(DataInputStream dis) throws IOException
    {
        // The length counts the stored 16-bit values, and each one is mapped through defaultFont,
        // so the fonts must be loaded first.
        int nameStringLength = dis.readInt();
        
        for (int i = 0; i < nameStringLength; i++)
        {
            short charUnicode = dis.readShort();

            //A CR LF pair becomes a single new-line character
            if (charUnicode == 13)
            {
                charUnicode = dis.readShort();

                if (charUnicode == 10)
                {
                    charBuffer[i] = '\u00ff';
                    nameStringLength--;
                }
                else
                {
                    // A CR without an LF keeps both values, filling two slots and advancing i past
                    // the second.
                    charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(13);
                    charBuffer[i + 1] = ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
                    i++;
                }
            }
            else
                charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
        }
        return new String(charBuffer,0,nameStringLength);
    }
    
    public static void skipString(DataInputStream dis) throws IOException
    {
        int nameStringLength = dis.readInt();
        // Read in full rather than skipped, since skip() may skip fewer bytes than asked.
        dis.readFully(byteBuffer,0,nameStringLength);
    }
    
    public static void skipShortsString(DataInputStream dis) throws IOException
    {
        int nameStringLength = dis.readInt();
        // Each character is 2 bytes, read in full as in skipString.
        dis.readFully(byteBuffer2,0,nameStringLength * 2);
    }
}
