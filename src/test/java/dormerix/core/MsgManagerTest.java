/*
 * Exercises MsgManager's static touch queue in first-in, first-out order: onTouch appends,
 * getTouchCommand(false) reads the front, removeTouchCommand drops it, and clearTouchCommands
 * empties the queue.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MsgManagerTest {

	// ApplicationData.processTouchCommands: peek with get(false), handle, removeTouchCommand, and
	// clearTouchCommands after the loop.
	@Test
	public void touchQueuePeeksRemovesAndClearsInOrder()
	{
		// The queue is static, so it is emptied first to drop commands left by earlier tests.
		MsgManager.clearTouchCommands();
		MsgManager.onTouch(10, 20, 1);
		MsgManager.onTouch(30, 40, 2);
		MsgManager.onTouch(50, 60, 0);

		TouchCommand first = MsgManager.getTouchCommand(false);
		// A second peek returns the same object, so nothing was dequeued.
		assertSame(first, MsgManager.getTouchCommand(false));
		assertEquals(10, first.areaX);
		assertEquals(20, first.areaY);
		assertEquals(1, first.onPressed);

		MsgManager.removeTouchCommand();
		// The second command, pressed value 2, is now at the front.
		assertEquals(2, MsgManager.getTouchCommand(false).onPressed);

		MsgManager.clearTouchCommands();
		assertNull(MsgManager.getTouchCommand(false));
	}
}
