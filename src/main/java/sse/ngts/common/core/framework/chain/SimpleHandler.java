/*
 * Base event handler that logs any exception it receives and then passes it to the next handler. A
 * subclass that overrides processException and returns false stops the exception at this handler.
 */
package sse.ngts.common.core.framework.chain;

import org.apache.log4j.Logger;

import sse.ngts.common.core.plugin.Plugin;

public class SimpleHandler extends AbstractEventHandler {
	private static final Logger log = Logger.getLogger(SimpleHandler.class);

	protected Plugin plugin;

	public SimpleHandler(Plugin plugin) {
		this.plugin = plugin;
	}

	public SimpleHandler(){
		
	}

	public void onExceptionCaught(NextHandler nextHandler, Throwable cause)
			throws Exception {
		if (processException(cause)) {
			nextHandler.onExceptionCaught(cause);
		}
	}
	
	public boolean processException(Throwable cause) throws Exception {
		if (cause != null) {
			log.error("SimpleHander has exception:",cause);
		}
		return true;
	}

}
