package ru.telvolin.metricasdk.utils;

/**
 * Declares no members, so TimeProvider can have no abstract methods left to implement.
 */
public final class SystemTimeProvider implements TimeProvider {
}
