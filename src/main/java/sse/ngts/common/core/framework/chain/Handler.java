package sse.ngts.common.core.framework.chain;

import java.util.Map;

/**
 * 
 * {@link HandlerChain} 中的一个节点，干活的地方， handler 之间建立了一个双链表，
 * 双链表的存储关系用 {@link HandlerChain.Entry} 接口表示
 */
public interface Handler {

	/**
	 * 销毁，做一些释放资源的动作
	 * 
	 * @throws Exception
	 */
	void destroy() throws Exception;

	/**
	 * 初始化
	 * 
	 * @throws Exception
	 */
	void init() throws Exception;

	/**
	 * 事件被分配
	 * 
	 * @param nextHandler
	 * @param event
	 * @throws Exception
	 */
	void onEventArrvied(NextHandler nextHandler, Event event) throws Exception;

	/**
	 * 异常被抛出
	 * 
	 * @param nextHandler
	 * @param cause
	 * @throws Exception
	 */
	void onExceptionCaught(NextHandler nextHandler, Throwable cause) throws Exception;

	/**
	 * add 动作完成后调用
	 * 
	 * @param parent
	 * @param name
	 * @param nextHandler
	 * @throws Exception
	 */
	void onPostAdd(HandlerChain parent, String name, NextHandler nextHandler) throws Exception;

	/**
	 * remove 动作完成后调用
	 * 
	 * @param parent
	 * @param name
	 * @param nextHandler
	 * @throws Exception
	 */
	void onPostRemove(HandlerChain parent, String name, NextHandler nextHandler) throws Exception;

	/**
	 * add 动作完成前调用
	 * 
	 * @param parent
	 * @param name
	 * @param nextHandler
	 * @throws Exception
	 */
	void onPreAdd(HandlerChain parent, String name, NextHandler nextHandler) throws Exception;

	/**
	 * remove 动作完成前调用
	 * 
	 * @param parent
	 * @param name
	 * @param nextHandler
	 * @throws Exception
	 */
	void onPreRemove(HandlerChain parent, String name, NextHandler nextHandler) throws Exception;

	/**
	 * 获得共享存储
	 * 
	 * @return
	 */
	public Map<String, Object> getDataArea();

	/**
	 * 设置共享存储
	 * 
	 * @param dataArea
	 */
	public void setDataArea(Map<String, Object> dataArea);

	/**
	 * Represents the next {@link Handler} in the {@link HandlerChain}.
	 */
	interface NextHandler {

		/**
		 * Invokes the {@link Handler#onEventArrvied(NextHandler, Event)} method
		 * of the next {@link Handler} in {@link HandlerChain}
		 * 
		 * @param event
		 * @throws Exception
		 */
		void onEventArrvied(Event event) throws Exception;

		/**
		 * Invokes the {@link Handler#onExceptionCaught(NextHandler, Throwable)}
		 * method
		 * 
		 * @param cause
		 * @throws Exception
		 */
		void onExceptionCaught(Throwable cause) throws Exception;

	}

}
