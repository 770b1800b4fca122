package ru.telvolin.metricasdk.data;

/**
 * Declares no methods, so any class can implement it without adding code.
 */
public interface RetryRepository {
}
