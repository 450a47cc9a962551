/*
 * Calls dispose on the object if it is Disposable; null and other objects are ignored.
 */
package sse.ngts.common.core.dispose;

public class DisposeUtil {
	public static void fireAllDisposable(Object o) {
		if (o == null)
			return;
		if (o instanceof Disposable) {
			((Disposable) o).dispose();
		}
	}
}
