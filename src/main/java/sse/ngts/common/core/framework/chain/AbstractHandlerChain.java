/*
 * Named handler pipeline kept as a doubly linked list between fixed head and tail sentinel
 * entries, with a concurrent name-to-entry map for lookup. Events and exceptions enter at the head
 * entry, and a handler passes them on by calling its entry's NextHandler, which targets the
 * entry's successor at the moment of the call. Additions and removals are synchronized, run the
 * handler's pre and post hooks around the relinking, and give each added handler the chain's
 * shared data area. Throwables raised while delivering an event are rerouted into the exception
 * path from the head, while those raised in the exception path are only logged.
 */
package sse.ngts.common.core.framework.chain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import sse.ngts.common.core.plugin.Plugin;

public abstract class AbstractHandlerChain implements HandlerChain {

	/**
	 * 单个每个节点
	 * 
	 */
	private class EntryImpl implements Entry {
		/**
		 * 节点对应的handler
		 */
		private Handler handler;
		private final String name;
		/**
		 * Successor link; nextHandler reads it at call time, so relinking redirects forwarding
		 * without rebuilding the NextHandler.
		 */
		private EntryImpl nextEntry;
		private Handler.NextHandler nextHandler;
		/**
		 * Predecessor link, used by addBefore, addLast and removal to splice neighbours together;
		 * null only for head.
		 */
		private EntryImpl prevEntry;

		/**
		 * 
		 * @param prevEntry
		 * @param nextEntry
		 * @param name
		 * @param handler
		 */
		private EntryImpl(EntryImpl prevEntry, EntryImpl nextEntry, String name, Handler handler) {
			// Both checks run before any link is touched, so a null handler or name leaves the
			// chain unchanged.
			if (handler == null) {
				throw new NullPointerException("handler");
			}
			if (name == null) {
				throw new NullPointerException("name");
			}

			this.prevEntry = prevEntry;
			this.nextEntry = nextEntry;
			this.name = name;
			this.handler = handler;
			// Each entry gets its own NextHandler, which handlers receive and call to reach
			// whichever entry follows at that moment, including the tail, whose handler drops
			// events.
			this.nextHandler = new Handler.NextHandler() {
				@Override
				public void onEventArrvied(Event event) throws Exception {
					callNextOnEventArrvied(EntryImpl.this.nextEntry, event);
				}

				@Override
				public void onExceptionCaught(Throwable cause) throws Exception {
					callNextExceptionCaught(EntryImpl.this.nextEntry, cause);
				}

			};

		}

		/**
		 * Works like the chain's callNextEventReceived but without its null checks; a null entry
		 * raises a NullPointerException inside the try, which is rerouted into the exception path
		 * from the head like any other failure.
		 */
		private void callNextOnEventArrvied(Entry entry, Event event) {
			try {
				entry.getHandler().onEventArrvied(entry.getNextHandler(), event);
			} catch (Throwable e) {
				fireExceptionCaught(e);
			}
		}

		@Override
		public Handler getHandler() {
			return handler;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Handler.NextHandler getNextHandler() {
			return nextHandler;
		}

		@Override
		public String toString() {
			return getName() + ':' + handler;
		}
	}

	/**
	 * Sentinel handler at the front; fireEvent and fireExceptionCaught both begin by calling it.
	 */
	private static class HeadHandler extends SimpleHandler {

		public HeadHandler(Plugin plugin) {
			super(plugin);
		}
	}

	/**
	 * Sentinel at the end; its onEventArrvied discards events, so forwarding stops here instead of
	 * reaching a null successor.
	 */
	private static class TailHandler extends SimpleHandler {

		public TailHandler(Plugin plugin) {
			super(plugin);
		}

		@Override
		public void onEventArrvied(Handler.NextHandler nextHandler, Event event) throws Exception {
			// 队尾不做任何处理。
		}
	}

	private static final Logger log = Logger.getLogger(AbstractHandlerChain.class);

	/**
	 * User entries always sit strictly between the two sentinels, which are never put in
	 * name2entry and so cannot be looked up or removed by name.
	 */
	private final EntryImpl head;
	/**
	 * Index of user entries by name; register and deregister0 keep its keys in step with the
	 * linked entries.
	 */
	private final Map<String, Entry> name2entry = new ConcurrentHashMap<String, Entry>();
	private final ChainService service;

	private final EntryImpl tail;

	/**
	 * One map shared by the chain and every handler registered on it, handed to each handler in
	 * register.
	 */
	private Map<String, Object> dataArea = new ConcurrentHashMap<String, Object>();

	/**
	 * Creates a new (empty) {@link HandlerChain} for the specified service.
	 * 
	 * @param service
	 *            the service that hold the chain.
	 */
	protected AbstractHandlerChain(ChainService service) {
		if (service == null) {
			throw new NullPointerException("service");
		}

		this.service = service;
		// The tail is built with head as its predecessor, then head is pointed at tail, so an
		// empty chain is just the two sentinels linked to each other.
		head = new EntryImpl(null, null, "head", new HeadHandler(null));
		tail = new EntryImpl(head, null, "tail", new TailHandler(null));
		head.nextEntry = tail;

	}

	@Override
	public Map<String, Object> getDataArea() {
		return this.dataArea;
	}

	/**
	 * 在指定的节点之后添加
	 * */
	@Override
	public synchronized void addAfter(String baseName, String name, Handler handler) {
		// The base name must exist and the new name must be free, otherwise
		// IllegalArgumentException is thrown before anything changes.
		EntryImpl baseEntry = checkOldName(baseName);
		checkAddable(name);
		register(baseEntry, name, handler);
	}

	/**
	 * 在指定的节点之前添加
	 */
	@Override
	public synchronized void addBefore(String baseName, String name, Handler handler) {
		EntryImpl baseEntry = checkOldName(baseName);
		checkAddable(name);
		// Inserting after the base's predecessor places the new entry directly before the base.
		register(baseEntry.prevEntry, name, handler);
	}

	/**
	 * 新通道创建在头结点之后
	 * */
	@Override
	public synchronized void addFirst(String name, Handler handler) {
		checkAddable(name);
		register(head, name, handler);
	}

	/**
	 * 新通道创建在尾节点之前
	 * */
	@Override
	public synchronized void addLast(String name, Handler handler) {
		checkAddable(name);
		// Inserting after the tail's predecessor puts the entry last, just ahead of the tail.
		register(tail.prevEntry, name, handler);
	}

	/**
	 * 执行 handler 的 onEventArrvied 方法，trunk 级别的异常被捕获
	 * 
	 * 
	 * @param entry
	 * @param event
	 */
	private void callNextEventReceived(Entry entry, Event event) {
		// A missing entry or handler is logged with a NullPointerException to record the stack,
		// and the event is dropped.
		if (entry == null || entry.getHandler() == null) {
			log.warn("callNextEventReceived warning," + (entry == null ? "entry null" : "entry.getHandler() null"),
					new NullPointerException());
			return;
		}
		// A throwable from the head handler becomes an exception event fired from the head instead
		// of reaching the caller of fireEvent.
		try {
			entry.getHandler().onEventArrvied(entry.getNextHandler(), event);
		} catch (Throwable e) {
			// 如果对象为空，将会报错，这地方可以捕获，
			fireExceptionCaught(e);
		}

	}

	private void callNextExceptionCaught(Entry entry, Throwable cause) {
		if (entry == null || entry.getHandler() == null) {
			log.warn("callNextExceptionCaught warning," + (entry == null ? "entry null" : "entry.getHandler() null"),
					new NullPointerException());
			return;
		}
		// Failures in the exception path are only logged, so they are never fed back into the
		// chain and cannot loop.
		try {
			entry.getHandler().onExceptionCaught(entry.getNextHandler(), cause);
		} catch (Throwable e) {
			// 如果对象为空，将会报错，这地方可以捕获，
			log.warn("", e);
		}

	}

	/**
	 * 不能使用重复的name
	 * 
	 * @param name
	 */
	private void checkAddable(String name) {
		// ConcurrentHashMap rejects null keys, so a null name throws NullPointerException here
		// rather than IllegalArgumentException.
		if (name2entry.containsKey(name)) {
			throw new IllegalArgumentException("Other filter is using the same name '" + name + "'");
		}
	}

	/**
	 * 检查前一个 name 是否存在
	 * 
	 * @param baseName
	 * @return
	 */
	private EntryImpl checkOldName(String baseName) {
		// A null baseName likewise makes get throw NullPointerException instead of the
		// IllegalArgumentException below.
		EntryImpl e = (EntryImpl) name2entry.get(baseName);
		if (e == null) {
			throw new IllegalArgumentException("Unknown filter name:" + baseName);
		}
		return e;
	}

	@Override
	public synchronized void clear() {
		// The keys are copied first because remove changes name2entry during the loop; a handler
		// whose removal fails stays in the chain.
		Iterator<String> it = new ArrayList<String>(name2entry.keySet()).iterator();
		while (it.hasNext()) {
			remove(it.next());
		}
	}

	// 文档 Return true if and only if this chain contains an entry with the
	// specified handler in the chain entries' handler property.
	@Override
	public boolean contains(Handler handler) {
		// Identity comparison over user entries only, walking from head to tail, so the sentinels
		// are never matched.
		EntryImpl e = this.head.nextEntry;
		while (e != tail) {
			if (e.getHandler() == handler) {
				return true;
			}
			e = e.nextEntry;
		}
		return false;
	}

	@Override
	public boolean contains(String name) {
		return getEntry(name) != null;
	}

	private void deregister(EntryImpl entry) throws Exception {
		Handler handler = entry.getHandler();
		// onPreRemove runs while the entry is still linked and onPostRemove after it is gone; if
		// onPreRemove throws, the entry is never unlinked, and if onPostRemove throws, it is
		// already unlinked.
		handler.onPreRemove(this, entry.getName(), entry.getNextHandler());
		deregister0(entry);
		handler.onPostRemove(this, entry.getName(), entry.getNextHandler());
	}

	/**
	 * 节点被删除
	 * 
	 * @param entry
	 */
	private void deregister0(EntryImpl entry) {
		// Joins the neighbours to each other; the removed entry keeps its own links, so a
		// NextHandler taken from it still reaches its old successor.
		EntryImpl prevEntry = entry.prevEntry;
		EntryImpl nextEntry = entry.nextEntry;
		prevEntry.nextEntry = nextEntry;
		nextEntry.prevEntry = prevEntry;

		name2entry.remove(entry.name);
	}

	@Override
	public void fireEvent(final Event event) {
		// Delivery is a chain of direct calls on the caller's thread, starting with the head
		// handler.
		callNextEventReceived(head, event);
	}

	@Override
	public void fireExceptionCaught(Throwable cause) {
		callNextExceptionCaught(head, cause);
	}

	@Override
	public Handler get(String name) {
		Entry e = name2entry.get(name);
		if (e == null) {
			return null;
		}
		return e.getHandler();
	}

	@Override
	public List<Entry> getAll() {
		List<Entry> list = new ArrayList<Entry>();
		// Returns a new list of the user entries in delivery order, leaving out head and tail.
		EntryImpl e = head.nextEntry;
		while (e != tail) {
			list.add(e);
			e = e.nextEntry;
		}
		return list;
	}

	@Override
	public Entry getEntry(String name) {
		Entry e = name2entry.get(name);
		if (e == null) {
			return null;
		}
		return e;
	}

	@Override
	public Handler.NextHandler getNextHandler(String name) {
		return null;
	}

	@Override
	public ChainService getService() {
		return service;
	}

	private void register(EntryImpl prevEntry, String name, Handler handler) {
		// The new entry points at its future neighbours, but they do not point back yet, so during
		// onPreAdd it is outside the chain while its NextHandler already reaches the future
		// successor.
		EntryImpl newEntry = new EntryImpl(prevEntry, prevEntry.nextEntry, name, handler);
		// The handler gets the shared data area before onPreAdd runs and keeps it even if the add
		// fails.
		handler.setDataArea(this.getDataArea());
		try {
			// An onPreAdd failure leaves the handler unlinked and is raised to the caller.
			handler.onPreAdd(this, name, newEntry.getNextHandler());
		} catch (Exception e) {
			throw new IllegalStateException("onPreAdd failed for '" + name + "'", e);
		}

		// The successor's back link must be set before prevEntry.nextEntry is overwritten, because
		// that field is the only path to the successor.
		prevEntry.nextEntry.prevEntry = newEntry;
		prevEntry.nextEntry = newEntry;
		name2entry.put(name, newEntry);

		try {
			handler.onPostAdd(this, name, newEntry.getNextHandler());
		} catch (Exception e) {
			// A failing onPostAdd unlinks the entry again and is raised to the caller.
			deregister0(newEntry);
			throw new IllegalStateException("onPostAdd failed for '" + name + "'", e);
		}
	}

	@Override
	public synchronized Handler remove(String name) {
		// Unknown names return null without calling any hook.
		EntryImpl e = (EntryImpl) name2entry.get(name);
		if (e == null) {
			return null;
		}
		try {
			// Removal failures are printed; a handler that stayed linked is not returned.
			deregister(e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// For example, if onPreRemove throws, the entry stays mapped and null is returned; if
		// onPostRemove throws, the entry was already unmapped and the handler is returned.
		return name2entry.get(name) == e ? null : e.getHandler();
	}

	@Override
	public String toString() {
		// The walk starts at head and ends after tail, whose next link is null, so both sentinels
		// are listed too.
		EntryImpl entry = head;
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getName() + " all handlers\n");
		sb.append("--------------------------------\n");
		while (entry != null) {
			sb.append(entry.toString() + "\n");
			entry = entry.nextEntry;
		}
		sb.append("--------------------------------\n");
		return sb.toString();
	}

}
