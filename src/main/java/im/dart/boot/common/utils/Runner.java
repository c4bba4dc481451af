/*
 * Starts a task on its own new thread and logs any Exception it throws; the caller neither waits
 * nor sees the failure.
 */
package im.dart.boot.common.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Runner {

    private static final Logger log = LoggerFactory.getLogger(Runner.class);

    public static void safeThread(Task task) {
        new Thread(() -> {
            try {
                task.run();
            } catch (Exception e) {
                log.error("Task failed", e);
            }
        }).start();
    }

    @FunctionalInterface
    public interface Task {
        void run() throws Exception;
    }

}
