/*
 * Builds and draws a rotating minimap of the track around the local player. The constructor turns
 * each navigation point's x and z into a shifted and scaled outline in trackShape. draw walks the
 * road's navigation points forward and backward from the player's current point: it chains each
 * segment's world delta from a fixed map center and rotates it by the player's heading, so the
 * player always sits at the center. updatePlayerDot records each player's navigation index, and
 * draw puts a dot wherever that index matches a walked point. Drawing also depends on show/hide
 * and the global MiniMap option.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.util.Vector;

public class LevelMap2D
{
	/**
	 * Incremented on every visible draw; it drives the blinking of the player dot.
	 */
	public int  frame  = 0;
	/**
	 * The size, in map units, that the constructor fits the outline's bounding box into.
	 */
	public float MAP_WIDTH = 48f;
	public float MAP_HEIGHT = 48f;
	
	/**
	 * Row 0 holds the map x and row 1 the map y (from world z) for each path point.
	 */
	int[][] trackShape = null;
	private boolean showMap = true;
    /**
     * One navigation index per player ID, each starting at 0 until updatePlayerDot sets it.
     */
    int[] playerPositions;
	
	int yMin;
	int xMin;
	int yMax;
	int xMax;
	int numSegments;
	
	int xOffset;
	int yOffset;
	float xScale;
	float yScale;


	
	public LevelMap2D(int numPlayers, Vector navigationPath)
	{
		playerPositions = new int[numPlayers];
		    
		// BB
		yMin = 65535;
		// Sentinel start values, so the first point replaces them.
		xMin = 65535;
		yMax = -65535;
		xMax = -65535;
		
		numSegments = navigationPath.size();
		
		trackShape = new int[2][numSegments];
		
		int i;
		for (i=0; i<numSegments; i++) {      
	    	NavigationPoint np = (NavigationPoint)navigationPath.elementAt(i);
	    	int x = (int)np.position[0];
	    	// World z becomes the map's vertical axis, and the fractional part is dropped.
	    	int y =(int)np.position[2];
	    	
	    	trackShape[0][i] = x;
	    	trackShape[1][i] =y;
	    			
	    	// BB
			if (x < xMin) xMin = x;
			if (y < yMin) yMin = y;
			if (x > xMax) xMax = x;
			if (y > yMax) yMax = y;
		}
		
		// A small hack to shift all vertices to 
		// origin (0,0)
		xOffset = -xMin;
		yOffset = -yMin;
		
		// obtain ratio of map vs track widths
		int xDelta = xMax - xMin;
		int yDelta = yMax - yMin;
        
        // Example: x from -100 to 140 gives an xDelta of 240 and an xScale of 48/240 = 0.2. A
        // point at x=20 then maps to (20+100)*0.2 = 24.
        xScale = MAP_WIDTH / xDelta;
        yScale = MAP_HEIGHT / yDelta;
        
		// Shifts first so the minimum lands at 0, then scales; each step truncates to int.
		for (i=0; i<numSegments; i++) {
			trackShape[0][i] = trackShape[0][i] + xOffset;
			trackShape[1][i] = trackShape[1][i] + yOffset;
			
			trackShape[0][i] = (int)(trackShape[0][i] * xScale);
			trackShape[1][i] = (int)(trackShape[1][i] * yScale);
		}
	}	
	
	
	public void show() {
		showMap = true;
	}
	
	public void hide() {
		showMap = false;
	}
	
	public void draw()
	{
		if(!showMap) return;
		// Both the local show flag and the global option must be on.
		if(!Options.MiniMap) return;
		
		
		int MAP_OFFSET_X = 0;
		int MAP_OFFSET_Y = Platform.LEVEL2D_MAP_OFF_Y;
		
		// Fixed pivot of the map, relative to the map offset; the clip window is 58x58 starting 3
		// pixels in.
		int MAP_CENTER_X = 48;
		int MAP_CENTER_Y = 48;
		int NUM_NPS_TO_DRAW = 30;
		 
		
		// One world unit becomes half a map pixel.
		float mapScale = 0.5f;
		
		
		// save canvas state
		int clipX = Graphic2D.GetClipX();
		int clipY = Graphic2D.GetClipY();
		int clipW = Graphic2D.GetClipWidth();
		int clipH = Graphic2D.GetClipHeight();
		
		// set clipping to the minimap area
		Graphic2D.SetClip(MAP_OFFSET_X + 3, MAP_OFFSET_Y + 3, 58, 58);
	
        // Lines are white on night tracks; otherwise the color value is 0.
        if(Engine.isItNight(Engine.currentTrackID)) Graphic2D.SetColor(0xFFFFFFFF);
        else Graphic2D.SetColor(0x00000000);
        	
        	
		// Both walks start at this index, so the player's point sits at the map center.
		int currentNPid = Engine.getLocalPlayer().currentNaviPoint;
        
		float x0 = MAP_CENTER_X;
		float y0 = MAP_CENTER_Y;
		float x = 0;
		float z = 0;
		float xk, yk;
		// Heading offset by 90 degrees, applied as a rotation about the map center.
		float rotation = Engine.getLocalPlayer().getRotation() - 90f;
		int numNaviPoints = Road.naviPoints.size();
		
		frame += 1;
		// track ahead of the player
		for(int i = currentNPid; i < currentNPid + NUM_NPS_TO_DRAW; i++) {
			
			// The modulo wraps indices past the end: with 100 points, i=110 reads point 10.
			int naviID = i;
			if(naviID < 0) naviID += numNaviPoints;
			NavigationPoint np0 = Engine.gl.road.getNavigationPoint(naviID%numNaviPoints);
			NavigationPoint np1 = Engine.gl.road.getNavigationPoint((naviID+1)%numNaviPoints);
			
			// Only deltas between neighbors are used, chained from the previous end point.
			x = np1.position[0] - np0.position[0];
			z = np1.position[2] - np0.position[2];
			xk = x0 + x*mapScale;
			yk = y0 + z*mapScale;
			
			// Standard 2D rotation about (48,48). With rotation 90, the point (58,48), i.e. offset
			// (10,0), becomes (48,38).
			float _x0 = (x0-MAP_CENTER_X) * (float)Math.cos(Math.toRadians(rotation)) + (y0-MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
			float _y0 = -(x0-MAP_CENTER_X) * (float)Math.sin(Math.toRadians(rotation)) + (y0-MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
			float _xk = (xk-MAP_CENTER_X) * (float)Math.cos(Math.toRadians(rotation)) + (yk-MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
			float _yk = -(xk-MAP_CENTER_X) * (float)Math.sin(Math.toRadians(rotation)) + (yk-MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
			
			_x0 += MAP_CENTER_X;
			_y0 += MAP_CENTER_Y;
			_xk += MAP_CENTER_X;
			_yk += MAP_CENTER_Y;
			
			Graphic2D.DrawLine((int)_x0 + MAP_OFFSET_X, (int)_y0 + MAP_OFFSET_Y, (int)_xk + MAP_OFFSET_X, (int)_yk + MAP_OFFSET_Y);
			
			
			// anchor 3 = horizontal and vertical center
			for(int gg = 0; gg<playerPositions.length; gg++){
				// Each player whose recorded index equals this segment's start gets a dot there,
				// so duplicates draw overlapping dots.
				if(playerPositions[gg] == naviID%numNaviPoints){
					Graphic2D.DrawImage(EngineObjectsCache.yellowDot, (int)_x0 + MAP_OFFSET_X, (int)_y0 + MAP_OFFSET_Y, 3);	
				}
			}
			
			// The segment's unrotated end becomes the next segment's start.
			x0 = xk;
			y0 = yk;
		}
		
		
		
		// track behind the player
		x0 = MAP_CENTER_X;
		y0 = MAP_CENTER_Y;
		// Walks 15 segments backward, again from the center. An index below zero wraps by adding
		// the point count: at index 0 with 100 points, the segment runs from 0 to 99.
		for(int i = currentNPid; i > currentNPid - 15; i--) {
			
			int naviID = i;
			if(naviID < 0) naviID += numNaviPoints;
			NavigationPoint np0 = Engine.gl.road.getNavigationPoint(naviID%numNaviPoints);
			naviID -= 1;
			if(naviID < 0) naviID += numNaviPoints;
			
			NavigationPoint np1 = Engine.gl.road.getNavigationPoint(naviID%numNaviPoints);
			
			x = np1.position[0] - np0.position[0];
			z = np1.position[2] - np0.position[2];
			xk = x0 + x*mapScale;
			yk = y0 + z*mapScale;
			
			float _x0 = (x0-MAP_CENTER_X) * (float)Math.cos(Math.toRadians(rotation)) + (y0-MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
			float _y0 = -(x0-MAP_CENTER_X) * (float)Math.sin(Math.toRadians(rotation)) + (y0-MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
			float _xk = (xk-MAP_CENTER_X) * (float)Math.cos(Math.toRadians(rotation)) + (yk-MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
			float _yk = -(xk-MAP_CENTER_X) * (float)Math.sin(Math.toRadians(rotation)) + (yk-MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
			
			_x0 += MAP_CENTER_X;
			_y0 += MAP_CENTER_Y;
			_xk += MAP_CENTER_X;
			_yk += MAP_CENTER_Y;
			
			Graphic2D.DrawLine((int)_x0 + MAP_OFFSET_X, (int)_y0 + MAP_OFFSET_Y, (int)_xk + MAP_OFFSET_X, (int)_yk + MAP_OFFSET_Y);
			
			
			
			for(int gg = 0; gg<playerPositions.length; gg++){
				// naviID is this segment's far end here, so the dot goes there.
				if(playerPositions[gg] == naviID%numNaviPoints){
					Graphic2D.DrawImage(EngineObjectsCache.yellowDot, (int)_xk + MAP_OFFSET_X, (int)_yk + MAP_OFFSET_Y, 3);	
				}
			}
			
			x0 = xk;
			y0 = yk;
		}
		
		// draw human player 2d dot
		int ii = (frame / 2) % 4;
		
		// ii cycles 0 to 3 and changes every second frame; frame 5 gives 2.
		Graphic2D.DrawImage(EngineObjectsCache.redDots[ii], MAP_CENTER_X , MAP_CENTER_Y + MAP_OFFSET_Y, 3);	
		
		
		// restore canvas clipping
		Graphic2D.SetClip(clipX, clipY, clipW, clipH);
		

	}
	

	public void updatePlayerDot(int playerID, int naviID)
	{
		// IDs at or above the player count are ignored.
		if(playerID < playerPositions.length)
		{
			playerPositions[playerID] = naviID;
		}
	}
	
}
