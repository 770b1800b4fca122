/*
 * Helpers that inspect, reshape and print Throwables: walking the cause chain, filtering stack
 * frames to ru.valvonex classes or away from io.reactivex classes, prepending synthetic frames,
 * formatting single frames, and rethrowing. Several methods change the passed throwable in place
 * through setStackTrace. Any later print or report of that same object shows the change. The two
 * Checker constants hold the class-name prefix tests that the frame filters share.
 */
package ru.valvonex.utils;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Various exceptions helpers.
 */
public class ExceptionsUtils {
    /** Delay before rethrowing on the main thread, ms. */
    public static final long THROW_EXCEPTION_DELAY_MILLIS = 5000;

    /**
     * True for frames whose class is outside io.reactivex; removeIoReactive keeps these.
     */
    private static final Checker<StackTraceElement> STACK_TRACE_ELEMENT_HAS_NO_RX_JAVA_CHECKER =
            stackTraceElement -> !stackTraceElement.getClassName().startsWith("io.reactivex");

    /**
     * True for frames whose class name starts with ru.valvonex; onlyRuIvi filters with it.
     */
    private static final Checker<StackTraceElement> STACK_TRACE_ELEMENT_HAS_RU_IVI_CHECKER =
            stackTraceElement -> stackTraceElement.getClassName().startsWith("ru.valvonex");

    /**
     * Changes the throwable in place: io.reactivex frames are dropped and a synthetic frame is
     * placed first. That frame carries fakeInfo.hashCode() as its line number, so equal strings
     * give an identical top frame.
     */
    public static void concatFakeStackTrace(final Class type, final String fakeInfo, final Throwable throwable) {
        final StackTraceElement stackTraceElement = createFakeStackElement(type, fakeInfo.hashCode());
        final StackTraceElement[] stackTrace = removeIoReactive(throwable.getStackTrace());
        throwable.setStackTrace(ArrayUtils.concat(new StackTraceElement[]{stackTraceElement}, stackTrace));
    }

    @NonNull
    public static StackTraceElement createFakeStackElement(final Class type, final int methodNameId) {
        // getCanonicalName returns null for anonymous and local classes, so the binary name is
        // used for them instead.
        final String declaringClass = type.getCanonicalName() != null ? type.getCanonicalName() : type.getName();
        // Method and file names both come from the simple name, e.g. class Foo gives method Foo in
        // Foo.java.
        final String methodName = type.getSimpleName();
        final String fileName = type.getSimpleName() + ".java";
        // The id is stored as the line number unchanged.
        final int lineNumber = methodNameId;
        return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
    }

    /**
     * Joins the messages of the throwable and its causes, each followed by a newline; e.g. A("a")
     * caused by B("b") gives "a\nb\n". A null message appends the text null.
     */
    public static String getAllMessages(Throwable ex) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ex.getMessage());

        while (true) {
            stringBuilder.append("\n");
            final Throwable cause = ex.getCause();
            // Stops at the end of the chain, or at a throwable that names itself as its cause.
            if (cause == null || cause == ex) {
                break;
            } else {
                stringBuilder.append(cause.getMessage());
                ex = cause;
            }
        }

        return stringBuilder.toString();
    }

    public static String getClassName(StackTraceElement ste) {
        try {
            // Keeps the last dotted segment and cuts it at the first $, so com.x.Outer$Inner$1
            // becomes Outer; any failure yields unknown.
            String[] array = ste.getClassName().split("\\.");
            return trimAnonymous(array[array.length - 1]);
        } catch (Throwable ex) {
            return "unknown";
        }
    }

    /**
     * Returns the deepest cause, or the argument itself if it has none; null in gives null out.
     */
    public static Throwable getExceptionCause(Throwable throwable) {
        while (throwable != null && throwable.getCause() != null && throwable.getCause() != throwable) {
            throwable = throwable.getCause();
        }
        return throwable;
    }

    public static String getIviTrace(Throwable throwable) {
        // A null throwable yields the string null, not getStackTrace's placeholder.
        if (throwable == null) {
            return "null";
        }

        // Strips non-ru.valvonex frames from the throwable itself before printing, so the change
        // persists after this call.
        return getStackTrace(ExceptionsUtils.onlyRuIvi(throwable));
    }

    public static String getLine(StackTraceElement ste) {
        return ste == null ? "" : appendLine(new StringBuilder(), ste).toString();
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "[empty throwable]";
        }

        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);

        // printStackTrace runs the throwable's own message and toString code; any failure there is
        // swallowed and whatever was written so far is returned.
        try {
            throwable.printStackTrace(printWriter);
        } catch (Throwable ignored) {
        }

        return stringWriter.toString();
    }

    /**
     * Returns this exception or the first of its causes that has the given type,
     * using {@link Class#isAssignableFrom(Class)} to check against each cause class, or null.
     */
    public static <T extends Throwable> T causeOfType(Throwable throwable, Class<? extends Throwable> cls) {
        // The walk tests the throwable itself first. The cast to T is unchecked, so a caller whose
        // T does not match cls gets a ClassCastException at the call site.
        Assert.assertNotNull(cls);

        if (throwable != null && cls != null) {
            Throwable cause = throwable;

            while (cause != null) {
                if (cls.isAssignableFrom(cause.getClass())) {
                    return (T) cause;
                }
                cause = cause.getCause();
            }
        }
        return null;
    }

    /**
     * Returns whether this exception or any of the cause have the given type
     * using {@link Class#isAssignableFrom(Class)} to check against each cause class.
     */
    public static boolean hasCauseOfType(Throwable throwable, Class<? extends Throwable> cls) {
        return causeOfType(throwable, cls) != null;
    }

    /**
     * Replaces the exception's own stack with the filtered frames and returns the same object, so
     * its full stack is lost for later use.
     */
    @NonNull
    public static <T extends Throwable> T onlyRuIvi(final T exception) {
        if (exception != null) {
            final StackTraceElement[] stackFrame = onlyRuIvi(exception.getStackTrace());
            exception.setStackTrace(stackFrame);
        }
        return exception;
    }

    @NonNull
    public static StackTraceElement[] onlyRuIvi(final StackTraceElement[] stackTrace) {
        // Hands the array and the ru.valvonex checker to ArrayUtils.filterNonNull;
        // removeIoReactive does the same with the other checker.
        return ArrayUtils.filterNonNull(StackTraceElement.class, stackTrace, STACK_TRACE_ELEMENT_HAS_RU_IVI_CHECKER);
    }

    /**
     * Replaces the stack with ArrayUtils.subArray from index 1, changing the throwable in place.
     */
    public static void trimStackTraceByOne(final Throwable throwable) {
        final int TRIM_ONE = 1;
        throwable.setStackTrace(ArrayUtils.subArray(throwable.getStackTrace(), TRIM_ONE));
    }

    /**
     * Cuts at the first $, dropping nested and anonymous suffixes; names without $ pass through
     * unchanged.
     */
    private static String trimAnonymous(String name) {
        final int firstChar = name.indexOf('$');
        return firstChar == -1 ? name : name.substring(0, firstChar);
    }

    /**
     * Appends "method .(File:line)", e.g. run .(Foo.java:42).
     */
    public static StringBuilder appendLine(StringBuilder sb, StackTraceElement ste) {
        sb.append(ste.getMethodName());
        sb.append(" .(");
        sb.append(ste.getFileName());
        sb.append(":");
        sb.append(ste.getLineNumber());
        sb.append(")");
        return sb;
    }

    /**
     * T is erased, so the cast is not checked at runtime and a checked exception can be thrown
     * without a throws clause or wrapping.
     */
    public static <T extends Throwable> void throwExceptionNonCatch(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static void printIviTrace(Object... msgs) {
        final Error error = new Error(StringUtils.tryToString(msgs));
        StackTraceElement[] stackTrace = ExceptionsUtils.onlyRuIvi(error.getStackTrace());
        // The top remaining frame is overwritten with a marker frame holding the current time in
        // ms and the thread name, so the printed trace shows when and on which thread it was
        // logged.
        stackTrace[0] = new StackTraceElement("ru.valvonex.CurrentThread: ", "ms: " + System.currentTimeMillis(), Thread.currentThread().getName() + ".java", 0);
        error.setStackTrace(stackTrace);
        error.printStackTrace();
    }

    @NonNull
    public static StackTraceElement[] removeIoReactive(final StackTraceElement[] stackTrace) {
        return ArrayUtils.filterNonNull(StackTraceElement.class, stackTrace, STACK_TRACE_ELEMENT_HAS_NO_RX_JAVA_CHECKER);
    }

    /**
     * Strips io.reactivex frames from the throwable and from every cause, in place, and returns
     * the same object.
     */
    public static Throwable removeRx(final Throwable throwable) {
        Throwable currentException = throwable;

        while (currentException != null) {
            currentException.setStackTrace(removeIoReactive(currentException.getStackTrace()));
            currentException = currentException.getCause();
        }

        return throwable;
    }

    /**
     * Posts the rethrow to the main thread handler after THROW_EXCEPTION_DELAY_MILLIS. The
     * throwable then escapes from a main-thread callback instead of the caller's stack, and this
     * call returns right away.
     */
    public static void throwException(final Throwable exception) {
        ThreadUtils.getMainThreadHandler().postDelayed(() -> throwExceptionNonCatch(exception), THROW_EXCEPTION_DELAY_MILLIS);
    }
}
