package ru.drateza.drateza_player.base;

/**
 * A logging sink with three levels, where only the error level takes an Exception with its
 * message.
 */
public interface Logger {

    void info(String message);
    void error(String message, Exception ex);

    void warning(String message);
}
