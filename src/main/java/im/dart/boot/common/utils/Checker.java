/*
 * Tests values for emptiness in one call across null, text, iterables and maps, and checks whether
 * a number is null or zero.
 */
package im.dart.boot.common.utils;

import java.util.Map;

public final class Checker {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence text) {
            // Blank text counts as empty, so a string of only spaces returns true.
            return text.toString().isBlank();
        }
        if (obj instanceof Iterable<?> iterable) {
            return !iterable.iterator().hasNext();
        }
        if (obj instanceof Map<?, ?> map) {
            return map.isEmpty();
        }
        // Any other type, arrays included, is never empty here.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean emptyOrZero(Number number) {
        // Compares as double, so 0, 0L and 0.0 all count as zero.
        return number == null || number.doubleValue() == 0;
    }

}
