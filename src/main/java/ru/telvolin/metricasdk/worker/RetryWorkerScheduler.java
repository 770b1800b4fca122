package ru.telvolin.metricasdk.worker;

/**
 * An empty interface that names a type but requires no members.
 */
public interface RetryWorkerScheduler {
}
