/*
 * Holds at most one pending object, because put discards whatever was stored before adding. get
 * removes and returns it, or null when the queue is empty.
 */
package com.dalrolio.v9.app;

import java.util.Vector;

public class Queue {

	private Vector store = new Vector();

	public void put(Object object) {
		store.removeAllElements();
		store.addElement(object);
	}

	public Object get() {
		final Object object;
		if (store.size() > 0) {
			object = store.elementAt(0);
			store.removeElementAt(0);
		} else {
			object = null;
		}
		return object;
	}

	public boolean isEmpty() {
		return store.isEmpty();
	}

	public void destroy() {
		store.removeAllElements();
	}
}
