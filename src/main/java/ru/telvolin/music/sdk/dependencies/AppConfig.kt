package ru.telvolin.music.sdk.dependencies

/** What the host app tells the music SDK about itself (see MusicPlayerDependenciesImpl.appConfig). */
data class AppConfig(
    val userAgent: String,
    val appVersion: String,
    val appVersionCode: Int,
    val packageID: String,
    val experiments: List<String>,
    /** Mobile mode: tracks are fetched from the music service directly, not through the proxy. */
    val isMobile: Boolean,
    val advertisingTracks: List<SdkAdvertisingTrack> = emptyList(),
) {
    val clientHeader: String get() = userAgent
    val versionName: String get() = appVersion
    val versionCode: Int get() = appVersionCode
    val applicationId: String get() = packageID
    val useOnlyYandexToDownloadTracks: Boolean get() = isMobile
}
