/*
 * Checks HandlerChainImpl's placement and flow rules using Recorder handlers that log their names
 * and append them to the event data. It then checks that an exception thrown by one handler
 * reaches processException of a handler earlier in the chain.
 */
package sse.ngts.common.core.framework.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChainRulesTest {
	private final List<String> seen = new ArrayList<String>();

	/**
	 * An inner class, so every instance writes to the test's seen list; filter true makes the
	 * chain skip it, and pass false stops the event after it.
	 */
	private class Recorder extends AbstractEventHandler {
		private final String name;
		private final boolean filter;
		private final boolean pass;

		Recorder(String name, boolean filter, boolean pass) {
			this.name = name;
			this.filter = filter;
			this.pass = pass;
		}

		@Override
		protected boolean filterEvent(Event event) {
			return filter;
		}

		@Override
		protected boolean processEvent(Event event) {
			seen.add(name);
			event.setData(event.getData() + name);
			return pass;
		}
	}

	@Test
	public void handlersRunInTheirPlacesAndMayFilterOrStop() {
		// Builds up to a, b, c, d, e: addBefore and addAfter place a handler relative to a named
		// one, while addFirst and addLast place it at the ends.
		HandlerChain chain = new HandlerChainImpl(ChainServiceImpl.getInstance());
		chain.addLast("b", new Recorder("b", false, true));
		chain.addFirst("a", new Recorder("a", false, true));
		chain.addLast("d", new Recorder("d", false, true));
		chain.addBefore("d", "c", new Recorder("c", false, true));
		chain.addAfter("d", "e", new Recorder("e", false, true));
		Event event = new SimpleEvent(1, "", this, null);
		chain.fireEvent(event);
		assertEquals("[a, b, c, d, e]", seen.toString());
		assertEquals("abcde", event.getData());

		seen.clear();
		chain.remove("a");
		// The order is now skip, b, c, stop, d, e; skip is filtered out and stop ends the run, so
		// d and e never see the event.
		chain.addFirst("skip", new Recorder("skip", true, true));
		chain.addAfter("c", "stop", new Recorder("stop", false, false));
		event = new SimpleEvent(1, "", this, null);
		chain.fireEvent(event);
		assertEquals("[b, c, stop]", seen.toString());
		assertEquals("bcstop", event.getData());
	}

	@Test
	public void anExceptionInAHandlerReachesOnExceptionCaught() {
		final List<Throwable> caught = new ArrayList<Throwable>();
		final RuntimeException failure = new RuntimeException("broken");
		HandlerChain chain = new HandlerChainImpl(ChainServiceImpl.getInstance());
		// The catcher sits before the thrower and receives the very same exception instance,
		// exactly once.
		chain.addLast("catcher", new SimpleHandler() {
			@Override
			public boolean processException(Throwable cause) {
				caught.add(cause);
				return true;
			}
		});
		chain.addLast("thrower", new AbstractEventHandler() {
			@Override
			protected boolean processEvent(Event event) {
				throw failure;
			}
		});
		chain.fireEvent(new SimpleEvent(1, null, this, null));
		assertEquals(1, caught.size());
		assertSame(failure, caught.get(0));
	}
}
