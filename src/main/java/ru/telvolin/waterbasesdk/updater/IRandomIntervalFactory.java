package ru.telvolin.waterbasesdk.updater;

/**
 * Фабрика для получения случайного, целочисленного интервала в секундах.
 */
public interface IRandomIntervalFactory {
}
