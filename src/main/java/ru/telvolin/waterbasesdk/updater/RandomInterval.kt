/*
 * Pairs a base interval with its randomized variant, unrandomized by default.
 */
package ru.telvolin.waterbasesdk.updater

data class RandomInterval(
    val initial: Long,
    val randomized: Long = initial
)
