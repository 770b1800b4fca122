package ru.telvolin.music.network.cache

/**
 * Интерфейс для получения времени
 *
 * Нужен для того, чтобы можно было задавать тайм менеджер
 **/
interface TimeManager {
    /**
     * Получения текущего времени для кеширования
     **/
    fun getCurrentTime(): Long
}
