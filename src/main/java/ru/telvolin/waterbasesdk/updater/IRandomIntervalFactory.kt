package ru.telvolin.waterbasesdk.updater

/**
 * Фабрика для получения случайного, целочисленного интервала в секундах.
 *
 * Spreads update times of many clients by shifting [interval] by a random percentage.
 */
interface IRandomIntervalFactory {
    fun randomize(interval: Long): RandomInterval
}
