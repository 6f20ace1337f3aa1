/*
 * Plain JUnit tests of Engine and NetLogic through Logic, which records its name in ran, uses
 * running to prove no two runs overlap, signals started on entry and blocks on release for up to 5
 * s. Tests that need no blocking count release down first.
 */
package com.dalrolio.v9.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrolio.v9.net.NetLogic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class EngineTest {

	private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
	private final AtomicInteger running = new AtomicInteger();
	/**
	 * started tells a test the first logic is inside doExecute. release holds every logic there
	 * until it is counted down once, and after that none block.
	 */
	private final CountDownLatch started = new CountDownLatch(1);
	private final CountDownLatch release = new CountDownLatch(1);

	private class Logic extends NetLogic {
		private final String name;
		private boolean cancelInside;
		private int failures;

		Logic(String name) {
			this.name = name;
		}

		@Override
		protected void doExecute() {
			// running must go from 0 to 1 here, so an overlapping run fails this assertion.
			assertEquals(1, running.incrementAndGet());
			// When cancelInside is set, cancel() runs during execution and its result, false, is
			// appended to the name.
			ran.add(name + (cancelInside ? cancel() : ""));
			started.countDown();
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			running.decrementAndGet();
			// failures drops on each run, so failures = 1 fails only the first run, and
			// handleException sends that run back for another attempt.
			if (failures-- > 0) {
				handleException(new Exception(name));
			}
		}
	}

	/**
	 * Polls for up to 5 s and returns quietly on time-out, leaving the following assertion to
	 * fail.
	 */
	private void waitFor(int count) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; ran.size() < count && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
	}

	@Test
	public void onlyTheNewestWaitingLogicRunsAndOneAtATime() throws Exception {
		Engine engine = new Engine();
		engine.start();
		engine.getQueue().put(new Logic("first"));
		assertTrue(started.await(5, TimeUnit.SECONDS));
		// second and third are queued while first blocks. Only the newest waiting one may run, so
		// second never does.
		engine.getQueue().put(new Logic("second"));
		engine.getQueue().put(new Logic("third"));
		// The pause lets the engine see both queued logics before release, and the later pause
		// gives any extra run time to show up.
		Thread.sleep(100);
		release.countDown();
		waitFor(2);
		Thread.sleep(100);
		engine.stop();
		assertEquals(Arrays.asList("first", "third"), ran);
	}

	@Test
	public void cancelWorksOnlyBeforeExecution() {
		// The release is counted down first, so execute, which records before the next line checks
		// ran, is not held for 5 s.
		release.countDown();
		Logic before = new Logic("before");
		// cancel before execute returns true and turns the later execute into a no-op.
		assertTrue(before.cancel());
		before.execute();
		Logic during = new Logic("during");
		during.cancelInside = true;
		during.execute();
		assertEquals(Arrays.asList("duringfalse"), ran);
	}

	@Test
	public void handleExceptionPutsTheLogicBackOnTheSearchEngine() throws InterruptedException {
		release.countDown();
		Logic failing = new Logic("failing");
		failing.failures = 1;
		// Only the retry runs through the engine, so waitFor gives it time to record the second
		// entry.
		failing.execute();
		waitFor(2);
		assertEquals(Arrays.asList("failing", "failing"), ran);
	}
}
