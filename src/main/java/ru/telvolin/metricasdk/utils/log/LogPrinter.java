package ru.telvolin.metricasdk.utils.log;

/**
 * The log sink needs four methods: d and w take a tag and a message, while i and v take only a
 * message.
 */
public interface LogPrinter {
    void d(String tag, String message);

    void i(String message);

    void v(String message);

    void w(String tag, String message);
}
