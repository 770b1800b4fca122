package ru.valvonex.utils;

import android.util.Log;

/** Debug logging of a message together with the call site that produced it. */
public final class Tracer {

    private static final int MAX_STRING_LENGTH = 1000;
    private static volatile boolean sPrintLongStrings = false;

    private Tracer() {
    }

    public static void setPrintLongStrings(boolean printLongStrings) {
        sPrintLongStrings = printLongStrings;
    }

    /** Logs the arguments with the method that called this one. */
    public static void logCallStack(Object... args) {
        logCallStackN(1, args);
    }

    /** Logs the arguments with the call site depth frames above the caller. */
    public static void logCallStackN(int depth, Object... args) {
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        final int index = Math.min(stack.length - 1, 1 + depth);
        traceArgs(Thread.currentThread(), System.currentTimeMillis(), index >= 0 ? stack[index] : null, args);
    }

    /** Logs the arguments with the first frame of the given stack that is not inside the logging code. */
    public static void logCall1(StackTraceElement[] stack, Thread thread, Object... args) {
        StackTraceElement element = null;
        if (stack != null) {
            for (StackTraceElement e : stack) {
                if (!e.getClassName().startsWith(Tracer.class.getName()) && !e.getClassName().startsWith("java.lang.Thread")) {
                    element = e;
                    break;
                }
            }
        }
        traceArgs(thread, System.currentTimeMillis(), element, args);
    }

    public static void traceElement(StackTraceElement element, long timeMs, Object arg, Thread thread) {
        traceArgs(thread, timeMs, element, new Object[]{arg});
    }

    public static void traceMessage(StackTraceElement element, long timeMs, String message, String suffix) {
        traceArgs(null, timeMs, element, new Object[]{message, suffix});
    }

    public static void traceArgs(Thread thread, long timeMs, StackTraceElement element, Object[] args) {
        final StringBuilder sb = new StringBuilder();
        if (thread != null) sb.append('[').append(thread.getName()).append("] ");
        if (element != null) {
            sb.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append('(').append(element.getFileName()).append(':').append(element.getLineNumber()).append(") ");
        }
        if (args != null) {
            for (Object arg : args) {
                final String text = StringUtils.tryToString(arg);
                sb.append(sPrintLongStrings ? text : StringUtils.left(text, MAX_STRING_LENGTH));
            }
        }
        Log.d("Tracer", sb.toString());
    }
}
