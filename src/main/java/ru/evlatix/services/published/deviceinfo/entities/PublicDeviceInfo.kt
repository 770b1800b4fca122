package ru.evlatix.services.published.deviceinfo.entities

/**
 * Публичная информация об устройстве.
 */
public data class PublicDeviceInfo(
    /**
     * Идентификатор устройства.
     */
    val deviceId: String,
)
