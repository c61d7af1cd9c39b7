/*
 * Builds a flipbook animation from whole mesh objects, one CGObject per frame, each loaded from a
 * numbered file by CGObject.CreateObject. Each init variant numbers the files in its own way and
 * stops at the first one that fails to load. getCurrentFrameMesh maps a time from 0 to 1 onto the
 * loaded frames and stores the chosen index for getCurrentFrameID.
 */
package dormerix.graphic3d;

import android.util.Log;

import java.util.Vector;

public class CJMeshAnim {
	protected int frameID;
	protected Vector<CGObject> frames;
	protected final float MAX = 1.0f;
	
	public CJMeshAnim()
	{
		frames = new Vector<CGObject>();
	}

	/**
	 * Loads name1.G, name2.G and so on; an exception from a load is only printed, and the loop
	 * moves on to the next number.
	 */
	public void init (String animName) {
			
		int idx = 1;
		String fileName;
		fileName = animName+Integer.toString (idx)+".G";
		
		while (true) {
			CGObject tmp;
			try {
				 tmp = CGObject.CreateObject (fileName);
				 if ( tmp == null ) {
					 Log.e ("Anim", "File = " + fileName+" not found!");
					 break;
				 }
				 
				 frames.add (tmp);
			} catch (Exception e) {
				 e.printStackTrace ();
			 }
			 Log.i ("", "Anim File Name = "+fileName);
			 ++idx;
			 fileName = animName+Integer.toString (idx)+".G";
		 }
		 
	}

	/**
	 * Adds the result even when it is null.
	 */
	public void addFrameObject (String animname) {
		CGObject tmp = CGObject.CreateObject (animname);
		frames.add (tmp);
	}
	
	/**
	 * Loads index 1, then 5, 10, 15 and so on, each named as the prefix, the number and _1.G; a
	 * missing first file is logged and skipped.
	 */
	public void init5 (String animName) {
		
		int idx = 1;
		String fileName;
		fileName = animName+Integer.toString (idx)+"_1.G";
		
		
			CGObject tmp = CGObject.CreateObject (fileName);
	
			if ( tmp == null ) {
				Log.e ("Anim", "File = " + fileName+" not found!");
			}else
				frames.add (tmp);
			// The loop goes on from idx 5 and steps by 5.
			idx = 5;
			fileName = animName+Integer.toString (idx)+"_1.G";
			while (true) {
		 try {
			 tmp = CGObject.CreateObject (fileName);
			 if ( tmp == null ) {
				 Log.e ("Anim", "File = " + fileName+" not found!");
				 break;
			 }
			 
			 frames.add (tmp);
			} catch (Exception e) {
				 e.printStackTrace ();
			 }
			 Log.i ("", "Anim File Name = "+fileName);
			 idx += 5;
			 fileName = animName+Integer.toString (idx)+"_1.G";
		 }
	}
	
	/**
	 * Same scheme, starting at 4 and then going 7, 10, 13 and so on.
	 */
	public void init3 (String animName) {
		
		int idx = 4;
		String fileName;
		fileName = animName+Integer.toString (idx)+"_1.G";
		
		
			CGObject tmp = CGObject.CreateObject (fileName);
	
			if ( tmp == null ) {
				Log.e ("Anim", "File = " + fileName+" not found!");
			}else
				frames.add (tmp);
			// The loop goes on from idx 7 and steps by 3.
			idx = 7;
			fileName = animName+Integer.toString (idx)+"_1.G";
			while (true) {
		 try {
			 tmp = CGObject.CreateObject (fileName);
			 if ( tmp == null ) {
				 Log.e ("Anim", "File = " + fileName+" not found!");
				 break;
			 }
			 
			 frames.add (tmp);
			} catch (Exception e) {
				 e.printStackTrace ();
			 }
			 Log.i ("", "Anim File Name = "+fileName);
			 idx += 3;
			 fileName = animName+Integer.toString (idx)+"_1.G";
		 }
	}

	public int getNumFrames () {
		return frames.size ();
	}

	
	
	/**
	 * Only the upper end is clamped. With 11 frames and a time of 0.55, the index is (int)(10 *
	 * 0.55) = 5; a negative time gives a negative index, which falls back to frame 0.
	 */
	public CGObject getCurrentFrameMesh (float time) {
		
		CGObject object = null;
		
		/* make sure it's not above 1 */
		if (time > MAX)
			time = MAX;
		
		/* Calculate the ID of the Frame of the Mesh that should appear for this Time */
		frameID = (int) ((frames.size ()-1) * time);	

		try {
		object = frames.elementAt (frameID);
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e ("Error Error Error Error Error", "Error IDX = "+frameID+" Size = "+frames.size ());
			// With no frames this fallback throws as well, so at least one frame must be loaded.
			object = frames.elementAt (0);
		}
		
		return object;
	}

	
	
	public int getCurrentFrameID () {
		return frameID;
	}
}
