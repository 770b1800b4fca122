package ru.telvolin.metricasdk.data.statslogger;

public interface StatsPrinter {
}
