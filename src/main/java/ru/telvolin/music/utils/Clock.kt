package ru.telvolin.music.utils

/** The wall clock, in epoch milliseconds. */
interface Clock {
    fun currentTimeMillis(): Long
}

/** The device's clock. */
class AndroidClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
