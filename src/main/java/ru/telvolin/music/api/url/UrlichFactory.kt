package ru.telvolin.music.api.url

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Gives the SDK's endpoints: Urlich's own addresses, one instance for the process. The system property
 * "music.api.base_url" (the music service's address, as the vitrina's client and the radio read it through
 * MusicServiceSettings) moves the service hosts the SDK's APIs call (music, operator music, ringback tones,
 * profile) to that address, each keeping its path: a stand-in service on a test machine.
 */
object UrlichFactory {
    private const val BASE_URL_PROPERTY = "music.api.base_url"

    private val urlich: Urlich = object : Urlich() {
        override fun getApiEndpoint(): String = settable(super.getApiEndpoint())

        override fun getMtsApiEndpoint(): String = settable(super.getMtsApiEndpoint())

        override fun getGoodokUrl(): String = settable(super.getGoodokUrl())

        override fun getProfileUrl(): HttpUrl = settable(super.getProfileUrl().toString()).toHttpUrl()
    }

    @JvmStatic
    fun getUrlich(): Urlich = urlich

    /** [url] at the set address (its path after the address's own), or [url] itself when none is set. */
    private fun settable(url: String): String {
        val base = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull() ?: return url
        return base.newBuilder().encodedPath(base.encodedPath.trimEnd('/') + url.toHttpUrl().encodedPath).build().toString()
    }
}
