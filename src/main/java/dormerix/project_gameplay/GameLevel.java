/*
 * Loads a racing level from a binary stream and keeps its background bitmap name, light colours
 * and direction, string parameters, track templates and road. createFromStream replaces the three
 * static template lists, then deSerialize reads, in a fixed order: the background name, nine light
 * floats, the key/value parameters, the template names, and finally the road. The static getters
 * index those lists by track ID, so they always reflect the most recently loaded level.
 * getStartingPosition places karts on a two-wide grid behind the start line, and render draws only
 * the road.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.Graphics3D;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class GameLevel 
{
	
    public static final float RIGHT = 0.3f;
    public static final float LEFT = 0.7f;
    public static final float START_CELL_X_SIZE = 2.8f;
    public static final float START_CELL_Z_SIZE = 1.5f;
    public static final float THE_SAME_LINE_OFFSET = -1.4f;
    public static final int NUM_KARTS_ALONG_Z_AXIS = 2;
    public static final float START_LINE_OFFSET = -24f;
    
	public Hashtable levelParameters = new Hashtable();
	
	public float[] ambientRGB = new float[3];
	
	public float[] directionalRGB = new float[3];
     
	public float[] lightDirection = new float[3];  
	
	public String backgroundBitmapName;

	public Road road;
    
    /**
     * Shared by all instances and kept as three parallel lists: index i in each list belongs to
     * the same template. An entry is null when its object failed to load.
     */
    static private Vector levelTracksTemplates = null;
    static private Vector levelTracksTemplatesLOD = null;
    static private Vector levelTracksTemplateNames = null;
    
	/**
	 * Requires a non-null road. After this call the instance cannot be deserialized again, because
	 * deSerialize writes into the arrays nulled here.
	 */
	public void clean()
	{
	    backgroundBitmapName = null;
	    ambientRGB = null;
	    directionalRGB = null;
	    lightDirection = null;
	    road.clean();
	    road = null;       
	}
	
    public static GameLevel createFromStream(DataInputStream dis) throws IOException 
    {
        // deSerialize appends to these lists, so they must exist before it runs. Fresh lists make
        // the track IDs of this level start at zero.
        levelTracksTemplates = new Vector();
        levelTracksTemplatesLOD = new Vector();
        levelTracksTemplateNames = new Vector();
        
        GameLevel newLevel = new GameLevel();
        newLevel.deSerialize(dis);
        return newLevel;         
    }
    
    
    /**
     * Length-prefixed string: a 4-byte int count followed by that many bytes, decoded with the
     * platform default charset.
     */
    public static String deSerializeString(DataInputStream dis) throws IOException
    {
        // A negative length throws when the array is allocated. readFully throws EOFException if
        // the stream ends before that many bytes arrive.
        int nameStringLength = dis.readInt();
        byte[] rawName = new byte[nameStringLength];
        dis.readFully(rawName, 0, nameStringLength);
        return new String(rawName);
    }
    
	public void deSerialize(DataInputStream dis) throws IOException
	{
		backgroundBitmapName = deSerializeString(dis);
		Log.DEBUG_LOG(16, "Level's background bitmap: " + backgroundBitmapName);
		int i;
		// The floats are stored in stream order, three per array.
		for(i=0; i<3; i++)
			ambientRGB[i] = dis.readFloat();
		for(i=0; i<3; i++)
			directionalRGB[i] = dis.readFloat();		
		for(i=0; i<3; i++)
			lightDirection[i] = dis.readFloat();
        
        int numLevelParameters = dis.readInt();
        for(i=0; i<numLevelParameters; i++)
        {
            String key = deSerializeString(dis);
            String value = deSerializeString(dis);
            // With a duplicate key, the later value replaces the earlier one.
            levelParameters.put(key, value);
            Log.DEBUG_LOG(16, "Level's param (key,val): " + key + "=" + value);
        }
        
        // Each template's name is stored with its object and its LOD object, in the same order.
        int numTracksTemplates = dis.readInt();
        for(i=0; i<numTracksTemplates; i++)
        {
            String trackTemplateName = deSerializeString(dis);
            levelTracksTemplateNames.addElement(trackTemplateName);            
            // A failed load still adds a null, so that the indices stay aligned with the name
            // list.
            levelTracksTemplates.addElement(initializeTrackTemplate(trackTemplateName));
            levelTracksTemplatesLOD.addElement(initializeTrackTemplateLOD(trackTemplateName));
            Log.DEBUG_LOG(16, "Track's template added:" + trackTemplateName);
        }
		// The road is read last and takes whatever level data follows the templates.
		road = Road.createFromStream(dis);
	}
	
	/**
	 * trackID is a signed byte, so only indices 0 to 127 can be reached. A larger value becomes
	 * negative and makes elementAt throw.
	 */
	public static CGObject getTemplateTrackReference(byte trackID)
	{
	    return (CGObject)levelTracksTemplates.elementAt(trackID);
	}
	
    public static CGObject getTemplateTrackReferenceLOD(byte trackID)
    {
        return (CGObject)levelTracksTemplatesLOD.elementAt(trackID);
    }
    
    public static String getTemplateTrackReferenceName(byte trackID)
    {
        return (String)levelTracksTemplateNames.elementAt(trackID);
    }

    public void render(Graphics3D g3D) 
	{
        road.render(g3D);		
	}
	
    /**
     * Loads the same file name as initializeTrackTemplate with a separate CreateObject call, and
     * returns null after logging when loading fails.
     */
    private static CGObject initializeTrackTemplateLOD(String templateFileName)
    {
        CGObject obj = CGObject.CreateObject(templateFileName);
        if(obj == null)
        {
            Log.DEBUG_LOG(16, "Initializetion of track template LOD failed: " + templateFileName);
        }
        return obj;
    }
    
    private static CGObject initializeTrackTemplate(String templateFileName)
    {
        CGObject obj = CGObject.CreateObject(templateFileName);
        if(obj == null)
        {
            Log.DEBUG_LOG(16, "Initializetion of track template failed: " + templateFileName);
        }
        return obj;
    }
	
    /**
     * Even IDs take the right lane, one line further back. For example, ID 3 gives 3/2=1, so out
     * is {-24.7, -1.5, 0.7}, while ID 2 gives {-26.1, 1.5, 0.3}.
     */
    public void getStartingPosition(float[] out, int positionID)
    {
        out[0] = (positionID / NUM_KARTS_ALONG_Z_AXIS - 1) * START_CELL_X_SIZE - LEFT + START_LINE_OFFSET;
        out[1] = -1.5f;
        out[2] = LEFT;
        if(positionID % NUM_KARTS_ALONG_Z_AXIS == 0)
        {
            out[0] = (positionID / NUM_KARTS_ALONG_Z_AXIS - 1) * START_CELL_X_SIZE - LEFT + START_LINE_OFFSET + THE_SAME_LINE_OFFSET;
            out[1] = 1.5f;
            out[2] = RIGHT;
        }
    }
    
    /**
     * Only IDs 0 and 1 have fixed slots; any other ID leaves out unchanged.
     */
    public void getStartingPositionBT(float[] out, int positionID)
    {
        switch(positionID)
        {
                case 0:
                    out[0] = -51.5f;
                    out[1] = -1.5f;
                    out[2] = 0.2f;
                    break;
                case 1:
                    out[0] = -51.5f;
                    out[1] = 1.5f;
                    out[2] = 0.8f;
                    break;
        }
    }
}
