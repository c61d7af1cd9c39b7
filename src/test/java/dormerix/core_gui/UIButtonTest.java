/*
 * Builds a UIButton from a layout stream written by hand, then selects and deselects it and checks
 * that its animation index ends at 0.
 */
package dormerix.core_gui;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class UIButtonTest
{
	// A layout button whose three slots are single frames with no frame time loses focus.
	@Test
	public void singleFrameFocusSlotWithNoFrameTimeEndsItsPass() throws IOException
	{
		// The bytes must match loadFrom's reads exactly: one int, four floats of 10, then three
		// slots, each an empty name length followed by the ints 1, 1, 1, 0.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeInt(1);
		for (int i = 0; i < 4; i++)
			o.writeFloat(10);
		for (int i = 0; i < 3; i++)
		{
			o.writeInt(0); // no texture name
			o.writeInt(1);
			o.writeInt(1);
			o.writeInt(1);
			o.writeInt(0);
		}
		UIButton btn = new UIButton();
		btn.loadFrom(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));

		// Each update advances 33 ms; the second update runs after deselection and must finish the
		// focus pass.
		btn.setSelect(true);
		btn.update(33);
		btn.setSelect(false);
		btn.update(33);
		assertEquals(0, btn.m_nAnimIndex);
	}
}
