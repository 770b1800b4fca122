package ru.telvolin.metricasdk.sender;

public interface RetryEngine {
    /**
     * Schedules the next retry and returns nothing; it is the only required member.
     */
    void scheduleNextRetry();
}
