package sse.ngts.common.core.dispose;

/**
 * Objects that release resources when closed.
 */
public interface Disposable {
	/**
	 * an object is no longer required, so normally used in a closing
	 * situation.It releases any of the remaining resources that it uses.
	 */
	void dispose();
}
