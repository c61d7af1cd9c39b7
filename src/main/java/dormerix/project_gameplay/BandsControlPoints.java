/*
 * Loads three pyramid meshes and draws one of them at a given position: pyramid1 for navigation
 * points, pyramid2 for left bands and pyramid3 for right bands. initialize must be called before
 * any render method, because the mesh fields stay null until then.
 */
package dormerix.project_gameplay;

import dormerix.graphic3d.CGObject;

public class BandsControlPoints {

	CGObject pyramid1;
	CGObject pyramid2;
	CGObject pyramid3;

	public  void initialize () {

		pyramid1 = CGObject.CreateObject("AA_PIRAMID_1.G");
		pyramid2 = CGObject.CreateObject("AA_PIRAMID_2.G");
		pyramid3 = CGObject.CreateObject("AA_PIRAMID_3.G");
	}
	
	/**
	 * Takes raw coordinates instead of a NavigationPoint.
	 */
	public void renderNaviPoints(float x, float y, float z) {
		pyramid1.SetPosition(x, y, z);
		pyramid1.Render();
	}
	
	public void renderNaviPoints(NavigationPoint point) {
		pyramid1.SetPosition(point.position[0],point.position[1], point.position[2]);
		pyramid1.SetPosition();
		pyramid1.Render();
	}
	
	public void rednerLeftBands(NavigationPoint point) {
	    pyramid2.SetPosition(point.position[0], point.position[1], point.position[2]);
	    pyramid2.SetPosition();
	    pyramid2.Render();
	}
	
	public void renderRightBands(NavigationPoint point) {
	    pyramid3.SetPosition(point.position[0], point.position[1], point.position[2]);
	    pyramid3.SetPosition();
	    pyramid3.Render();
	}
}
