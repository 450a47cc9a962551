/*
 * Builds a text dump of live threads: threadsList climbs from the current thread's group to the
 * root, threadGroupMessage then recurses through each subgroup, and threadMessage renders every
 * thread with its name, state and stack frames. Each thread entry is bracketed and ends in a
 * newline.
 */
package sse.ngts.common.core.util;

public class ThreadAction {

    private static String threadMessage(Thread thread, String index) {
        if (thread == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        printStackTrace(sb, thread.getStackTrace());

        // ",Inactive" is appended only when the thread has ended.
        return "[" + index + "ThreadName=" + thread.getName() + ",state=" + thread.getState() + (thread.isAlive() ? "" : ",Inactive")
           + "," + sb.toString() + "]\n";
    }

    private static void printStackTrace(StringBuffer sb, StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            sb.append("\n\tat " + trace[i]);
        }
    }

    private static String threadGroupMessage(ThreadGroup group, String index, String filter) {
        if (group == null) {
            return "";
        }

        // activeCount is only an estimate, so threads started after it are not listed, and slots
        // that enumerate leaves unfilled stay null and render as "" in threadMessage.
        int count = group.activeCount();
        int countGroup = group.activeGroupCount();
        Thread[] threads = new Thread[count];
        ThreadGroup[] groups = new ThreadGroup[countGroup];
        group.enumerate(threads, false);
        group.enumerate(groups, false);

        StringBuffer sb = new StringBuffer();
        // The filter only hides this group's header and threads; subgroups are still searched, so
        // a matching group nested under a non-matching one is printed.
        if (filter == null || filter.isEmpty() || group.getName().contains(filter)) {
            sb.append(index + "ThreadGroupName-" + group.getName() + "\n");
        }

        if (filter == null || filter.isEmpty() || group.getName().contains(filter)) {
            for (int i = 0; i < count; i++) {
                sb.append(threadMessage(threads[i], index));
            }
        }

        for (int i = 0; i < countGroup; i++) {
            sb.append(threadGroupMessage(groups[i], index, filter));
        }
        return sb.toString();
    }

    public static String threadsList(String threadGroupFilter) {
        ThreadGroup currentThreadGroup;
        ThreadGroup rootThreadGroup;
        ThreadGroup parent;

        currentThreadGroup = Thread.currentThread().getThreadGroup();
        rootThreadGroup = currentThreadGroup;
        parent = rootThreadGroup.getParent();
        while (parent != null) {
            rootThreadGroup = parent;
            parent = parent.getParent();
        }
        return threadGroupMessage(rootThreadGroup, "", threadGroupFilter);
    }
}
