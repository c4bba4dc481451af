/*
 * Lets a data object take every non-null field value from another object, keeping its own value
 * wherever the other holds null.
 */
package im.dart.boot.common.data;

import im.dart.boot.common.utils.ReflectUtil;

import java.lang.reflect.Field;

public class Base {

    public void fuse(Base other) {
        for (Field field : ReflectUtil.fetchFields(getClass())) {
            Object value = ReflectUtil.fetchValue(other, field);
            // Skipping nulls means fields the other object leaves unset stay as they were.
            if (value != null) {
                ReflectUtil.setFieldValue(this, field.getName(), value);
            }
        }
    }

}
