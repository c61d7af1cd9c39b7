/*
 * Ranks by points in reverse: more points counts as less, so an ascending sort places the highest
 * score first; equal points satisfy only lessThanOrEqual.
 */
package dormerix.project_gameplay;

public class CompareChampionshipResults implements Compare
{
	public CompareChampionshipResults()
	{
		
	}

	public boolean lessThan( Object lhs, Object rhs )	
	{		
		
		ChampionshipsRank lhs_  = (ChampionshipsRank)lhs;
		ChampionshipsRank rhs_  = (ChampionshipsRank)rhs;

		return lhs_.totalPoints > rhs_.totalPoints;
	}

	public boolean lessThanOrEqual(  Object lhs,  	Object rhs)	
	{
		
		ChampionshipsRank lhs_  = (ChampionshipsRank)lhs;
		ChampionshipsRank rhs_  = (ChampionshipsRank)rhs;

		return lhs_.totalPoints >= rhs_.totalPoints;
	}
}
