package ru.valvonex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/** Reflection helpers: field access and description, interface proxies. */
public final class ReflectUtils {

    /** Decides around each call of a delegating proxy; callee runs the call on the delegate. */
    public interface MethodInterceptor<T> {
        Object intercept(Method method, T delegate, Callable<Object> callee) throws Exception;
    }

    private ReflectUtils() {
    }

    /** The classes of the collection that are the given class or extend it. */
    public static List<Class<?>> allChildClasses(Collection<? extends Class<?>> classes, Class<?> parent) {
        final List<Class<?>> result = new ArrayList<>();
        if (classes != null && parent != null) {
            for (Class<?> cls : classes) {
                if (parent.isAssignableFrom(cls)) result.add(cls);
            }
        }
        return result;
    }

    /** The value of a field declared by the object's class or a superclass, or null. */
    public static Object readField(Object obj, String name) {
        for (Class<?> c = obj == null ? null : obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** "name=value" of every instance field of the object, for logs. */
    public static String describeFields(Object obj) {
        if (obj == null) return "null";
        final StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    sb.append(field.getName()).append('=').append(StringUtils.tryToString(field.get(obj))).append(", ");
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // not readable
                }
            }
        }
        return sb.append('}').toString();
    }

    /** An implementation of the interface whose methods do nothing and return defaults. */
    @SuppressWarnings("unchecked")
    public static <T> T createProxyStub(Class<T> cls) {
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls},
                (proxy, method, args) -> defaultValue(method.getReturnType()));
    }

    /** An implementation of the interface that hands each call with its delegate call to the interceptor. */
    @SuppressWarnings("unchecked")
    public static <T> T createDelegate(Class<T> cls, T delegate, MethodInterceptor<T> interceptor) {
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            final Object result = interceptor.intercept(method, delegate, () -> method.invoke(delegate, args));
            return result != null ? result : defaultValue(method.getReturnType());
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }
}
