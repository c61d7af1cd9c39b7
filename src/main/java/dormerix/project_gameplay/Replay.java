/*
 * Holds one lap's replay frames in the order they were added.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class Replay 
{
	public Vector replayDataSet= new Vector();

	public void addReplayData(NCU_ReplayFrameData data) 
    {
		replayDataSet.addElement(data);
	}
}
