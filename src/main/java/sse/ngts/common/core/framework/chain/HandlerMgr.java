/*
 * Process-wide singleton that records handlers by name. Each new registration is appended to the
 * end of both the synchronous and the asynchronous chain of ChainServiceImpl, so both chains hold
 * handlers in registration order. A repeated name or handler instance is refused with a warning
 * log and an error dialog, and neither chain changes.
 */
package sse.ngts.common.core.framework.chain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

import sse.ngts.common.core.IHandlerMgr;

public class HandlerMgr implements IHandlerMgr {
	private static HandlerMgr instance = new HandlerMgr();
	private static final Logger log = Logger.getLogger(HandlerMgr.class);

	public static HandlerMgr getInstance() {
		return instance;
	}

	private Map<String, Handler> map = new ConcurrentHashMap<String, Handler>();

	private HandlerMgr() {

	}

	private void addToChain(String name, Handler hdl) {
		// A handler counts as a duplicate if it equals one stored under any name, since
		// containsValue scans every entry.
		if (!map.containsKey(name) && !map.containsValue(hdl)) {
			map.put(name, hdl);

			ChainServiceImpl.getInstance().getChain().addLast(name, hdl);
			ChainServiceImpl.getInstance().getAsyncChain().addLast(name, hdl);
		} else {
			log.warn("duplicate register Handler " + name);
			ErrorInfo ef = new ErrorInfo("Error", "duplicate register Handler "
					+ name, null, null,
					new Exception(name + " duplicate"),
					Level.SEVERE, null);
			JXErrorPane.showDialog(null, ef);
		}
	}

	/**
	 * Writes both chains' text form at debug level only, so nothing shows unless debug logging is
	 * on for this class.
	 */
	public void outputChainInfo() {
		log.debug(ChainServiceImpl.getInstance().getChain().toString());
		log.debug(ChainServiceImpl.getInstance().getAsyncChain().toString());
	}


	public void registerHandler(String name, Handler hdl) {
		addToChain(name, hdl);
	}

}
