/*
 * Base Handler whose lifecycle and chain hooks do nothing; subclasses change routing by overriding
 * filterEvent and processEvent. A filtered event goes straight to the next handler; otherwise
 * processEvent decides, with true passing it on and false stopping it here. With neither method
 * overridden, every non-null event is passed on, and exceptions from processEvent propagate to the
 * caller.
 */
package sse.ngts.common.core.framework.chain;

import java.util.Map;

public abstract class AbstractEventHandler implements Handler {

	private Map<String, Object> dataArea;

	@Override
	public void destroy() throws Exception {
	}

	@Override
	public void init() throws Exception {
	}

	@Override
	public void onEventArrvied(NextHandler nextHandler, Event event) throws Exception {
		if (event == null)
			return;

		// 被过滤的事件不经处理直接传给下一个节点
		boolean fired = filterEvent(event);
		if (!fired) {
			fired = processEvent(event);
			if (!fired)
				return;
		}
		nextHandler.onEventArrvied(event);
	}

	/**
	 * The cause is not forwarded, so the exception path ends at any handler that keeps this
	 * default.
	 */
	@Override
	public void onExceptionCaught(NextHandler nextHandler, Throwable cause) throws Exception {

	}

	@Override
	public void onPostAdd(HandlerChain parent, String name, NextHandler nextHandler) throws Exception {
	}

	@Override
	public void onPostRemove(HandlerChain parent, String name, NextHandler nextHandler) throws Exception {
	}

	@Override
	public void onPreAdd(HandlerChain parent, String name, NextHandler nextHandler) throws Exception {
	}

	@Override
	public void onPreRemove(HandlerChain parent, String name, NextHandler nextHandler) throws Exception {
	}

	protected boolean filterEvent(Event event) {
		return false;
	}

	protected boolean processEvent(Event event) throws Exception {
		return true;
	}

	@Override
	public Map<String, Object> getDataArea() {
		return dataArea;
	}

	/**
	 * AbstractHandlerChain.register passes its shared map in here before the handler is linked.
	 */
	@Override
	public void setDataArea(Map<String, Object> dataArea) {
		this.dataArea = dataArea;
	}
}
