/*
 * Feeds OpenGLRenderer.onTouch a two-finger sequence. From the touch commands that MsgManager
 * queues, it checks that a move made after the second finger lands is still reported.
 */
package dormerix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.MotionEvent;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;

@RunWith(RobolectricTestRunner.class)
public class OpenGLRendererTouchTest
{
	/**
	 * Builds an event whose pointers have ids 0..n-1, set 300 px apart at y 200 (x 100, 400, ...),
	 * with zero times and flags.
	 */
	private static MotionEvent event(int action, int pointers)
	{
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 + 300 * i;
			coords[i].y = 200;
		}
		return MotionEvent.obtain(0, 0, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	//! Steering with one finger while a second presses boost or brake: the moves still arrive.
	@Test
	public void movesAfterASecondFingerGoesDownAreReported()
	{
		OpenGLRenderer view = new OpenGLRenderer(RuntimeEnvironment.getApplication());
		// The command queue is static, so touches left by earlier tests are cleared first.
		MsgManager.clearTouchCommands();
		view.onTouch(view, event(MotionEvent.ACTION_DOWN, 1));
		// Pointer index 1 goes in the action's index bits, marking a second finger going down.
		view.onTouch(view, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
		view.onTouch(view, event(MotionEvent.ACTION_MOVE, 2));

		int[] types = new int[3];
		for (int i = 0; i < 3; i++)
		{
			TouchCommand tc = MsgManager.getTouchCommand(true);
			assertNotNull("touch " + i, tc);
			types[i] = tc.onPressed;
		}
		// Both downs give onPressed 1, then the move gives 2.
		assertEquals(1, types[0]);
		assertEquals(1, types[1]);
		assertEquals(2, types[2]);
	}
}
