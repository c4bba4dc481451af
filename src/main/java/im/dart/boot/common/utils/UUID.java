package im.dart.boot.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class UUID {

    /**
     * Last id handed out; ids strictly increase even within one millisecond.
     */
    private static final AtomicLong LAST = new AtomicLong();

    // the current millisecond, or one past the last id when that is not below it
    public static long uid() {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

}
