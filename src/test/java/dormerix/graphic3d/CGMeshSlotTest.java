package dormerix.graphic3d;

import device.StubGL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CGMeshSlotTest {

	private StubGL rec;
	private CGObject o;

	@Before
	public void setUp()
	{
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		rec = new StubGL();
		OpenGLRenderer.GL = rec.gl;
		// assets/G/AA_BOJA_01.G: box node AA_BOJA_01 with a type-3 child AA_SLOT_CB_1 at (1,2,3)
		o = CGObject.CreateObject("AA_BOJA_01.G");
	}

	// Track and HumanKart: a mesh file loaded through CGObject, its slots found by name, placed in
	// the world by SetPosition through the hierarchy.
	@Test
	public void meshFileLoadsAndItsSlotIsFoundByName()
	{
		assertEquals("G/AA_BOJA_01.G", o.GetMesh().GetName());
		// 12 compares the first 12 characters, which is the whole of AA_SLOT_CB_1.
		CGMesh slot = o.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_1", 12);
		assertTrue(slot instanceof CGMeshSlot);
		// Index 13 of the column-major 4x4 matrix is the y translation: the slot's 2.
		assertEquals(2f, slot.m_InitMatrix[13], 0);

		// The slot is at (1,2,3) under the object at (10,0,20), so in the world it is at (11, 2,
		// 23).
		o.SetPosition(10, 0, 20);
		o.SetPosition();
		assertEquals(11f, slot.getXPosition(), 1e-5f);
		assertEquals(2f, slot.getYPosition(), 1e-5f);
		assertEquals(23f, slot.getZPosition(), 1e-5f);

		// only the box draws: 12 triangles; the slot draws nothing
		o.Render();
		assertEquals(1, rec.count("glDrawArrays"));
		// 12 triangles are 36 vertices, drawn from index 0.
		assertArrayEquals(new Object[] {GL10.GL_TRIANGLES, 0, 36}, rec.last("glDrawArrays"));
	}

	// n = 0 compares the whole name (Track.getSlots stops at the first missing AA_SLOT_BANDL<k>);
	// n > 0 compares the first n characters; case is ignored.
	@Test
	public void nameLengthRule()
	{
		CGMesh root = o.GetMesh().GetMainMesh();
		// n = 0 needs the whole name, so the prefix AA_SLOT_CB finds nothing.
		assertNull(root.FindInsideByName("AA_SLOT_CB", 0));
		// n = 10 compares only "aa_slot_cb" without regard to case, so the different last digit
		// still matches.
		assertSame(root.FindInsideByName("AA_SLOT_CB_1", 0), root.FindInsideByName("aa_slot_cb_9", 10));
		// The search includes the root itself.
		assertSame(root, root.FindInsideByName("AA_BOJA_01", 0));
	}

	@Test
	public void missingMeshFileGivesNull()
	{
		// A missing file gives null, not an exception.
		assertNull(CGObject.CreateObject("NO_SUCH_MESH.G"));
	}
}
