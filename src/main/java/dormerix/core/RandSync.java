package dormerix.core;

import java.util.Random;

/**
 * Shared pseudo-random sequence; the same start value gives the same numbers.
 */
public class RandSync {

	private static Random m_Random = new Random();

	public static void Init()
	{
		// A fresh unseeded generator; call SetStartValue after it to repeat a sequence.
		m_Random = new Random();
	}

	public static void SetStartValue(int nSeed)
	{
		m_Random.setSeed(nSeed);
	}

	//! A number in 0..n-1.
	public static int nextInt(int n)
	{
		// n must be above 0, or Random.nextInt throws IllegalArgumentException.
		return m_Random.nextInt(n);
	}
}
