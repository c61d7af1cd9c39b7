/*
 * Checks that the LanguagePack string readers take every byte they need even when the stream hands
 * out one byte per read or skip call.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

public class LanguagePackTest
{
	// A stream that hands out one byte per read (and skip) call, as a slow stream may.
	@Test
	public void stringsReadInFullFromAStreamThatGivesOneByteAtATime() throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// Each string is an int count followed by that many bytes for the first and that many
		// two-byte chars for the other two.
		o.writeInt(5);
		o.writeBytes("TID_A");
		o.writeInt(4);
		o.writeChars("Test");
		o.writeInt(2);
		o.writeChars("xy");
		o.writeInt(42);
		DataInputStream dis = new DataInputStream(new FilterInputStream(new ByteArrayInputStream(b.toByteArray()))
		{
			@Override
			public int read(byte[] buf, int off, int len) throws IOException
			{
				return super.read(buf, off, Math.min(len, 1));
			}

			@Override
			public long skip(long n) throws IOException
			{
				return super.skip(Math.min(n, 1));
			}
		});

		assertEquals("TID_A", LanguagePack.deSerializeString(dis));
		assertEquals("Test", LanguagePack.deSerializeString2(dis));
		// The skipped string is four bytes, so 42 comes next only if every byte was skipped
		// despite each skip returning one.
		LanguagePack.skipShortsString(dis);
		assertEquals(42, dis.readInt());
	}
}
