package dormerix.core;

import java.util.LinkedList;

/**
 * Touch and key queues, first in first out. The UI thread adds and the GL thread reads, so every
 * access locks the queue. get...(false) peeks at the head, get...(true) also removes it; both
 * return null on an empty queue.
 */
public class MsgManager {

	/**
	 * Each queue is its own lock, so touches and keys never wait for each other.
	 */
	private static final LinkedList<TouchCommand> m_arrTouches = new LinkedList<TouchCommand>();
	private static final LinkedList<KeyCommand> m_arrKeys = new LinkedList<KeyCommand>();

	public static void onTouch(int x, int y, int type)
	{
		synchronized (m_arrTouches)
		{
			// No limit: events pile up until the GL thread reads them or the queue is cleared.
			m_arrTouches.addLast(new TouchCommand(x, y, type));
		}
	}

	public static TouchCommand getTouchCommand(boolean bRemove)
	{
		synchronized (m_arrTouches)
		{
			if (m_arrTouches.isEmpty())
				return null;
			// A peeked command is the queued object itself, so changing it changes the head of the
			// queue.
			return bRemove ? m_arrTouches.removeFirst() : m_arrTouches.getFirst();
		}
	}

	/**
	 * Drops the head after a peek; does nothing on an empty queue.
	 */
	public static void removeTouchCommand()
	{
		synchronized (m_arrTouches)
		{
			if (!m_arrTouches.isEmpty())
				m_arrTouches.removeFirst();
		}
	}

	public static void clearTouchCommands()
	{
		synchronized (m_arrTouches)
		{
			m_arrTouches.clear();
		}
	}

	public static void onKey(int keyCode, boolean pressed)
	{
		synchronized (m_arrKeys)
		{
			m_arrKeys.addLast(new KeyCommand(keyCode, pressed));
		}
	}

	public static KeyCommand getKeyCommand(boolean bRemove)
	{
		synchronized (m_arrKeys)
		{
			if (m_arrKeys.isEmpty())
				return null;
			return bRemove ? m_arrKeys.removeFirst() : m_arrKeys.getFirst();
		}
	}

	public static void removeKeyCommand()
	{
		synchronized (m_arrKeys)
		{
			if (!m_arrKeys.isEmpty())
				m_arrKeys.removeFirst();
		}
	}

	public static void clearKeyCommands()
	{
		synchronized (m_arrKeys)
		{
			m_arrKeys.clear();
		}
	}
}
