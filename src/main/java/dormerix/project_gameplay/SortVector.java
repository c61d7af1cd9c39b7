package dormerix.project_gameplay;

import java.util.Vector;

/**
 * A Vector that sort() orders by its Compare, "less" first. Callers add, then sort. The sort is a
 * stable insertion sort that only asks lessThan, so it never fails on an inconsistent Compare
 * (CompareKarts is one) and is quick on the nearly sorted data it gets every frame.
 */
@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
public class SortVector extends Vector
{
	private Compare m_Compare;

	public SortVector(Compare compare)
	{
		m_Compare = compare;
	}

	public synchronized void sort()
	{
		// Works on elementData directly, under the Vector's own lock. An already sorted list of n
		// costs n-1 comparisons.
		for (int i = 1; i < elementCount; i++)
		{
			Object item = elementData[i];
			int j = i - 1;
			// Only a strict "less" moves an item, so equal items keep their order.
			while (j >= 0 && m_Compare.lessThan(item, elementData[j]))
			{
				elementData[j + 1] = elementData[j];
				j--;
			}
			elementData[j + 1] = item;
		}
	}
}
