/*
 * Hands each event to a pool of 20 worker threads, each of which passes it to the synchronous
 * dispatch inherited from AbstractHandlerChain. Events may therefore run at the same time and
 * finish in a different order than they were fired. When the 1000-slot queue is full, the pool
 * rejects the task, and fireEvent logs it, sleeps a second and tries again.
 */
package sse.ngts.common.core.framework.chain;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class HandlerAsyncChainImpl extends AbstractHandlerChain {
	private static final Logger log = Logger.getLogger(HandlerAsyncChainImpl.class);
	private ThreadPoolExecutor pool = null;

	public HandlerAsyncChainImpl(ChainService service) {
		super(service);
		init();
	}

	private void init() {
		// Core and maximum sizes are both 20, so no extra threads are ever made and the 5-second
		// keep-alive has no effect. AbortPolicy turns a full queue into the
		// RejectedExecutionException that fireEvent catches.
		pool = new ThreadPoolExecutor(20, 20, 5, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(1000),
				new ThreadPoolExecutor.AbortPolicy());
	}

	@Override
	public void fireEvent(final Event event) {
		boolean putsucceed = false;
		// retry every second while the queue is full
		while (!putsucceed) {
			try {
				pool.execute(new ThreadPoolCommand(event));
				putsucceed = true;
			} catch (RejectedExecutionException e) {
				log.error("async event queue full, event=" + event, e);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					// an interrupted caller stops retrying and keeps its interrupt status
					Thread.currentThread().interrupt();
					return;
				}

			} catch (Throwable t) {
				putsucceed = true;
				log.error("async event queue error, event=" + event.getId(), t);

			}

		}
	}

	/**
	 * The worker calls the superclass fireEvent through this method. Calling the overridden
	 * fireEvent would just queue the event again.
	 */
	private void _fireEvent(Event event) {
		super.fireEvent(event);
	}

	class ThreadPoolCommand implements Runnable {
		private Event event;

		ThreadPoolCommand(Event event) {
			this.event = event;
		}

		@Override
		public void run() {
			_fireEvent(event);
		}
	}
}
