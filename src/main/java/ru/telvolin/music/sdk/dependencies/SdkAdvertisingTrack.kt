package ru.telvolin.music.sdk.dependencies

/** An audio advert the SDK may play: its analytics event name and its media URI. */
data class SdkAdvertisingTrack(
    val eventName: String,
    val uriString: String,
)
