package dormerix.core_gui;

import java.io.DataInputStream;

/**
 * One animation track of a control (translate X or Y, scale or rotation for one screen
 * animation). The keys are baked into one value per 33.33 ms frame, the step that UIButton and
 * UIImage use to index m_arrValues.
 */
public class Animation
{
	/**
	 * Time of the last key in milliseconds, i.e. the length of the track.
	 */
	public int m_nLastKeyTimeInMs;
	
	/**
	 * One value per frame, (int)(m_nLastKeyTimeInMs / 33.33) + 1 entries, never empty.
	 */
	public float[] m_arrValues;
	
	public Animation()
	{
		m_nLastKeyTimeInMs = 0;
		m_arrValues = new float[1];
	}
	
	/**
	 * Animation record, big-endian:
	 *   int32 keyCount;
	 *   keyCount x (int32 timeMs, f32 value), in rising time order.
	 * Values between keys are interpolated linearly; before the first key the first value holds.
	 * No keys gives a still track of value 0.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			int nKeys = dis.readInt();
			int[] arrTimes = new int[nKeys];
			float[] arrValues = new float[nKeys];
			
			for (int i = 0; i < nKeys; i++)
			{
				arrTimes[i] = dis.readInt();
				arrValues[i] = dis.readFloat();
			}
			
			m_nLastKeyTimeInMs = (nKeys > 0) ? arrTimes[nKeys - 1] : 0;
			
			// Example: a last key at 1000 ms gives 1000 / 33.33 = 30.003, so 31 frames, indices
			// 0..30.
			int nFrames = (int)(m_nLastKeyTimeInMs / 33.33F) + 1;
			m_arrValues = new float[nFrames];
			
			int nKey = 0;
			for (int i = 0; i < nFrames; i++)
			{
				if (nKeys == 0)
					break;
				
				float fTime = i * 33.33F;
				
				// Moves to the last key at or before this frame's time; keys come in rising order,
				// so nKey only moves forward.
				while (nKey < nKeys - 1 && arrTimes[nKey + 1] <= fTime)
					nKey++;
				
				// Before the first key, exactly on a key, or after the last key, the key's value
				// holds.
				if (fTime <= arrTimes[nKey] || nKey == nKeys - 1)
				{
					m_arrValues[i] = arrValues[nKey];
				}
				else
				{
					// This branch only runs with key time < fTime < next key time, so the divisor
					// is never 0, even with duplicate times. Example: keys (0 ms, 0) and (100 ms,
					// 10) give 6.666 for frame 2 at 66.66 ms.
					float f = (fTime - arrTimes[nKey]) / (float)(arrTimes[nKey + 1] - arrTimes[nKey]);
					m_arrValues[i] = arrValues[nKey] + (arrValues[nKey + 1] - arrValues[nKey]) * f;
				}
			}
		}
		catch (Exception e)
		{
			// A read that fails does so before either field is assigned, so the previous track
			// stays.
			return false;
		}
		return true;
	}
}
