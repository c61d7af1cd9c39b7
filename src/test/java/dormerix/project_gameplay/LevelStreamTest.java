/*
 * Checks that GameLevel.deSerializeString and GameObject.createFromStream read their fields whole
 * when each bulk read returns at most two bytes. Each record is written with DataOutputStream and
 * followed by the int 42; reading 42 back proves that the stream was left exactly at the next
 * field.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dormerix.system.FileManager;

/** The level's names read from a stream that hands out at most two bytes a read. */
@RunWith(RobolectricTestRunner.class)
public class LevelStreamTest
{
	static DataInputStream twoBytesARead(ByteArrayOutputStream bytes)
	{
		return new DataInputStream(new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray()))
		{
			@Override
			public int read(byte[] b, int off, int len) throws IOException
			{
				// Only bulk reads are capped; read() still returns one byte, so readInt is
				// unaffected and only code reading byte arrays sees short reads.
				return super.read(b, off, Math.min(len, 2));
			}
		});
	}

	@Test
	public void namesAreReadWholeAndTheNextFieldFollows() throws IOException
	{
		ByteArrayOutputStream level = new ByteArrayOutputStream(), object = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(level);
		// A length-prefixed name: the int 6, then six single-byte characters.
		out.writeInt(6);
		out.writeBytes("bg_sky");
		out.writeInt(42);
		out = new DataOutputStream(object);
		out.writeInt(7);
		out.writeBytes("NO_MESH");
		// Sixteen floats follow the object's name; createFromStream must consume all of them for
		// the sentinel to line up.
		for (int i = 0; i < 16; i++)
			out.writeFloat(i);
		out.writeInt(42);

		FileManager.m_Context = RuntimeEnvironment.getApplication();
		DataInputStream in = twoBytesARead(level);
		assertEquals("bg_sky", GameLevel.deSerializeString(in));
		assertEquals(42, in.readInt());
		in = twoBytesARead(object);
		GameObject.createFromStream(in);
		assertEquals(42, in.readInt());
	}
}
