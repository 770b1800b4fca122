package ru.telvolin.feature.music.core

/**
 * Where the music service is reached. The system property "music.api.base_url" (for example a
 * stand-in service on a test machine) replaces the service's own address.
 */
object MusicServiceSettings {
    private const val API_BASE_URL_PROPERTY = "music.api.base_url"
    private const val DEFAULT_API_BASE_URL = "https://api.music.yandex.net"

    val apiBaseUrl: String
        get() = System.getProperty(API_BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_API_BASE_URL
}
