/*
 * Runs queued NetLogic jobs in the background. start launches a thread that polls the queue every
 * 10 ms and, when the queue holds something, starts a worker thread that drains it, running each
 * job under the shared Mutex. stop clears the flag that both loops check.
 */
package com.dalrolio.v9.app;

import com.dalrolio.v9.net.NetLogic;

public class Engine {

	/**
	 * Static, so each new Engine replaces the lock used by every instance.
	 */
	private static Mutex lock;

	private volatile boolean running = false;

	private Queue queue;

	public Engine() {
		lock = new Mutex();
		queue = new Queue();
	}

	public Queue getQueue() {
		return queue;
	}

	public void start() {
		running = true;
		new Thread() {
			public void run() {
				while (running) {
					if (!queue.isEmpty()) {
						process(queue);
					}
					try {
						sleep(10);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			};
		}.start();
	}

	public void stop() {
		this.running = false;
	}

	private void process(final Queue queue) {
		new Thread() {
			@Override
			public void run() {
				NetLogic logic = (NetLogic) queue.get();
				while ((logic != null) && running) {
					lock.lock();
					try {
						logic.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					lock.release();
					logic = (NetLogic) queue.get();
				}
			}
		}.start();
	}
}
