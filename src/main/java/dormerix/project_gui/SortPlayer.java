/*
 * Orders karts by absolute lap time, fastest first, for sorting.
 */
package dormerix.project_gui;

import dormerix.project_gameplay.Kart;

class SortPlayer implements Comparable<SortPlayer> {
	public SortPlayer(Kart k) {
		kart = k;
	}
	
	Kart kart;
	
	@Override
	public int compareTo(SortPlayer another) {
		int res = 0;
		// Equal times keep res at 0.
		if (kart.getAbsoluteLapTime() != another.kart.getAbsoluteLapTime()) {
			if (kart.getAbsoluteLapTime() < another.kart.getAbsoluteLapTime()) {
				res = -1;
			} else if (kart.getAbsoluteLapTime() > another.kart.getAbsoluteLapTime()) {
				res = 1;
			}
			
		}
		return res;
		 
	}
}
