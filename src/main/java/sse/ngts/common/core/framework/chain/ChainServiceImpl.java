package sse.ngts.common.core.framework.chain;

public class ChainServiceImpl implements ChainService {

	private static ChainService instance = null;

	private static HandlerChain chain;
	private static HandlerChain asyncChain;

	/**
	 * Lazy singleton without locking; concurrent first calls can create separate instances.
	 */
	public static ChainService getInstance() {
		if (null == instance) {
			instance = new ChainServiceImpl();
		}
		return instance;
	}

	@Override
	public HandlerChain getChain() {
		// Chains are static, so all instances share the first one created.
		if (chain == null) {
			chain = new HandlerChainImpl(this);
		}
		return chain;
	}

	@Override
	public HandlerChain getAsyncChain() {
		if (asyncChain == null) {
			asyncChain = new HandlerAsyncChainImpl(this);
		}
		return asyncChain;
	}

}
