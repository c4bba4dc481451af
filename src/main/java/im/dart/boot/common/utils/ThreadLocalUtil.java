/*
 * Keeps a separate key-value map per thread, created empty on first use, so a value set on one
 * thread is seen only by code on that thread.
 */
package im.dart.boot.common.utils;

import java.util.HashMap;
import java.util.Map;

public final class ThreadLocalUtil {

    private static final ThreadLocal<Map<String, Object>> VALUES = ThreadLocal.withInitial(HashMap::new);

    public static Object get(String key) {
        return VALUES.get().get(key);
    }

    public static void set(String key, Object value) {
        VALUES.get().put(key, value);
    }

}
