/*
 * Reads a text file of name=value lines, parses each value as a float and logs the pair; nothing
 * parsed is kept. The file is first read byte by byte into a buffer, then split into lines on CR,
 * LF or CRLF, then split at each line's first '='.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GameParamsFile 
{

	GameParamsFile()
	{		
	}
	
	protected void loadFile(String fileName)
	{			
		StringBuffer sb = new StringBuffer();
		
		InputStream is = FileManager.OpenFile(fileName);
		try 
		{
			int ch;
			// Each byte becomes a char directly, with no charset decoding.
			while( (ch = is.read()) != -1)
			{
				sb.append( (char)ch );
			}
		} 
		catch(IOException e) 
		{			
			e.printStackTrace();
		}
		
		try 
		{
			is.close();
		} 
		catch(IOException e) 
		{
			e.printStackTrace();
		}
		
		Vector vector = new Vector();
		StringBuffer sub = new StringBuffer();
		//Find lines...
		int nLength = sb.length();
		for (int i=0; i<nLength; i++)
		{
			char c = sb.charAt(i);
			// A line break ends a line; the LF of a CRLF pair is skipped with it.
			if ( (c == '\r') || (c == '\n') )
			{
				vector.addElement(sub.toString());
				//Init sub - string
				sub.delete(0, sb.length());
				if ( (c == '\r') && (i+1 < nLength) && (sb.charAt(i+1) == '\n') )
					i++;
			}
			else
			{
				sub.append(c);
			}			
		}
		
		// Keeps a last line that has no trailing line break.
		if (sub.length() > 0)
		{
			vector.addElement(sub.toString());
			sub.delete(0, sb.length());			
		}
		
		// Empty lines and lines without '=' are skipped.
		for (int i=0; i<vector.size(); i++)
		{
			boolean bOK = false;
			String szParam = null;
			
			String str = (String)vector.elementAt(i);			
			int nL = str.length();
			int nOffset = 0;
			sub.delete(0, sub.length());  //Drop what a line without '=' left
			for (int j=nOffset; j<nL; j++)
			{
				char cc = str.charAt(j);
				if (cc != '=')
				{
					sub.append(cc);
				}
				else
				{
					// The name ends at the first '=' and the value keeps everything after it,
					// including any further '='. For example, "speed=1.5" gives speed and 1.5.
					szParam = sub.toString();
					nOffset = j+1;
					sub.delete(0, sub.length());  //Clear substring for Value
					bOK = true;
					break;
				}
			}
			
			if (bOK)
			{
				for (int j=nOffset; j<nL; j++)
				{
					char cc = str.charAt(j);					
					sub.append(cc);
				}
				
				// parseFloat ignores surrounding whitespace. A non-numeric value throws
				// NumberFormatException, which is not caught and stops the loading.
				float fValue = Float.parseFloat(sub.toString());
				sub.delete(0, sub.length());
				Log.DEBUG_LOG(16, szParam + " = " + fValue);
			}
		}		
	}
	
	public void LoadFrom(String szTextFile)
	{
		loadFile(szTextFile);
		Log.DEBUG_LOG(16, "ParamsFile loadFile OK...");
	}	
}
