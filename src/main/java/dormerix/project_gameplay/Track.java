/*
 * Holds one loaded track section: its reference mesh, its world transform and inverse, the game
 * objects placed on it, band slot positions and a collision scene. deSerialize reads the track
 * from a stream, then calls getSlots and CreateCollisionScene, which take band points and
 * collision outlines from mesh slots, so both need the template and objects loaded first. Each
 * frame, render draws the template and opaque objects itself, pushes transparent ones into a
 * shared sorted list, and leaves first-pass objects to the shared list that
 * processFirstPassObjects fills. The static lists and the plainObj and helikopter references are
 * shared by every Track instance.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGMeshSlot;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.Graphics3D;
import dormerix.graphic3d.MatrixF44;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Track {
	/**
	 * Shared by all tracks and ordered by CompareAlphaObjects; render appends transparent objects
	 * each call, and nothing in this class empties it.
	 */
	public static SortVector transparentGameObjects = new SortVector(new CompareAlphaObjects());
    /**
     * Filled by processFirstPassObjects; render skips these objects, leaving them to whatever
     * draws this list.
     */
    public static Vector firstPassGameObjects = new Vector();

    /**
     * Set in deSerialize to the last loaded object with a plain mesh; those objects never enter
     * gameObjects, so this is the only reference this class keeps to them.
     */
    public static GameObject plainObj = null;
    
    /**
     * Set in deSerialize to the last loaded chopper object, which is also added to gameObjects.
     */
    public static GameObject helikopter = null;
    
    public CGObject referenceTemplate;
    public CGObject referenceTemplateLOD;
    
    /**
     * Inverse of transform, computed in deSerialize; null until a track has been read.
     */
    MatrixF44 inverseTransform;

    byte trackID;
    byte trackReversed;

    /**
     * Objects that render draws and CreateCollisionScene scans; plain-mesh objects are filtered
     * out on load, and so are timed objects outside time attack.
     */
    Vector gameObjects = new Vector();
    
    MatrixF44 transform = new MatrixF44();
    
    public float[] boundaryLineStart = new float[3];
    public float[] boundaryLineEnd = new float[3];
    public CollisionScene m_CollisionScene = new CollisionScene();

    boolean isVisible = true;
    boolean isLOD = false;

    public int firstNPIndex = -1;
    
    private int bandID = -1;
    
    public void setBandID(int ID)
    {
    	bandID = ID;
    }
    
    public int getBandID()
    {
    	return bandID;
    }
    
    /**
     * Translations of the numbered band slots in index order, filled by getSlots.
     */
    public Vector bandsLeft = new Vector();
    public Vector bandsRight = new Vector();
    
    public boolean isSlotByName(String name)
    {
    	CGMesh o = referenceTemplate.GetMesh().GetMainMesh().FindInsideByName(name, 0);
    	
    	if(o != null)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Gives null when no mesh has that name, as the cast passes null through; isSlotByName is the
     * check for this.
     */
    public CGMeshSlot getSlotByName(String name)
    {
    	return ((CGMeshSlot)referenceTemplate.GetMesh().GetMainMesh().FindInsideByName(name, 0));
    }
    
    public void getSlots()
    {
    	String nameL = "AA_SLOT_BANDL";
    	String nameR = "AA_SLOT_BANDR";
    	
    	boolean foundL = false;
    	boolean foundR = false;
    	CGMeshSlot tmp = null;
    	
    	Log.DEBUG_LOG(16, "Track Name " + referenceTemplate.GetMesh().GetName());
    	referenceTemplate.SetPosition();
    	
    	int cnt = 0;
    	// Each round probes index cnt on both sides and the loop stops at the first index missing
    	// on both; with L0, L1 and R0, round 0 finds both, round 1 only L1, and round 2 finds none
    	// and stops, so a number missing on both sides ends the scan.
    	do
    	{
    		Log.DEBUG_LOG(16, "Szukanie L = " + nameL + cnt + "R = " + nameR + cnt);
    		
    		foundL = isSlotByName(nameL + cnt);
    		foundR = isSlotByName(nameR + cnt);
    		
    		if(foundL == true)
    		{
    			Log.DEBUG_LOG(16, "Znaleziono L: " + nameL + cnt);
    			tmp = getSlotByName(nameL + cnt);
    			Log.DEBUG_LOG(16, "Pozycja L: X = " + tmp.getXPosition() + " Y " + tmp.getYPosition() + " Z = " + tmp.getZPosition());
    			// Elements 12 to 14 of the slot's initial matrix are its translation, stored as a
    			// point.
    			bandsLeft.addElement(new Vector3D(tmp.m_InitMatrix[12], tmp.m_InitMatrix[13], tmp.m_InitMatrix[14]));
    		}
    		else
    			Log.DEBUG_LOG(16, "Nie znaleziono L: " + nameL + cnt);
    		
    		if(foundR == true)
    		{
    			Log.DEBUG_LOG(16, "Znaleziono R: " + nameR + cnt);
    			tmp = getSlotByName(nameR + cnt);
    			
    			Log.DEBUG_LOG(16, "Pozycja R: X = " + tmp.getXPosition() + " Y " + tmp.getYPosition() + " Z = " + tmp.getZPosition());
    			bandsRight.addElement(new Vector3D(tmp.m_InitMatrix[12], tmp.m_InitMatrix[13], tmp.m_InitMatrix[14]));
    		}
    		else
    			Log.DEBUG_LOG(16, "Nie znaleziono R: " + nameR + cnt);
    		
    		cnt++;
    	}
    	while((foundL == true) || (foundR == true));
    }
    
	/**
	 * Builds an empty track and fills it through deSerialize, so the stream must be positioned at
	 * a track record.
	 */
	public static Track createFromStream(DataInputStream dis) throws IOException {
        Track track = new Track();
        
        track.deSerialize(dis);
        
        return(track);
    }
    
    public MatrixF44 getTransform(){
    	return(transform);    	
    }
    
    public MatrixF44 getInvTransform(){
    	return(inverseTransform);    	
    }
    
    public void setVisible(boolean _visible){
    	isVisible = _visible;    	
    }
    
    public boolean isVisible(){
    	return(isVisible);    	
    }

    /**
     * Stream layout: track ID byte, reversed byte, 16 transform floats, an object count int, then
     * that many GameObject records.
     */
    public void deSerialize(DataInputStream dis) throws IOException {
        int i;
        GameObject go;
        float[] _transform;
        int numTrackObjects;

        trackID = dis.readByte();        
        Log.DEBUG_LOG(16, "Track ID = " + trackID);
        referenceTemplate = CGObject.CreateObject(GameLevel.getTemplateTrackReferenceName(trackID));
        if (referenceTemplate == null) {
            Log.DEBUG_LOG(16, "Referencing track ID: " + trackID + " - FAILED");
        }
        // Built from the same template name as referenceTemplate.
        referenceTemplateLOD = CGObject.CreateObject(GameLevel.getTemplateTrackReferenceName(trackID));
        trackReversed = dis.readByte();
        Log.DEBUG_LOG(16, "Track reversed = " + trackReversed);

        _transform = new float[16];
        for (i = 0; i < 16; i++) {
            _transform[i] = dis.readFloat();
        }
        // The same 16 floats set both the template's matrix and the track transform.
        this.referenceTemplate.SetMatrix(_transform);
        transform = new MatrixF44();
        transform.set(_transform);
        
        inverseTransform = new MatrixF44();
        inverseTransform.set(this.transform);
        inverseTransform.invert();
        
        numTrackObjects = dis.readInt();
        Log.DEBUG_LOG(16, "Num track objects: " + numTrackObjects);
        for (i = 0; i < numTrackObjects; i++) {
            // A null result is skipped, so gameObjects can hold fewer entries than
            // numTrackObjects.
            go = GameObject.createFromStream(dis);                

            if (go != null) 
            {      
            	// Plain meshes, normal or big, go only to plainObj and never to gameObjects.
            	if( go.referenceTemplate.GetMesh().GetName().equals("G/COMMON_TRANSP/AA_PLAIN.G") || go.referenceTemplate.GetMesh().GetName().equals("G/COMMON_TRANSP/AA_PLAIN_BIG.G") )
            	{
            		plainObj = go;
            	}
            	else
            	{
            		if(go.referenceTemplate.GetMesh().GetName().equals("G/SMALL/AA_CHOPPER.G"))
        			{
        				helikopter = go;
        				android.util.Log.i("", "HELIKOPTER");
        			}
            		
            		// timed objects are only kept in game mode 4
            		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_TIMEATTACK || !go.referenceTemplate.GetMesh().GetName().equals("G/COMMON_TRANSP/AA_TIMED.G"))
            		{
            			gameObjects.addElement(go);
            		}
            		
            	}
            }
        }

        Log.DEBUG_LOG(16, "Num track objects: " + numTrackObjects);
        Log.DEBUG_LOG(16, "-------------------------------------- get slots");
        // Run last because both read slots from the template and from the objects loaded above.
        getSlots();
        CreateCollisionScene();
    }
    
    /**
     * Gives each game object that has all four AA_SLOT_CB_1 to AA_SLOT_CB_4 slots a
     * CollisionObject made from the slots' X and Z translations (elements 12 and 14), in slot
     * order; if any slot is missing, the partly filled object is dropped.
     */
    public void CreateCollisionScene()
    {
    	float[] fVec = new float[4];
    	
    	fVec[1] = 0.0f;
    	fVec[3] = 1.0f;
    	
    	CollisionObject co = null;
    	CGMesh m = null;
    	GameObject go = null;
    	
    	int nS = gameObjects.size();
    	for(int i = 0; i < nS; i++)
    	{
    		go = (GameObject)gameObjects.elementAt(i);
            go.referenceTemplate.SetPosition();
            
    		m = go.referenceTemplate.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_1", 12);
    		if(m != null)
    		{
    			co = new CollisionObject();
    			co.m_pGameObject = go;
    			co.Add(m.m_CurrentMatrix[12], m.m_CurrentMatrix[14]);
    			
    			m = go.referenceTemplate.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_2", 12);
        		if(m != null)
        		{
        			co.Add(m.m_CurrentMatrix[12], m.m_CurrentMatrix[14]);
        			
        			m = go.referenceTemplate.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_3", 12);
            		if(m != null)
            		{
            			co.Add(m.m_CurrentMatrix[12], m.m_CurrentMatrix[14]);
            			m = go.referenceTemplate.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_4", 12);
                		if(m != null)
                		{
                			co.Add(m.m_CurrentMatrix[12], m.m_CurrentMatrix[14]);
                			// Edges are built only once the fourth point is in.
                			co.CreateEdges();
                			m_CollisionScene.Add(co);
                		}
            		}
        		}
    		}			
    	}
    }

    public byte getTrackID() {
        return trackID;
    }

    public void setLOD(boolean _isLOD){
    	isLOD = _isLOD;    	
    }

    /**
     * Appends without clearing or checking for duplicates, so calling it twice lists each
     * first-pass object twice.
     */
    public void processFirstPassObjects() {
    	for (int i = 0; i < gameObjects.size(); i++) {
            GameObject go = (GameObject) gameObjects.elementAt(i);
            if(go.isFirstPass()){
            	Track.firstPassGameObjects.addElement(go);
            }
        }
    }

    public void render(Graphics3D g3D) {

    	referenceTemplate.Render();

        GameObject go;
        int i;
        for (i = 0; i < gameObjects.size(); i++) {
            go = (GameObject) gameObjects.elementAt(i);
            // The transparency test comes first, so a transparent object marked first pass is
            // still deferred to the sorted list.
            if(go.isTransparent()) {
            	Track.transparentGameObjects.addElement(go);
            } else {
            	if(!go.isFirstPass() ){
            		go.render(g3D);
            	}
            }
        }
        m_CollisionScene.Render();
    }

    public boolean isPointAboveTrack(float [] position) {
        return true;
    }
}
