/*
 * Soft assertions and guarded execution. Every failed check, caught throwable and explicit
 * non-fatal report ends up in report. It logs the error under the Assert tag, passes it to the
 * process-wide sNonFatalHandler when one is set, and then returns so the caller goes on. The
 * assert methods wrap their message in an AssertionError, while nonFatal wraps plain text in an
 * Exception, so the handler can tell them apart by type. The safe, safelyRunTask, safelyVisit and
 * SafeRunnable helpers catch every Throwable, Errors included, and report it instead of letting it
 * escape.
 */
package ru.valvonex.utils;

import android.util.Log;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Soft checks: a failed check is logged and handed to {@link #sNonFatalHandler}; the app goes on.
 */
public final class Assert {

    private static final String TAG = "Assert";

    /** Receives every failed check and non-fatal error. */
    public interface NonFatalHandler {
        void handle(Throwable throwable);
    }

    /**
     * Volatile, so a handler set on one thread is seen by the others. While it is null, failures
     * are only logged.
     */
    public static volatile NonFatalHandler sNonFatalHandler = null;

    /** Runs a task and reports what it throws instead of letting it escape. */
    public static final class SafeRunnable implements Runnable {
        private final Runnable mRunnable;

        public SafeRunnable(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public void run() {
            // Any throwable from the wrapped task is reported instead of leaving run().
            safelyRunTask(mRunnable);
        }
    }

    private Assert() {
    }

    private static void report(Throwable throwable) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        // Reading the field once into a local keeps a concurrent reset to null from causing a
        // NullPointerException between the check and the call.
        final NonFatalHandler handler = sNonFatalHandler;
        if (handler != null) {
            try {
                // Anything the handler throws is swallowed, so reporting never throws into the
                // caller.
                handler.handle(throwable);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void fail(String message) {
        report(new AssertionError(message));
    }

    public static void fail(Throwable throwable) {
        report(throwable);
    }

    public static void fail(String message, Throwable throwable) {
        report(new AssertionError(message, throwable));
    }

    public static void nonFatal(Throwable throwable) {
        report(throwable);
    }

    public static void nonFatal(String message) {
        report(new Exception(message));
    }

    public static void assertNotNull(Object o) {
        if (o == null) fail("Object is null");
    }

    public static void assertNotNull(String message, Object o) {
        if (o == null) fail(message);
    }

    public static void assertNull(Object o) {
        if (o != null) fail("Object is not null: " + o);
    }

    public static void assertNull(String message, Object o) {
        if (o != null) fail(message);
    }

    public static void assertTrue(boolean condition) {
        if (!condition) fail("Condition is false");
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) fail(message);
    }

    public static void assertFalse(boolean condition) {
        if (condition) fail("Condition is true");
    }

    public static void assertFalse(String message, boolean condition) {
        if (condition) fail(message);
    }

    public static void assertEquals(Object expected, Object actual) {
        // Objects.equals treats two nulls as equal.
        if (!Objects.equals(expected, actual)) fail("Expected " + expected + " but was " + actual);
    }

    public static void assertEquals(String message, Object expected, Object actual) {
        if (!Objects.equals(expected, actual)) fail(message + ": expected " + expected + " but was " + actual);
    }

    /** Result of the call, or null after reporting what it threw. */
    public static <T> T safe(Callable<T> callable) {
        try {
            // Null also comes back when the call itself returns null, so a null result does not
            // prove a failure.
            return callable.call();
        } catch (Throwable e) {
            fail(e);
            return null;
        }
    }

    public static void safelyRunTask(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            fail(e);
        }
    }

    public static <T> void safelyVisit(Collection<T> items, Visitor<T> visitor) {
        if (items == null) return;
        for (T item : items) {
            // Each item is guarded on its own, so one failing item does not stop the later ones.
            try {
                visitor.visit(item);
            } catch (Throwable e) {
                fail(e);
            }
        }
    }

    public static <T> void safelyVisit(T[] items, Visitor<T> visitor) {
        if (items == null) return;
        for (T item : items) {
            try {
                visitor.visit(item);
            } catch (Throwable e) {
                fail(e);
            }
        }
    }

    /** Visits one item. */
    public interface Visitor<T> {
        void visit(T item);
    }

    /** Reports an error that leaves the app unusable and restarts it. */
    public static void restartApp(Throwable throwable) {
        // Reporting comes first, so the error is logged and handed to the handler before
        // AppRestarter.restartApp is called.
        report(throwable);
        AppRestarter.restartApp();
    }
}
