package ru.telvolin.feature_smart_player_api

/**
 * The device advertising id used in ad requests; null when it can't be had.
 */
interface AdvertisingInfoProvider {
    fun getId(): String?
}
