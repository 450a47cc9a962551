package sse.ngts.common.plugin.view;

import org.apache.log4j.Logger;

public class EventDispatchExceptionHandler {

    private static final Logger log = Logger.getLogger("EventDispatchExceptionHandler");

    /**
     * the <code>{@link EventDispatchExceptionHandler}</code> constructor
     */
    public EventDispatchExceptionHandler() {
        super();
    }

    /**
     * Handles an exception thrown in the <code>{@link EventDispatchThread}</code>
     */
    public void handle(Throwable throwable) {
        // Logs every throwable reaching the event dispatch thread with an empty message, so only
        // the stack trace identifies the failure.
        log.error("", throwable);
    }


}
