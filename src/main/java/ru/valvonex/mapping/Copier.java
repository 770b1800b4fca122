/*
 * Deep-copies objects and arrays by reflection. cloneObject returns wrapper values unchanged; for
 * other objects it uses a registered object map's clone or falls back to the field-by-field copy,
 * then lets a CustomCloneable clone finish from the source. cloneArray builds a new array and
 * clones each element unless the type is primitive, enum or String. The field copy gives primitive
 * arrays a fresh copy, clones object arrays element by element, and shares all other field values
 * by reference.
 */
package ru.valvonex.mapping;

import java.lang.reflect.Array;
import java.util.List;

import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class Copier {

    @Deprecated
    private static <T> T copy(T object) {
        Assert.assertNotNull(object);
        // The clone has the source's runtime class, not just the static type T.
        @SuppressWarnings({"unchecked"})
        T clone = ValueHelper.create((Class<T>) object.getClass());
        copy(clone, object);
        return clone;
    }

    @Deprecated
    private static <T> void copy(T to, T from) {
        Assert.assertNotNull(to);
        Assert.assertNotNull(from);

        @SuppressWarnings({"unchecked"})
        final Class<T> clazz = (Class<T>) to.getClass();
        Assert.assertNotNull(clazz);

        List<ValueHelper.FieldInfo> fields = Jsoner.getAllFields(clazz);
        for (ValueHelper.FieldInfo fieldInfo : fields) {
            try {
                Class<?> type = fieldInfo.Field.getType();
                // Primitive arrays cannot go through cloneArray's Object[] cast, so they are
                // copied with arraycopy; a null source leaves the target field null.
                if (type.isArray() && type.getComponentType().isPrimitive()) {
                    Object source = fieldInfo.Field.get(from);
                    Object clone = null;
                    if (source != null) {
                        int length = Array.getLength(source);
                        clone = Array.newInstance(type.getComponentType(), length);
                        System.arraycopy(source, 0, clone, 0, length);
                    }
                    fieldInfo.Field.set(to, clone);
                } else if (type.isArray()) {
                    Object[] clone = cloneArray((Object[]) fieldInfo.Field.get(from), (Class) type.getComponentType());
                    fieldInfo.Field.set(to, clone);
                } else {
                    // Non-array fields, including nested objects, are assigned by reference, so
                    // the copy shares them with the source.
                    fieldInfo.Field.set(to, fieldInfo.Field.get(from));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Field " + fieldInfo.Field.getName() + " in class " +
                        to.getClass().getSimpleName() + " is not accessible", e);
            }
        }
    }

    public static Class getClass(Object o, Class cl) {
        return o != null ? o.getClass() : cl;
    }

    public static Class getClass(Object[] o, Class cl) {
        // For a non-null array this returns its element type, e.g. String for a String[], not the
        // array class.
        return o != null ? o.getClass().getComponentType() : cl;
    }

    public static <T> T[] cloneArray(T[] arr, Class<T> clazz) {
        if (arr == null) return null;

        final ObjectMap<T> objectMap = ValueMapHolder.INSTANCE.getObjectMap(clazz);
        final T[] clone = objectMap != null
                ? objectMap.createArray(arr.length)
                : ArrayUtils.newArray(clazz, arr.length);

        //valueClone: элементы, не являющиеся примитивами, enum или String, клонируются
        final boolean valueClone = !clazz.isPrimitive()
                && !clazz.isEnum()
                && !clazz.equals(String.class);

        for (int i = 0, length = arr.length; i < length; i++) {
            // Null elements stay null, because cloneObject returns null for them.
            final T element = valueClone ? cloneObject(arr[i], clazz) : arr[i];
            clone[i] = element;
        }

        return clone;
    }

    public static <T> T cloneObject(T obj, Class<T> clazz) {
        if (obj == null) return null;

        if (ValueHelper.isPrimitiveWrapperClass(clazz)) {
            return obj;
        }
        final ObjectMap<T> objectMap = ValueMapHolder.INSTANCE.getObjectMap(clazz);

        final T clone = objectMap == null ? copy(obj) : objectMap.clone(obj);

        // Runs after the map or field copy and receives the source, so the clone can adjust its
        // own state.
        if (clone instanceof CustomCloneable) {
            ((CustomCloneable<T>) clone).clone(obj);
        }
        return clone;
    }

    private static void checkFields(Object o, Class<?> clazz) {
        FieldsChecker.checkFieldsForAnnotation(o, clazz);
    }
}
