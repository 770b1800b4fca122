package ru.valvonex.utils;

/**
 * Ошибка, которая не собирает стектрейс сама: стектрейс передаётся в конструктор явно.
 */
public class NoTraceError extends Error {

    public NoTraceError(String message, Throwable cause, StackTraceElement[] stackTraceElements) {
        super(message, cause);
        // The given array becomes the trace as is, so the constructor's own call site never
        // appears in it.
        setStackTrace(stackTraceElements);
    }

    public NoTraceError(String message, StackTraceElement[] stackTraceElements) {
        super(message);
        setStackTrace(stackTraceElements);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // Стектрейс не собирается, используется переданный в конструктор
        return this;
    }
}
