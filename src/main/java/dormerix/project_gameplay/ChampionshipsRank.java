/*
 * Holds one player's championship standing and moves it through a data stream as an int, then a
 * modified-UTF string; deSerialize must read in the same order that serialize writes.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChampionshipsRank {

	public String playerNick;
	public int 	  totalPoints;
	
	public void serialize (  DataOutputStream dos ) throws IOException{
		dos.writeInt( totalPoints );
		dos.writeUTF( playerNick );		
	}	
	
    public void deSerialize (  DataInputStream dis ) throws IOException{
    	totalPoints = dis.readInt();
    	playerNick = dis.readUTF();
	}
}
