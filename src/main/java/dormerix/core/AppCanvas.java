package dormerix.core;

import dormerix.graphic3d.CGCamera;

/**
 * What is left of the canvas: the size of the GL surface, which onSurfaceChanged sets before the
 * app starts.
 */
public class AppCanvas {

	public AppCanvas() {
	}

	public int getWidth() {
		// Read on every call, so it follows a change of the surface size.
		return CGCamera.m_nViewDX;
	}

	public int getHeight() {
		return CGCamera.m_nViewDY;
	}
}
