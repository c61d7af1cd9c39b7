/*
 * Holds user settings in static fields and saves or restores some of them in a store named
 * Options. The read and write methods use the same field order, so a change to one must be
 * mirrored in the other or stored data will be misread.
 */
package dormerix.system;

import dormerix.core.Log;
import dormerix.project_gui.HudScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options {
	
	public static int currentDevice;
	
	public static boolean MusicOnOff = false;
	public static boolean SoundOnOff = false;
	public static boolean Vibration = false;
	
	public static int languageID = 0;
	
	public static float MusicVolume = 1;
	
	public static float SoundVolume = 1;
	
	public static boolean MiniMap = false;

	/**
	 * Values for inputDevice, which is persisted as an int.
	 */
	public static int TOUCH_DEVICE = 0;
	public static int ACC_DEVICE = TOUCH_DEVICE + 1;
	
	public static int inputDevice = TOUCH_DEVICE;

	
	/**
	 * Restores audio and vibration defaults only; input device, language and HUD flags are left as
	 * they are.
	 */
	public static void reset() 
	{
			
			MusicOnOff = false;
			SoundOnOff = true;
			Vibration = false;		
			
			MusicVolume = 1;
			SoundVolume = 1;
			
		
	}
	
	public static boolean readConfigurationFromStore() {
		
		boolean result = false;
		
		BGStore bgStore = BGStore.openStoreToRead("Options");
		
		try {
			
			DataInputStream dataInputStream = bgStore.getInStream();
			
			// An empty or missing stream keeps the current values and still returns true.
			if (dataInputStream != null && dataInputStream.available() > 0) {
				
				MusicOnOff = dataInputStream.readBoolean();
				// The stored music flag is read to keep the stream aligned, then overridden so
				// music is off after loading.
				MusicOnOff = false;
				SoundOnOff = dataInputStream.readBoolean();
				Vibration = dataInputStream.readBoolean();
				MusicVolume = dataInputStream.readFloat();
				SoundVolume = dataInputStream.readFloat();
				inputDevice = dataInputStream.readInt();
				
				HudScreen.isShowed = dataInputStream.readBoolean();
				HudScreen.isShowedControls = dataInputStream.readBoolean();
				

			}// end of if(dataInputStream != null ...
			
			bgStore.close();
			
			result = true;

		} catch (Exception e) {
			// Any failure, including a truncated store, resets the audio defaults and returns
			// false; fields read before the failure keep their new values.
			Log.DEBUG_LOG(4, "Reading Options settings from RS failed!");
			
			reset();
		}
		
		return result;
		
	}
	
	public static void writeConfigurationToStore() {
						
		BGStore bgStore = BGStore.openStoreToWrite("Options");
								
		try {
			
			DataOutputStream outputStream = bgStore.getOutStream();
						
			outputStream.writeBoolean(MusicOnOff);
			outputStream.writeBoolean(SoundOnOff);
			outputStream.writeBoolean(Vibration);
			outputStream.writeFloat(MusicVolume);
			outputStream.writeFloat(SoundVolume);
			outputStream.writeInt(inputDevice);
			outputStream.writeBoolean(HudScreen.isShowed);
			outputStream.writeBoolean(HudScreen.isShowedControls);
			
			bgStore.close();
			
		} catch (IOException ioException) {
			Log.DEBUG_LOG(4, "Serialization of options failed!");
			ioException.printStackTrace();
			
		} // end of catch(IOException exception)
		
	}
	
}
