/*
 * A non-reentrant lock built on the object's monitor: lock waits while the flag is set and then
 * sets it, and release clears it and wakes one waiter.
 */
package com.dalrolio.v9.app;

public class Mutex {

	private boolean locked = false;

	public Mutex() {
	}

	public synchronized void lock() {
		while (locked) {
			try {
				wait();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				if (!Thread.currentThread().isAlive()) {
					throw new RuntimeException("Lock Error");
				}
			}
		}
		locked = true;
	}

	public synchronized void release() {
		locked = false;
		notify();
	}
}
