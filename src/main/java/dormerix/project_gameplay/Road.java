/*
 * Loads a road as a list of tracks from a stream, then turns each track's left and right band
 * points into world-space point lists and averages them pairwise into a medial navigation path.
 * Each track also gets a boundary line across the road at its first band point. At run time a
 * window of tracks around currentTrack is kept visible and rendered from far to near, and
 * geometric queries run against the point lists. The three point lists are static, so every Road
 * instance shares them, and each createFromStream replaces them. Loading must run deSerialize,
 * both band passes, then boundaries and midpoints, in that order.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGMeshNode;
import dormerix.graphic3d.Graphics3D;
import dormerix.system.Platform;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Road {
	public static final int START_LINE_TRACK_OFFSET = 2;
	private final float DISTANCE_TO_FIRST_NP_TO_KEEP_PREVIOUS = 200;	

 	private final int LOD_DISTANCE = 2;
	/**
	 * Index into tracks of the track the local kart is on; render centres its draw window on it,
	 * and updateVisibleTracks and getBackOnTrack change it.
	 */
	public int currentTrack = 0;
	

	public boolean drawBackToFront = true;		
	
	/**
	 * Track objects in road order; neighbour lookups wrap modulo the size, so the last track is
	 * followed by the first.
	 */
	Vector tracks;	
	/**
	 * Position that getBackOnTrack tests against the tracks.
	 */
	private static float kartPosition[] = new float[3];
	
	public static final float WIDTH_OFF_THE_ROAD = 9.5f;
	
	/**
	 * Medial path in which entry i is the midpoint of leftBandPoints i and rightBandPoints i, so
	 * one index works across all three lists.
	 */
	public static Vector naviPoints = new Vector();
	static Vector leftBandPoints = new Vector();
	static Vector rightBandPoints = new Vector();
		
	/**
	 * Overwritten by createFromStream with the second-to-last track index.
	 */
	public int pitstopTrack = 10;
	
	/**
	 * Grows by 33.3 degrees on each render call that finds the rotor slot, with no wrap.
	 */
	private float rotorAngle = 0.0f;
	
	public int getCurrentTrackID() {		
		return currentTrack;		
	}	
	
	public int getNumTracks() {
		return tracks.size();
	}
	
	public int getNumNPs() {
		return naviPoints.size();
	}

	
	public Track getNextTrack(int trackID) {
		// With 12 tracks, trackID 11 gives (11+1)%12 = 0.
		return getTrack( (trackID+1)%tracks.size());
	}
	
	public Track getPreviousTrack(int trackID) {
		
		// Adding the size keeps the dividend non-negative, because Java's % keeps the sign of the
		// left operand: trackID 0 of 12 gives 11 rather than -1.
		return getTrack( (trackID-1+tracks.size())%tracks.size());
	}
	
	public Track getTrack(int trackID) {
		return (Track)tracks.elementAt(trackID);
	}
	
	public Track getCurrentTrack() {		        
		return (Track)tracks.elementAt(currentTrack);
	}
	
	public NavigationPoint getNavigationPoint(int index){
		return (NavigationPoint)naviPoints.elementAt(index);
	}
	
	public boolean isTrackVisible(int trackID) {
		return ((Track)tracks.elementAt(trackID)).isVisible();
	}
	
	/**
	 * After this, tracks is null, so any method that reads it throws NullPointerException until a
	 * new road is loaded.
	 */
	public void clean(){		
		tracks.removeAllElements();
		tracks=null;
		naviPoints.removeAllElements();
		leftBandPoints.removeAllElements();
		leftBandPoints.removeAllElements();
		rightBandPoints.removeAllElements();				
	}	
	
	public static Road createFromStream(DataInputStream dis) throws IOException{
		Road road=new Road();		
		road.deSerialize(dis);
		//clear navigation point buffers
		naviPoints=new Vector();
		leftBandPoints=new Vector();
		rightBandPoints=new Vector();
		//generate detailed navigation path from bands
		road.calculateNavigationPath(leftBandPoints,true);
		road.calculateNavigationPath(rightBandPoints,false);		
		Log.DEBUG_LOG(16,"Number of navigation points: "+leftBandPoints.size()+" , "+rightBandPoints.size());
		//calculate boundaries of every track
		road.createTrackElementBoundaries();
		//create medial navigation path
		for (int i=0;i<leftBandPoints.size();i++){
			NavigationPoint lb=(NavigationPoint)leftBandPoints.elementAt(i);
			NavigationPoint rb=(NavigationPoint)rightBandPoints.elementAt(i);
			NavigationPoint n=new NavigationPoint(lb.trackID);			
			n.position[0]=(lb.position[0]+rb.position[0])/2;
			n.position[1]=(lb.position[1]+rb.position[1])/2;
			n.position[2]=(lb.position[2]+rb.position[2])/2;			
			naviPoints.addElement(n);
		}		
		
		// For example, 20 tracks give pitstop track 18.
		road.pitstopTrack = road.tracks.size()-2;
		
		road.initVisibleStartTracks();
		
		return road;
	}
	
	/**
	 * The boundary of each track runs from the left band point to the right band point at
	 * firstNPIndex, a line across the road that intersectBoundary tests crossings against.
	 */
	private void createTrackElementBoundaries(){
		for (int i=0;i<tracks.size();i++){
			Track track=(Track)tracks.elementAt(i);
			track.boundaryLineStart[0]=((NavigationPoint)leftBandPoints.elementAt(track.firstNPIndex)).position[0];
			track.boundaryLineStart[1]=((NavigationPoint)leftBandPoints.elementAt(track.firstNPIndex)).position[1];
			track.boundaryLineStart[2]=((NavigationPoint)leftBandPoints.elementAt(track.firstNPIndex)).position[2];	
			track.boundaryLineEnd[0]=((NavigationPoint)rightBandPoints.elementAt(track.firstNPIndex)).position[0];
			track.boundaryLineEnd[1]=((NavigationPoint)rightBandPoints.elementAt(track.firstNPIndex)).position[1];
			track.boundaryLineEnd[2]=((NavigationPoint)rightBandPoints.elementAt(track.firstNPIndex)).position[2];
		}
	}
	
	/**
	 * Reads an int count, then that many Track records in sequence; a count of zero or less leaves
	 * tracks empty.
	 */
	public void deSerialize(DataInputStream dis) throws IOException{
			int numRoadTracks=dis.readInt();
			Log.DEBUG_LOG(16,"Num road elements: "+numRoadTracks);
			tracks=new Vector();
			for (int i=0;i<numRoadTracks;i++){
					tracks.addElement(Track.createFromStream(dis));				
			}       			
	}
	
	/**
	 * A reversed track takes its bands from the opposite side and walks them backwards, so its
	 * points follow the road direction on the correct side. Each track adds one point fewer than
	 * its band list holds: with 5 band points, indices 0 to 3 are added going forward and 4 down
	 * to 1 in reverse.
	 */
	private void calculateNavigationPath(Vector pathStore, boolean left){
		for (int i = 0; i < tracks.size(); i++) {        
			
			Track track=((Track)tracks.elementAt(i));
			// Records where this track's points begin in pathStore, before any are appended.
			track.firstNPIndex=pathStore.size();
			GameLevel.getTemplateTrackReferenceName(track.trackID);
			
			Vector trackBandPoints;
			if (!left){
				trackBandPoints = ((Track)tracks.elementAt(i)).bandsRight;			
				if (track.trackReversed!=0) 
					trackBandPoints = ((Track)tracks.elementAt(i)).bandsLeft;
			}else{
				trackBandPoints = ((Track)tracks.elementAt(i)).bandsLeft;				
				if (track.trackReversed!=0) 
					trackBandPoints = ((Track)tracks.elementAt(i)).bandsRight;
			}
			//creating a points forward
			if(track.trackReversed == 0){

				for (int j = 0 ; j < trackBandPoints.size()-1 ; j++) {
					addBandPoint(pathStore,(Vector3D)trackBandPoints.elementAt(j),track,i);			
				 }
			      
				//creating a points in reverse order
			}else {

				for (int j =  trackBandPoints.size() -1 ; j >=1; j--) {
					addBandPoint(pathStore,(Vector3D)trackBandPoints.elementAt(j),track,i);			
				}
				
			}		      
		}
	}
	
	private void addBandPoint(Vector pathStore,Vector3D bandPoint,  Track track, int trackIndex) {
		
		// Height is set to 0 before transforming and w is 1 so the translation applies; the
		// resulting height comes only from the track transform. The result is read back from this
		// same array.
		float[] naviPointPos ={bandPoint.x, 0.0f,bandPoint.z,1.0f};
		
		track.getTransform().transform(naviPointPos);
		
		NavigationPoint navPoint = new NavigationPoint(trackIndex);
		
		
		navPoint.position[0] = naviPointPos[0]; 
		navPoint.position[1] = naviPointPos[1];
		navPoint.position[2] = naviPointPos[2];
		pathStore.addElement(navPoint);
	}
		
	/**
	 * Compares squared XZ distance. Index 0 seeds the search whatever its visibility, and later
	 * points count only if their track is visible, so 0 is returned when no visible point is
	 * closer. An empty list throws.
	 */
	public int getNearestNaviPoint(float x,float z){
		int nearest=0;
		NavigationPoint np=(NavigationPoint)naviPoints.elementAt(0);
		float delX=np.position[0]-x;
		float delZ=np.position[2]-z;
		
		float nearestSQRDist=delX*delX+delZ*delZ;
		for (int i=1;i<naviPoints.size(); i++){
			NavigationPoint np1=(NavigationPoint)naviPoints.elementAt(i);
			
			if (isTrackVisible(np1.trackID)){
				delX=np1.position[0]-x;
				delZ=np1.position[2]-z;
				float dist=delX*delX+delZ*delZ;
				if (dist<nearestSQRDist){
					nearestSQRDist=dist;
					nearest=i;
				}
			}
		}
		return nearest;
	}



	private float lastIntersectionDOT=0;

	public float getLastIntersectionDOT(){
		return lastIntersectionDOT;
	}
	
	
	//squared distance to the right band segment divided by WIDTH_OFF_THE_ROAD,
	//clamped to the range 0..1
	public float distanceToBand(int closestNaviPoint,float x0,float z0){
		Vector collisionPoints;
		collisionPoints=rightBandPoints;
		
		int numCollisionPoints=collisionPoints.size();
		
		NavigationPoint np1=(NavigationPoint)collisionPoints.elementAt(closestNaviPoint);
		NavigationPoint np2=(NavigationPoint)collisionPoints.elementAt((closestNaviPoint+1) %numCollisionPoints );
				
			float distanceSQR =  Utils.sqrDist(x0, 
					   z0, 
					   np1.position[0], 
					   np1.position[2], 
					   np2.position[0], 
					   np2.position[2])/WIDTH_OFF_THE_ROAD;
		
		if (distanceSQR<0) distanceSQR=0;
		else if (distanceSQR>1) distanceSQR=1;
		
		return distanceSQR;
	}
	
	/**
	 * Tests the XZ movement segment against each band segment in list order and returns on the
	 * first hit. Segments whose two endpoints are both invisible are skipped. On a hit it stores
	 * the absolute cosine between the movement and the band: 1 when parallel, 0 when
	 * perpendicular.
	 */
	public boolean intersect(float x0,float y0,float x1,float y1,boolean left){
		Vector collisionPoints;
		if (left) collisionPoints=rightBandPoints;
		else collisionPoints=leftBandPoints;
				
		int numCollisionPoints=collisionPoints.size();
		int chceckedPoints = 0;
		for (int i=0; i<numCollisionPoints;i++){
			NavigationPoint np1 = (NavigationPoint)collisionPoints.elementAt(i);
			NavigationPoint np2 = (NavigationPoint)collisionPoints.elementAt( (i+1)%numCollisionPoints );
			
			if( !np1.isVisible() && !np2.isVisible() ) continue;
				
			boolean intersect=Utils.intersection(x0,
					   y0,
					   x1,
					   y1,
					   np1.position[0],
					   np1.position[2],
					   np2.position[0],
					   np2.position[2]);
			++chceckedPoints;
			if (intersect){				 
				float ax=x1-x0;
				float bx=np2.position[0]-np1.position[0];
				float ay=y1-y0;
				float by=np2.position[2]-np1.position[2];
				
				float da = (float)Math.sqrt(ax*ax+ay*ay);
				float db = (float)Math.sqrt(bx*bx+by*by);
				
				ax=ax/da;
				ay=ay/da;
				bx=bx/db;
				by=by/db;
				
				lastIntersectionDOT=ax*bx+ay*by;
				// The absolute value makes the result the same whichever way the band is crossed.
				if (lastIntersectionDOT<0) lastIntersectionDOT*=-1.0f;
				return true;
			}																	   
		}
		
		
		return false;
	}
	
	/**
	 * Returns the index of the first track whose boundary line the XZ segment crosses, or -1 if
	 * none does.
	 */
	public int intersectBoundary(float x0,float y0,float x1,float y1){
		for (int i=0; i<tracks.size() ;i++ ){
			Track track=(Track)tracks.elementAt(i);
		
			boolean intersect=Utils.intersection(x0,
					   y0,
					   x1,
					   y1,
					   track.boundaryLineStart[0],	
					   track.boundaryLineStart[2],
					   track.boundaryLineEnd[0],					   
					   track.boundaryLineEnd[2]);
			if (intersect)
				return i;
			
				
		}
		return -1;
	}
	
	/**	
	 * 
	 * @param carOrientation   orientation vector angle in degrees 
	 * @param currentNaviPoint index of the navigation point the road direction starts at
	 * @return dot product of the car direction and the road direction
	 */
	
	public static float getCarToRoadOrientation(float carOrientation, int currentNaviPoint) {
		
	
		NavigationPoint np1=(NavigationPoint)naviPoints.elementAt(currentNaviPoint);
		NavigationPoint np2=(NavigationPoint)naviPoints.elementAt((currentNaviPoint+1)%naviPoints.size());
			
		// Road direction from this point to the next, wrapping the last to 0, normalised to unit
		// length. For example, a car at 0 degrees faces +X, so a road running along +X gives 1 and
		// one along +Z gives 0.
		float dirX = np2.position[0]-np1.position[0];
		float dirZ = np2.position[2]-np1.position[2];			
		float l=(float)Math.sqrt(dirX*dirX+dirZ*dirZ);
		dirX/=l;
		dirZ/=l;
		
		float myXDir = (float)Math.cos(Math.toRadians(carOrientation));
		float myZDir = (float)Math.sin(Math.toRadians(carOrientation)) ;
		
		return myXDir * dirX + myZDir*dirZ;
	}
	
	/**
	 * Returns the 2D cross product of the car and road directions, the sine of the angle between
	 * them: a car at 90 degrees (facing +Z) on a road along +X gives 1*1 - 0*0 = 1, and at 0
	 * degrees gives 0.
	 */
	public static float getCarToRoadOrientation2(float carOrientation, int currentNaviPoint) {
		
		
		NavigationPoint np1=(NavigationPoint)naviPoints.elementAt(currentNaviPoint);
		NavigationPoint np2=(NavigationPoint)naviPoints.elementAt((currentNaviPoint+1)%naviPoints.size());
			
		float dirX = np2.position[0]-np1.position[0];
		float dirZ = np2.position[2]-np1.position[2];			
		float l=(float)Math.sqrt(dirX*dirX+dirZ*dirZ);
		dirX/=l;
		dirZ/=l;
				
		float myXDir = (float)Math.cos(Math.toRadians(carOrientation));
		float myZDir = (float)Math.sin(Math.toRadians(carOrientation)) ;
		
		return myZDir * dirX - myXDir * dirZ;
	}	

	private void clearTracksVisibility() {
		for (int i = 0 ; i < tracks.size() ; i++){
			((Track)tracks.elementAt(i)).setVisible(false);				
		}
	}
	
	
	/**
	 * Draws DRAW_DISTANCE+1 tracks, starting one behind currentTrack, from the farthest to the
	 * nearest, in three passes: first-pass objects, then the tracks, then the transparent objects
	 * after sorting.
	 */
	public void render(Graphics3D g3D){
								
		// Both lists are shared static lists that the track calls below fill each frame, so they
		// are emptied first.
		Track.transparentGameObjects.removeAllElements();
		Track.firstPassGameObjects.removeAllElements();
		int numTracks=tracks.size();	
		int startID = currentTrack-1;
		// With 12 tracks and currentTrack 0, startID is 11; i%numTracks wraps the indices past the
		// end back to 0.
		if (startID<0) startID+=numTracks;		
		int endID = startID + Platform.DRAW_DISTANCE;
		
		for (int i=endID ; i>=startID; i--){
			int trackID=i%numTracks;
			Track track=(Track)tracks.elementAt(trackID);		
			track.processFirstPassObjects();	
		}

		for (int i = 0; i<Track.firstPassGameObjects.size() ; i++){
			GameObject go=(GameObject)Track.firstPassGameObjects.elementAt(i);
			go.render(g3D);
		}
		
		for (int i=endID ; i>=startID; i--){
			int trackID=i%numTracks;
			Track track=(Track)tracks.elementAt(trackID);
			track.render(g3D);
		}
		
		// Phase from 0 to 1 in steps of 0.05 per frame that selects the animated texture frame for
		// the plain object below.
		tAcc += 0.05f; if( tAcc > 1.0f ) tAcc = 0.0f;
		
		// Any exception here is logged and rendering goes on.
		try{
			((CGMeshNode)Track.plainObj.referenceTemplate.GetMesh().GetMainMesh()).GetSubMesh(0).m_pTexture1 = EngineObjectsCache.plainAnim.getCurrentAnimTex(tAcc);
		}catch(Exception e){
			android.util.Log.e("PLAIN", "Gdzie plain?");
		}
		
		Track.transparentGameObjects.sort();
		
		for (int i=0; i<Track.transparentGameObjects.size();i++){
			GameObject go=(GameObject)Track.transparentGameObjects.elementAt(i);
			go.render(g3D);
		}
		
		// Places the rotor at the helicopter's rotor slot, spins it and draws both; a
		// NullPointerException skips this step only.
		try{
		CGMesh slot = Track.helikopter.referenceTemplate.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_ROTOR", 0);
		if( slot != null ){
			rotorAngle += 33.3f;
			EngineObjectsCache.rotorObj.SetAngleAxisY(rotorAngle);
    		EngineObjectsCache.rotorObj.SetPosition(slot.getXPosition(), slot.getYPosition(), slot.getZPosition());
    		EngineObjectsCache.rotorObj.Render();
    		Track.helikopter.referenceTemplate.Render();
		}
		}catch(NullPointerException ex){} //obiekt nie wczytany albo brak w modelu
		
	}
	float tAcc = 0.0f;
	
	/**
	 * Squared distance in the XZ plane only; height is ignored.
	 */
	float getSqrDistanceToNP(int naviPointIndex,float [] position){
		NavigationPoint np = getNavigationPoint(naviPointIndex);
		float x = position[0] - np.position[0];
		float z = position[2] - np.position[2];
		return x*x +z*z;
	}

	/**
	 * Checks the next track, then the previous one, then scans all tracks from 0. Stepping back
	 * from the second-to-last track reports a reversed start-line pass, and a full scan that lands
	 * on track 0 reports a forward pass. If nothing matches, currentTrack stays as it was.
	 */
	private void getBackOnTrack(int lastTrackID){
		int numTracks=tracks.size();
		int nextTrackID=(lastTrackID+1)%numTracks;
		int prevTrackID=(lastTrackID-1+numTracks)%numTracks;
		
		if ( ((Track)tracks.elementAt(nextTrackID)).isPointAboveTrack(kartPosition) ){
			currentTrack=nextTrackID;
			Engine.getLocalPlayer().setCurrentTrack( currentTrack );
			Log.DEBUG_LOG(8,"Found current track(next):"+currentTrack + " out of:"+tracks.size());
		}else if( ((Track)tracks.elementAt(prevTrackID)).isPointAboveTrack(kartPosition) ){
			if( currentTrack == Engine.gl.road.tracks.size()-2 ) Engine.getLocalPlayer().passedStartLineReversed();
			currentTrack=prevTrackID;			
			Engine.getLocalPlayer().setCurrentTrack( currentTrack );
			Log.DEBUG_LOG(8,"Found current track(prev):"+currentTrack + " out of:"+tracks.size());
		}else{
			Log.DEBUG_LOG(8,"Did not find closest neighbours,running deep search!");
			for (int i=0;i<tracks.size();i++){
				Track track=(Track)tracks.elementAt(i);
				if (track.isPointAboveTrack(kartPosition)){
					currentTrack=i;
					if( currentTrack == 0 ) Engine.getLocalPlayer().passedStartLine();
					Engine.getLocalPlayer().setCurrentTrack( currentTrack );
					System.out.println("Found current track:"+currentTrack + " out of:"+tracks.size());
					return;
				}
			}			
		}
	}

	/**
	 * Makes tracks 0 to DRAW_DISTANCE visible plus the last track, the one just behind the start.
	 * It does not hide the others first.
	 */
	public void initVisibleStartTracks() {
		for( int i = 0 ; i <= Platform.DRAW_DISTANCE && i < tracks.size() ; ++i ){
			final Track track = (Track) tracks.elementAt(i);
			if( track != null )track.setVisible(true);
		}
		Track lastTrack = (Track) tracks.lastElement();
		lastTrack.setVisible( true );
	}

	/**
	 * Moving from track 0 to the last track counts as crossing the start line in reverse, and from
	 * the last to 0 as a forward crossing; both checks read the player's old track before it
	 * changes.
	 */
	public void updateVisibleTracks( final int newTrackID ) {
		final int numTracks = tracks.size();
		if( Engine.getLocalPlayer().currentTrackID == 0 && newTrackID == tracks.size()-1 ) Engine.getLocalPlayer().passedStartLineReversed();
		if( newTrackID == 0 && Engine.getLocalPlayer().currentTrackID == tracks.size()-1 ) Engine.getLocalPlayer().passedStartLine();
		
		currentTrack = newTrackID;
		clearTracksVisibility();
		int numDrawn = 0 ;
		final int startID = currentTrack - 1;
		final int endID = currentTrack + Platform.DRAW_DISTANCE;
		int trackID;
		// From currentTrack-1 up to but excluding currentTrack+DRAW_DISTANCE, which is
		// DRAW_DISTANCE+1 tracks: with 12 tracks, track 0 and a draw distance of 5, i runs from -1
		// to 4 and marks tracks 11 and 0 to 4.
		for( int i = startID ; i < endID ; ++i ){			
			trackID = (i+numTracks)%numTracks ;
			final Track track = (Track)tracks.elementAt( trackID % numTracks);
			track.setVisible(true);
			// The first LOD_DISTANCE+1 tracks in the window, here 3 and including the one behind,
			// keep full detail; later ones use LOD unless the debug flag forces it.
			track.setLOD( ( numDrawn > LOD_DISTANCE)|DebugConsole.debug_force_LOD );
			++numDrawn;
		}
	}

}
