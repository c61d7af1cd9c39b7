/*
 * Reads one placed track object: a length-prefixed name, whose file with ".G" appended is loaded
 * as a CGObject, followed by sixteen floats that become its matrix. createFromStream returns null
 * when reading fails, and render and getPosition then act on the loaded template. When the
 * template fails to load, render draws nothing.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.Graphics3D;
import dormerix.graphic3d.MatrixF44;

import java.io.DataInputStream;
import java.io.IOException;

public class GameObject 
{
    public CGObject referenceTemplate;
    
    MatrixF44 transform = new MatrixF44();

	public static GameObject createFromStream(DataInputStream dis)
	{
        GameObject newObject = new GameObject();
        try
        {
            // Any IOException in deSerialize is logged here and turned into a null result, which
            // callers must check for.
            newObject.deSerialize(dis);
        } catch (IOException e)
        {
            Log.DEBUG_LOG(4, "Track object loading failed");
            e.printStackTrace();
            newObject = null;
        }
        return newObject;         
	}
    
	/**
	 * Copies elements 12 to 14 of the template's global matrix. This needs a loaded template,
	 * otherwise it throws a NullPointerException.
	 */
	public void getPosition(float[] pos)
	{
        pos[0] = referenceTemplate.m_GlobalMatrix[12];
        pos[1] = referenceTemplate.m_GlobalMatrix[13];
        pos[2] = referenceTemplate.m_GlobalMatrix[14];	    
	}
    
    public boolean isTransparent()
    {
        return false;
    }

    public boolean isFirstPass()
    {
        return false;
    }
    
	public void deSerialize(DataInputStream dis) throws IOException
	{
        // Uses the same length-prefixed byte format as GameLevel.deSerializeString.
        int nameStringLength = dis.readInt();
        byte[] rawName = new byte[nameStringLength];
        dis.readFully(rawName, 0, nameStringLength);
        String name = new String(rawName);        
        Log.DEBUG_LOG(16, "Track object: " + name);
        referenceTemplate = CGObject.CreateObject(name + ".G");
        if(referenceTemplate == null)
        {
            Log.DEBUG_LOG(16, "Referencing object: " + name + " - FAILED");
        }	    
        float[] _transform = new float[16];
        // All sixteen floats are read even when the template failed to load, so the stream stays
        // positioned at the next object.
        for(int i=0; i<16; i++)
        {
            _transform[i] = dis.readFloat();
        }
        if(referenceTemplate != null)
        	referenceTemplate.SetMatrix(_transform);
	}

	public void render(Graphics3D g3D)
	{
	    if(referenceTemplate != null)
	    	referenceTemplate.Render();
	}
}
