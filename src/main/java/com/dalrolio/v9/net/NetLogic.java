/*
 * Base for queued network jobs. execute runs doExecute unless the job was cancelled, and
 * handleException puts the job back on the engine's queue, replacing whatever was waiting there.
 */
package com.dalrolio.v9.net;

import com.dalrolio.v9.activity.SearchActivity;
import com.dalrolio.v9.app.Engine;

public abstract class NetLogic {
	
	private boolean canceled;

	private boolean working;

	protected abstract void doExecute();

	public boolean cancel() {
		// Cancelling fails once execute has begun, until handleException clears the flag.
		if (working) {
			return false;
		}
		canceled = true;
		return true;
	}

	public void execute() {
		if (!canceled) {
			working = true;
			doExecute();
		}
	}

	public void handleException(Exception exception) {
		if (working) {
			working = false;
		}
		requeue();
	}

	protected void requeue() {
		Engine engine = SearchActivity.getEngine();
		engine.getQueue().put(this);
	}
}
