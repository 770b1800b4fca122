package ru.telvolin.music.network.cache

/**
 * Реализация для получения времени с помощью класса System
 **/
internal class SystemCurrentTimeManager : TimeManager {
    /**
     * Wall-clock milliseconds, which shift if the device clock is changed.
     */
    override fun getCurrentTime(): Long = System.currentTimeMillis()
}
