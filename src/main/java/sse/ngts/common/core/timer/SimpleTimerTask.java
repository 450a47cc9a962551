package sse.ngts.common.core.timer;

import java.util.TimerTask;

/**
 * A task that SimpleTimer runs once or repeatedly.
 */
public abstract class SimpleTimerTask extends TimerTask {
}
