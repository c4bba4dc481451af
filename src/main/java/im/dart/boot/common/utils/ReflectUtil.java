/*
 * Reads and writes object fields by reflection, with access checks turned off. It also finds the
 * first generic type argument in a class hierarchy and maps field names to type names.
 * setFieldValue and analyzeStructure both build on fetchFields, so they see the same fields in the
 * same order.
 */
package im.dart.boot.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectUtil {

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Class<?> clazz) {
        // Walks up from clazz and returns the first type argument of the nearest parameterized
        // superclass. For NoteService, which extends AbsService<Note>, that is Note; with none
        // parameterized it returns null.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType parameterized) {
                return (Class<T>) parameterized.getActualTypeArguments()[0];
            }
        }
        return null;
    }

    public static List<Field> fetchFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Stops before Object and lists subclass fields before superclass fields, so a shadowed
        // name appears twice, the subclass's copy first.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are left out, so only per-instance state is read or written.
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static Object fetchValue(Object obj, Field field) {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            // An inaccessible field reads as null, which Base.fuse treats like an unset value.
            return null;
        }
    }

    public static boolean setFieldValue(Object obj, String name, Object value) {
        if (obj == null) {
            return false;
        }
        // Matches by name in fetchFields order, so the first field with that name wins. false
        // means no such field, or a value the field could not take.
        for (Field field : fetchFields(obj.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    field.setAccessible(true);
                    field.set(obj, value);
                    return true;
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    return false;
                }
            }
        }
        return false;
    }

    public static Map<String, Object> analyzeStructure(Class<?> clazz) {
        Map<String, Object> structure = new LinkedHashMap<>();
        for (Field field : fetchFields(clazz)) {
            // Values are simple type names, so Note yields title as String and score as Integer,
            // in field order.
            structure.put(field.getName(), field.getType().getSimpleName());
        }
        return structure;
    }

}
