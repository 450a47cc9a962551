/*
 * Declares two getters, each returning a HandlerChain: the main chain and the async chain.
 */
package sse.ngts.common.core.framework.chain;

/**
 * 责任链的执行器，这里相当于消息的接收、读写的方法，类似于 netty 的 ChannelHandlerContext，
 *
 */
public interface ChainService {

	public HandlerChain getChain();

	public HandlerChain getAsyncChain();
}
