/*
 * Orders karts for race standings. If both karts finished maxNumLaps, the lower totalTime comes
 * first. Otherwise more finished laps wins, then a higher currentTrackID, then relative heading.
 */
package dormerix.project_gameplay;

public class CompareKarts implements Compare {
	private int maxNumLaps = 1;
	int numTracks;
	public CompareKarts(int maximumNumberOfLaps, int _numTracks){
		numTracks = _numTracks;
		maxNumLaps = maximumNumberOfLaps;
	}

	public boolean lessThan(Object _lhs, Object _rhs){
		
		Kart lhs = (Kart) _lhs;
		Kart rhs = (Kart) _rhs;
		
		boolean result = true;
		
		if(lhs.numFinishedLaps == maxNumLaps && rhs.numFinishedLaps == maxNumLaps){ //if both karts finished all the laps, make fastest one the winner.
			result = (lhs.totalTime < rhs.totalTime);
		} else if(lhs.numFinishedLaps < rhs.numFinishedLaps) {
			result = false;
		} else if(lhs.numFinishedLaps > rhs.numFinishedLaps) {
			result = true;
		} else{
			if(lhs.currentTrackID > rhs.currentTrackID) {
				result = true;
			} else if(lhs.currentTrackID < rhs.currentTrackID) {
				result = false;
			} else {
				// With equal laps and track ID, lhs counts as less when rhs lies ahead of its
				// heading (a positive dot); this tie-break is strict in both methods.
				float orientationDot = getKartToKartOrientation(lhs, rhs);
				result = (orientationDot > 0.0f) ? true : false;
			}
		}

		return result;
	}
	
	public boolean lessThanOrEqual(  Object _lhs, Object _rhs)	{
	
		Kart lhs = (Kart) _lhs;
		Kart rhs = (Kart) _rhs;
		
		boolean result = true;
		if(lhs.numFinishedLaps == maxNumLaps && rhs.numFinishedLaps == maxNumLaps){ //if both karts finished all the laps, make fastest one the winner.
			result = (lhs.totalTime <= rhs.totalTime);
		} else if(lhs.numFinishedLaps < rhs.numFinishedLaps) {
			result = false;
		} else if(lhs.numFinishedLaps > rhs.numFinishedLaps) {
			result = true;
		} else{
			if(lhs.currentTrackID > rhs.currentTrackID) {
				result = true;
			} else if(lhs.currentTrackID < rhs.currentTrackID) {
				result = false;
			} else {
				float orientationDot = getKartToKartOrientation(lhs, rhs);
				result = (orientationDot > 0.0f) ? true : false;
			}
		}
		
		return result;
	}	
	
	/**
	 * Builds lhs's heading in X-Z as (cos, sin) of its rotation in degrees, normalises the vector
	 * to rhs, and returns their dot in -1..1; rotation 0 with rhs on +X gives 1. Karts at the same
	 * spot give 0/0, which is NaN, so the comparison yields false.
	 */
	private float getKartToKartOrientation(Kart lhs, Kart rhs){ //left kart facing more towards the location of the right kart returns 1.0f
		
		float dirX = (float) Math.cos(Math.toRadians(lhs.rotation) );
		float dirZ = (float) Math.sin(Math.toRadians(lhs.rotation) );
		float xToBot = (rhs.position[0] - lhs.position[0]);
		float zToBot = rhs.position[2] - lhs.position[2];
		float distance = xToBot * xToBot + zToBot * zToBot;
		
		distance = (float) Math.sqrt( distance );
		
		xToBot /= distance;
		zToBot /= distance;
		return xToBot * dirX + zToBot * dirZ;
	}
}
