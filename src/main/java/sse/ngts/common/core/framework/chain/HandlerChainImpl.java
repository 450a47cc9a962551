package sse.ngts.common.core.framework.chain;

/**
 * Synchronous chain: fireEvent runs every handler on the caller's thread.
 */
public class HandlerChainImpl extends AbstractHandlerChain {

	/**
	 * All dispatch comes from AbstractHandlerChain; this class adds only the constructor.
	 */
	public HandlerChainImpl(ChainService service) {
		super(service);
	}
}
