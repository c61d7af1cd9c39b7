package dormerix.graphic3d;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the mesh files' numbers, which are little-endian. Errors (also the NullPointerException of
 * a missing file's null stream) go to the caller.
 */
public class CGDIS {

	public static int readInt(DataInputStream dis) throws IOException
	{
		// DataInputStream reads big-endian; swapping the bytes makes 01 00 00 00 read as 1.
		return Integer.reverseBytes(dis.readInt());
	}

	public static float readFloat(DataInputStream dis) throws IOException
	{
		return Float.intBitsToFloat(Integer.reverseBytes(dis.readInt()));
	}
}
