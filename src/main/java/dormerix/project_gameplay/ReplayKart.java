/*
 * Plays a ghost kart that replays the previous lap's recorded frames, interpolating position and
 * rotation by elapsed time. Two static Replay buffers are shared by every instance: one gathers
 * the current lap, and swapBuffers promotes it to the previous-lap buffer that onUpdate reads and
 * isVisible checks. Playback runs only between play() and pause().
 */
package dormerix.project_gameplay;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ReplayKart extends Kart 
{	
	private static Replay currentLapReplay=new Replay();
	private static Replay previousLapReplay=new Replay();
	/**
	 * Index of the next sample; starting at 1 keeps index frame-1 valid as the previous sample.
	 */
	int frame;
	boolean play;
	
	float timeFromStart;
	
	public static void reset()
    {
		currentLapReplay=new Replay();
		previousLapReplay=new Replay();
	}
	
	public ReplayKart()
    {
		super();
		frame=1;
		play=false;
		timeFromStart=0;
	}

	public void onNextTrack(int newTrack)
    {
	}

	public int getDamage(int damageType)
    {
        return 0;
    }

	public void play()
    {
		play=true;	
	}
	
	public void pause()
    {
		play=false;
	}

	public void onUpdate(float deltaTime)
    {
		if(play)
        {		
            float dt=deltaTime;
            int npDif=currentNaviPoint-Engine.getLocalPlayer().currentNaviPoint;
            // slow the ghost down when it gets too far ahead of the player
            if(npDif>4)
                dt/=npDif-4;
            // With the ghost 6 navi points ahead, dt was divided by 2, so the replay clock runs at
            // half speed.
            timeFromStart+=dt;

            // Needs at least two samples, and stops updating once frame reaches the last index.
            if(frame<previousLapReplay.replayDataSet.size()-1)
            {
                int currentTime=(int)(timeFromStart*1000.0f);
                NCU_ReplayFrameData next=(NCU_ReplayFrameData)previousLapReplay.replayDataSet.elementAt(frame);
                Log.DEBUG_LOG(16,"Rep:"+frame+","+previousLapReplay.replayDataSet.size()+","+currentTime+","+next.time);
                // Advance to the first sample whose time is not before the current time in
                // milliseconds, never past the last one.
                while(next.time<currentTime && frame<previousLapReplay.replayDataSet.size()-1)
                {
                    frame++;
                    next=(NCU_ReplayFrameData)previousLapReplay.replayDataSet.elementAt(frame);
                }
                NCU_ReplayFrameData prev=(NCU_ReplayFrameData)previousLapReplay.replayDataSet.elementAt(frame-1);
                float t=(next.time-prev.time);
                float tc=(currentTime-prev.time);
                // Example: prev at 1000 ms, next at 1100 and current 1025 give inter 0.25, a
                // quarter of the way from prev to next.
                float inter=tc/t;
                position[0]=next.x*inter+prev.x*(1.0f-inter);
                position[1]=next.y*inter+prev.y*(1.0f-inter);
                position[2]=next.z*inter+prev.z*(1.0f-inter);
                rotation=next.rotation*inter+prev.rotation*(1.0f-inter);
                currentNaviPoint = Engine.gl.road.getNearestNaviPoint(position[0], position[2]);			
            }		
		}
	}

	public boolean isVisible()
    {
		if(UserData.ghostEnabled && previousLapReplay.replayDataSet.size()>0)
			return true;
		return false;
	}

	public static void swapBuffers() 
    {
		Log.DEBUG_LOG(16,"Swapping time attack buffers!");
		// An empty current lap keeps the older ghost rather than replacing it with nothing.
		if(currentLapReplay.replayDataSet.size()>0)
        {
			Log.DEBUG_LOG(16,"Buffers swapped.Replay size="+currentLapReplay.replayDataSet.size());
			previousLapReplay=currentLapReplay;
			currentLapReplay=new Replay();
		}
	}

	public static void clearCurrentReplay() 
    {
		currentLapReplay=new Replay();
	}

    public static void storeFrame(float x, float y, float z, float rotation, long time, float currentSpeed)
    {

        
    }

	public void serialize(DataOutputStream output) throws IOException
    {
	}
	
	public void deSerialize(DataInputStream input) throws IOException
    {
	}

}
