/*
 * Checks that start-up binds billing and logs two Fyber "SDK started" lines, and that closing
 * removes every purchase receiver and unbinds exactly one service connection.
 */
package com.galvotor.himo2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class StartTest extends AppCase {

	@Test
	public void appStartsWithTheStoreBoundAndClosesCleanly() {
		assertEquals("billing set up against the store", 1, purchaseReceivers());
		assertEquals("ad SDK started", 2, logs("Fyber", "SDK started"));
		controller.pause().stop().destroy();
		assertEquals(0, purchaseReceivers());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}
}
