/*
 * Lazily creates one HandlerChainImpl and one HandlerAsyncChainImpl, each bound to this service
 * and returned on every later call. The chains are held in static fields, so all instances share
 * them, and the instance whose getter runs first becomes the service they are bound to.
 */
package sse.ngts.common.core.framework.chain;

public class ChainServiceImpl implements ChainService {

	private static ChainService instance = null;

	private static HandlerChain chain;
	private static HandlerChain asyncChain;

	/**
	 * Lazy singleton, locked so that concurrent first calls create one instance.
	 */
	public static synchronized ChainService getInstance() {
		if (null == instance) {
			instance = new ChainServiceImpl();
		}
		return instance;
	}

	@Override
	public synchronized HandlerChain getChain() {
		if (chain == null) {
			chain = new HandlerChainImpl(this);
		}
		return chain;
	}

	@Override
	public synchronized HandlerChain getAsyncChain() {
		if (asyncChain == null) {
			asyncChain = new HandlerAsyncChainImpl(this);
		}
		return asyncChain;
	}

}
