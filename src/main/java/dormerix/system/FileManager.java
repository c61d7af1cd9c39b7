/*
 * Opens bundled asset files through the Android asset manager of the static context, which must be
 * set before any call. It also opens remote files over HTTP GET relative to a base URL. Failures
 * are swallowed and reported as false or null.
 */
package dormerix.system;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileManager {
	public static Context m_Context = null;
	public static String m_szURL = "http://files-host.example";
	public static boolean CheckFile(String szFileName) {

		// A leading slash is dropped because asset paths are relative; an empty name throws from
		// charAt here, outside the try.
		if(szFileName.charAt(0) == '/')
			szFileName = szFileName.substring(1);
		
		try {
			// The opened stream is only a probe for existence and is closed at once.
			m_Context.getAssets().open(szFileName).close();
		} catch (Exception ex) {
			return false;
		}
				
		return true;
	}
	
	public static InputStream OpenFile(String szFileName) {

		if(szFileName.charAt(0) == '/')
			szFileName = szFileName.substring(1);
		
		InputStream iStream = null;
		try {
			iStream = m_Context.getAssets().open(szFileName);
		} catch (Exception ex) {
		}
				
		return iStream;
	}
	
	public static InputStream OpenFileUpper(String szFileName) {

		if(szFileName.charAt(0) == '/')
			szFileName = szFileName.substring(1);
		// The whole path, folder names included, is upper-cased before lookup.
		szFileName = szFileName.toUpperCase();
		InputStream iStream = null;
		try {
			iStream = m_Context.getAssets().open(szFileName);
		} catch (Exception ex) {
		}
				
		return iStream;
	}
	
	public static InputStream OpenURLFile(String szFileName) {
		
		InputStream iStream = null;
		try {
			// The name is appended to the base directly, with no separator inserted.
			URL url = new URL(m_szURL + szFileName);

			HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
			ucon.setRequestMethod("GET");
			ucon.setDoInput(true);
			
			ucon.connect();
			iStream = ucon.getInputStream();
		} catch (Exception ex) {
		}
				
		return iStream;
	}
}
