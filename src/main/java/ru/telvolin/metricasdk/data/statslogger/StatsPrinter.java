package ru.telvolin.metricasdk.data.statslogger;

public interface StatsPrinter {
    /**
     * The single operation that receives an EventStats value and returns nothing.
     */
    void printStats(ru.telvolin.metricasdk.data.statslogger.EventStats stats);
}
