/*
 * Holds a world position and a track ID; isVisible asks the road whether that track is visible.
 */
package dormerix.project_gameplay;

public class NavigationPoint {
		
	public float[] position = new float[3]; //world pos
	public int trackID;
	
	public NavigationPoint () {
		position[0] = position[1] = position[2] = 0;
		trackID = 0;
	}	
	/**
	 * The position stays at the array's default zeros.
	 */
	public NavigationPoint (int _trackID) {
		trackID = _trackID;
	}
	
	// shortcut
	public boolean isVisible() {
		return Engine.gl.road.isTrackVisible(trackID);
	}
}
