package com.dalrolio.v9.app;

public class Mutex {

	private boolean mutex = false;

	public Mutex() {
	}

	/**
	 * Blocks while another caller holds the flag. Interrupts are logged and the wait loop resumes.
	 */
	public synchronized void lock() {
		while (mutex) {
			try {
				wait();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				if (!Thread.currentThread().isAlive()) {
					throw new RuntimeException("Lock Error");
				}
			}
		}
		mutex = true;
	}

	public synchronized void release() {
		mutex = false;
		// Wakes one waiter, which checks the flag again in its loop.
		notify();
	}
}
