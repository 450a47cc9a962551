/*
 * Registers one handler with the shared handler manager, then fires the same event id through the
 * synchronous chain and then the asynchronous chain. The test checks that both events reach the
 * handler: the first on the calling thread, the second on another thread. The handler records the
 * thread and payload in copy-on-write lists, because both threads write to them.
 */
package sse.ngts.common.core.framework.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ChainTest {

	@Test
	public void registeredHandlerReceivesSyncAndAsyncEvents() throws Exception {
		final List<Thread> threads = new CopyOnWriteArrayList<Thread>();
		final List<Object> data = new CopyOnWriteArrayList<Object>();
		final CountDownLatch async = new CountDownLatch(1);
		HandlerMgr.getInstance().registerHandler("receiver", new SimpleHandler() {
			@Override
			protected boolean processEvent(Event event) {
				if (event.getId() == 42) {
					threads.add(Thread.currentThread());
					data.add(event.getData());
					// The second matching event is the asynchronous one, so the latch opens only
					// after it has been handled; the main thread waits at most five seconds for
					// it.
					if (threads.size() == 2) {
						async.countDown();
					}
				}
				return true;
			}
		});

		ChainServiceImpl.getInstance().getChain().fireEvent(new SimpleEvent(42, "sync", this, null));
		assertEquals(1, threads.size());
		assertSame(Thread.currentThread(), threads.get(0));

		ChainServiceImpl.getInstance().getAsyncChain().fireEvent(new SimpleEvent(42, "async", this, null));
		assertTrue(async.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), threads.get(1));
		assertEquals("[sync, async]", data.toString());
	}
}
