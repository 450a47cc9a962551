package sse.ngts.common.core.timer;

import java.util.Timer;

/**
 * Runs SimpleTimerTasks on a daemon thread, so a running timer does not keep the process alive.
 */
public class SimpleTimer {
	private Timer timer = new Timer(true);

	public void schedule(SimpleTimerTask task, long delay, long period) {
		timer.schedule(task, delay, period);
	}

	/**
	 * After cancel, schedule throws IllegalStateException, because a cancelled Timer takes no more
	 * tasks.
	 */
	public void cancel() {
		timer.cancel();
	}
}
