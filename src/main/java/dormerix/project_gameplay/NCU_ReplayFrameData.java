/*
 * One recorded replay frame: position, rotation, time stamp, speed and a key-state int, with fixed
 * binary write and read. Each record is 32 bytes: five floats, one long and one int.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NCU_ReplayFrameData {
	
	//------------------------------------------
	// STATIC DATA...
	public static final int NCU_FRAME_REPLAY_DATA_CMD 	= 64;
	
	//-------------------------------------------
	// VARIABLES...
	// the data we need to save for each frame
	public float x;
	public float y;
	public float z;
	public float speed;
	
	public long  time;
	public float rotation;
	public int keyStates;
	
	public NCU_ReplayFrameData() {
		
	}
	
	/**
	 * Parameters come in the same order as the stream layout.
	 */
	public NCU_ReplayFrameData(float _x, float _y, float _z, float _rot, long _time, float _speed, int _keyStates) {
		x = _x;
		y = _y;
		z = _z;
		
		speed = _speed;
		
		time = _time;
		rotation = _rot;
		keyStates = _keyStates;
	}
	
	public void set(float _x, float _y, float _z, float _rot, long _time, float _speed, int _keyStates) {
		x = _x;
		y = _y;
		z = _z;
		
		speed = _speed;
		
		time = _time;
		rotation = _rot;
		keyStates = _keyStates;
	}
	
	/**
	 * The field order here is the wire format; onDeserialize must read in exactly this order.
	 */
	public void onSerialize(DataOutputStream output) throws IOException {
		
		output.writeFloat(x);
		output.writeFloat(y);
		output.writeFloat(z);
		
		output.writeFloat(rotation);
		output.writeLong(time);
		output.writeFloat(speed);
		
		output.writeInt(keyStates);
	}
	
	/**
	 * Reads the fields back in the order onSerialize wrote them; a short stream throws
	 * IOException.
	 */
	public void onDeserialize(DataInputStream input) throws IOException {
		
		x = input.readFloat();
		y = input.readFloat();
		z = input.readFloat();
		
		rotation = input.readFloat();
		time     = input.readLong();
		speed    = input.readFloat();
		
		keyStates = input.readInt();
	}
}
