/*
 * Model base whose fire methods notify every listener in one static list shared by all subclasses
 * and instances, so a listener added once hears about every ListenedModel. Listeners are called in
 * registration order on the caller's thread. Adding the same listener twice keeps a single entry.
 */
package sse.ngts.common.core.model;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenedModel extends Model {

	/**
	 * This is a plain ArrayList with no locking. Adding or removing a listener from inside a fire
	 * loop makes the for-each throw ConcurrentModificationException.
	 */
	private static List<ModelListener> listeners = new ArrayList<ModelListener>();

	public static void addListener(ModelListener l) {
		if (listeners.contains(l)) {
			return;
		} else {
			listeners.add(l);
		}
	}

	public static void removeListener(ModelListener l) {
		if (!listeners.contains(l)) {
			return;
		} else {
			listeners.remove(l);
		}
	}

	public void fireUpdateEvt() {
		for (ModelListener l : listeners) {
			l.modelChanged(this);
		}
	}

	public void fireDeleteEvt() {
		for (ModelListener l : listeners) {
			l.modelRemoved(this);
		}
	}

	public void fireAddEvt() {
		for (ModelListener l : listeners) {
			l.modelAdded(this);
		}
	}

	public void fireSucceedEvt() {
		for (ModelListener l : listeners) {
			l.modelSucceed(this);
		}
	}

	public void fireFailEvt() {
		for (ModelListener l : listeners) {
			l.modelFailed(this);
		}
	}

}
