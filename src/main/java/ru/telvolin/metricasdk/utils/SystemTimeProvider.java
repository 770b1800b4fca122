package ru.telvolin.metricasdk.utils;

public final class SystemTimeProvider implements TimeProvider {
    /**
     * Builds a new Date on each call, so the result reflects the moment of the call and is never
     * shared.
     */
    public java.util.Date getNow() {
        return new java.util.Date();
    }
}
