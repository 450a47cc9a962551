/*
 * Contract for a chain of named handlers. Events and exceptions are fired into it, and handlers
 * are placed at either end or beside a named one. Each entry pairs a name and handler with the
 * NextHandler that passes control on. It also gives access to the owning ChainService and a shared
 * data map.
 */
package sse.ngts.common.core.framework.chain;

import java.util.List;
import java.util.Map;

public interface HandlerChain {

	void fireEvent(Event event);

	void fireExceptionCaught(Throwable cause);

	void addFirst(String name, Handler handler);

	void addLast(String name, Handler handler);

	void addBefore(String baseName, String name, Handler handler);

	void addAfter(String baseName, String name, Handler handler);

	Handler remove(String name);

	Handler get(String name);

	List<Entry> getAll();

	ChainService getService();

	Entry getEntry(String name);

	Handler.NextHandler getNextHandler(String name);

	Map<String, Object> getDataArea();

	boolean contains(String name);

	boolean contains(Handler handler);

	void clear();

	@Override
	String toString();

	static interface Entry {
		String getName();

		Handler getHandler();

		Handler.NextHandler getNextHandler();
	}

}
