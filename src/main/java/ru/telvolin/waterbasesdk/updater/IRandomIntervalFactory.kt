package ru.telvolin.waterbasesdk.updater

/** Spreads update times of many clients by shifting [interval] by a random percentage. */
interface IRandomIntervalFactory {
    fun randomize(interval: Long): RandomInterval
}
