package ru.telvolin.music.config

/** An audio advert: its analytics event name and its media URI. */
data class AdvertisingTrack(val eventName: String, val uriString: String)

/**
 * The player's view of the host app (built by MusicPlayerDependenciesImpl.appConfig). The flags
 * between advertisingTracks and useOnlyYandexToDownloadTracks are fixed by the SDK and read by no
 * caller.
 */
data class AppConfig(
    val clientHeader: String,
    val versionName: String,
    val versionCode: Int,
    val applicationId: String,
    val advertisingTracks: List<AdvertisingTrack>,
    val flagA: Boolean,
    val flagB: Boolean,
    val moodStationType: String,
    val flagC: Boolean,
    val flagD: Boolean,
    val useOnlyYandexToDownloadTracks: Boolean
)
