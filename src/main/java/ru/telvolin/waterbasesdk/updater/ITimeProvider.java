package ru.telvolin.waterbasesdk.updater;

/**
 * Clock of the updater (replaceable in tests).
 */
public interface ITimeProvider {

    long currentTimeMillis();
}
