package ru.telvolin.metricasdk.metadataprovider

import kotlin.random.Random

import ru.telvolin.metricasdk.utils.SystemTimeProvider
import ru.telvolin.metricasdk.utils.TimeProvider

internal class IdGeneratorImpl(
    private val timeProvider: TimeProvider
) : IdGenerator {

    override fun generate(): String {
        timeProvider as SystemTimeProvider
        val currentTimeMillis = System.currentTimeMillis()
        // Drawn from the default random source, independent of the timestamp, so calls within one
        // millisecond return different ids.
        val randomNumber = Random.nextLong(100_000_000, 999_999_999)
        val timestamp = currentTimeMillis / 1000
        // nextLong's upper bound is exclusive, so the result is always nine random digits followed
        // by epoch seconds.
        return "$randomNumber$timestamp"
    }

}
