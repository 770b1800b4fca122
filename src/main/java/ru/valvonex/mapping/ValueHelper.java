/*
 * Builds value instances and reads @Value annotations by reflection for classes that no object map
 * covers. create asks ValueMapHolder for the class's object map first and uses the no-argument
 * constructor only when none is found. FieldInfo turns a field and its annotation into the JSON
 * key to use and a server-field flag.
 */
package ru.valvonex.mapping;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.processor.Value;

/** Creating values and describing their fields by reflection, where no object map does it. */
public final class ValueHelper {

    /** A field marked with {@link Value}, with its JSON key. */
    public static final class FieldInfo {
        public final Field Field;
        public final String JsonKey;
        public final boolean IsServerField;

        public FieldInfo(Field field, Value value) {
            Field = field;
            // A missing annotation or a blank jsonKey both fall back to the field name, so
            // @Value(jsonKey = "pixelaudit") on pixelAudits gives "pixelaudit", and a plain @Value
            // gives "pixelAudits".
            JsonKey = value == null || value.jsonKey().isEmpty() ? field.getName() : value.jsonKey();
            IsServerField = value != null && value.isServerField();
        }
    }

    private ValueHelper() {
    }

    public static <T> T create(Class<T> clazz) {
        final ObjectMap<T> objectMap = ValueMapHolder.INSTANCE.getObjectMap(clazz);
        if (objectMap != null) return objectMap.create();
        try {
            final Constructor<T> constructor = clazz.getDeclaredConstructor();
            // Lets non-public no-argument constructors be used too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // Wraps any reflective failure, such as a class with no no-argument constructor, as an
            // unchecked error.
            throw new IllegalStateException("Can't create " + clazz.getName(), e);
        }
    }

    public static boolean isPrimitiveWrapperClass(Class<?> clazz) {
        return clazz == String.class || clazz == Integer.class || clazz == Long.class || clazz == Float.class
                || clazz == Double.class || clazz == Boolean.class || clazz == Byte.class || clazz == Short.class
                || clazz == Character.class;
    }
}
