/*
 * Checks SortVector ordering with two comparators. CompareChampionshipResults must put higher
 * totalPoints first and keep equal scores in insertion order. A comparator that answers true to
 * everything must still leave every element in the vector.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SortVectorTest {

	/**
	 * Builds a rank with only totalPoints set, the one field these tests vary.
	 */
	private static ChampionshipsRank rank(int points)
	{
		ChampionshipsRank r = new ChampionshipsRank();
		r.totalPoints = points;
		return r;
	}

	@Test
	public void championshipResultsSortLeaderFirstAndKeepTiesInOrder()
	{
		ChampionshipsRank a = rank(5), b = rank(20), c = rank(10), d = rank(20);
		SortVector v = new SortVector(new CompareChampionshipResults());
		v.addElement(a);
		v.addElement(b);
		v.addElement(c);
		v.addElement(d);
		v.sort();
		assertSame(b, v.elementAt(0));
		assertSame(d, v.elementAt(1));
		assertSame(c, v.elementAt(2));
		assertSame(a, v.elementAt(3));
	}

	// Like CompareKarts for two karts on one piece facing each other: each is "less" than the other.
	@Test
	public void inconsistentCompareStillSortsWithoutLosingElements()
	{
		SortVector v = new SortVector(new Compare()
		{
			public boolean lessThan(Object lhs, Object rhs) { return true; }
			public boolean lessThanOrEqual(Object lhs, Object rhs) { return true; }
		});
		// The sum of 0..39 is 780, so subtracting each sorted element must bring it back to 0.
		int sum = 0;
		for (int i = 0; i < 40; i++)
		{
			v.addElement(Integer.valueOf(i));
			sum += i;
		}
		v.sort();
		assertEquals(40, v.size());
		for (int i = 0; i < 40; i++)
			sum -= (Integer) v.elementAt(i);
		assertEquals(0, sum);
	}
}
