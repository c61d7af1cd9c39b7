package dormerix.graphic2d;

import device.StubGL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import dormerix.graphic3d.CGCamera;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Graphic2DTest {

	private StubGL rec;
	private CGTexture t;
	private int w, h;

	@Before
	public void setUp() throws IOException
	{
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		rec = new StubGL();
		OpenGLRenderer.GL = rec.gl;
		CGCamera.m_nViewDX = 800;
		CGCamera.m_nViewDY = 480;
		t = TextureManager.CreateTexture("/green_lights.png");	// LightsSemaphore's image
		// the PNG's own size, from its header
		DataInputStream png = new DataInputStream(FileManager.OpenFile("/green_lights.png"));
		// A PNG opens with an 8-byte signature and then the IHDR length and type. Width and height
		// are therefore the big-endian ints from byte 16.
		png.skipBytes(16);
		w = png.readInt();
		h = png.readInt();
		png.close();
	}

	private float[] lastQuad()
	{
		// Index 3 of glVertexPointer's arguments is the pointer: the quad's four corners as x,y
		// pairs.
		return (float[]) rec.last("glVertexPointer")[3];
	}

	// HUD, LensFlare, LightsSemaphore: DrawImage places the image's own size by the J2ME anchor.
	@Test
	public void anchorPlacesTheImage()
	{
		assertEquals(w, t.GetWidth());
		assertEquals(h, t.GetHeight());

		// The J2ME anchor is LEFT 4 + TOP 16 = 20. The corners run top-left, top-right,
		// bottom-right, bottom-left from (x, y).
		Graphic2D.DrawImage(t, 100, 50, 20);		// LEFT|TOP
		assertArrayEquals(new float[] {100, 50, 100 + w, 50, 100 + w, 50 + h, 100, 50 + h}, lastQuad(), 0);

		Graphic2D.DrawImage(t, 100, 50, 3);			// HCENTER|VCENTER
		// w / 2 and h / 2 are int divisions, matching the anchor's rounding for odd sizes.
		float x = 100 - w / 2, y = 50 - h / 2;
		assertArrayEquals(new float[] {x, y, x + w, y, x + w, y + h, x, y + h}, lastQuad(), 0);
		// The whole image maps to texture coordinates 0..1.
		assertArrayEquals(new float[] {0, 0, 1, 0, 1, 1, 0, 1}, (float[]) rec.last("glTexCoordPointer")[3], 0);
	}

	// BolidDamageSystem: drawRegion with transform 1 (TRANS_MIRROR_ROT180) flips the source rows,
	// and anchor 33 (HCENTER|BOTTOM) puts the region's bottom edge at y.
	@Test
	public void regionWithTransformFlipsRowsAndAnchorsItsBottom()
	{
		Graphic2D.DrawRegion(t, 0, 0, w, h / 4, 1, 100, 200, 33);
		// The region height h / 4 is an int, and v is that height over the full height; h = 64
		// gives 16 / 64 = 0.25.
		float x = 100 - w / 2, y = 200 - h / 4, v = (float) (h / 4) / h;
		assertArrayEquals(new float[] {x, y, x + w, y, x + w, 200, x, 200}, lastQuad(), 0);
		// the top of the screen quad shows the bottom row of the source region
		assertArrayEquals(new float[] {0, v, 1, v, 1, 0, 0, 0}, (float[]) rec.last("glTexCoordPointer")[3], 0);
	}

	// SplashScreen fills with SetColor(0): the alpha byte is ignored, so the fill is opaque black.
	@Test
	public void setColorIgnoresAlpha()
	{
		Graphic2D.SetColor(0x00000000);
		Graphic2D.FillRect(0, 0, 800, 480);
		assertArrayEquals(new Object[] {0f, 0f, 0f, 1f}, rec.last("glColor4f"));
	}

	// The game's textures stay in static fields across races (Kart, HUD, EngineObjectsCache):
	// ClearTextures and a new GL context (Init) must leave the same object drawable.
	@Test
	public void textureKeptAcrossClearTexturesAndInit()
	{
		// ClearTextures deletes the GL names but keeps the texture object, which uploads again on
		// its next Activate.
		TextureManager.ClearTextures();
		assertNotNull(rec.last("glDeleteTextures"));
		int uploads = rec.count("glTexImage2D");
		t.Activate();									// drawn again by its holder
		assertEquals(uploads + 1, rec.count("glTexImage2D"));
		// A bound name of 0 would be no texture at all.
		assertNotEquals(0, rec.last("glBindTexture")[1]);

		// A fresh StubGL has none of the old names, so Init must upload the known textures again.
		rec = new StubGL();						// a new GL context
		OpenGLRenderer.GL = rec.gl;
		TextureManager.Init();
		uploads = rec.count("glTexImage2D");
		assertNotEquals(0, uploads);
		t.Activate();									// already uploaded again by Init
		assertEquals(uploads, rec.count("glTexImage2D"));
		assertNotEquals(0, rec.last("glBindTexture")[1]);
		// The same path gives back the cached object, not a new one.
		assertSame(t, TextureManager.CreateTexture("/green_lights.png"));
	}

	@Test
	public void missingFileGivesNull()
	{
		assertNull(TextureManager.CreateTexture("/no_such_image.png"));
	}
}
