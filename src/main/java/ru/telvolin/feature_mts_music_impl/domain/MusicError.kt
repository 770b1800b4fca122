package ru.telvolin.feature_mts_music_impl.domain

/** Base of the music errors shown to the user (IO, not subscribed, VPN, content not found, unknown). */
abstract class MusicError(cause: Throwable?, message: String?) : Exception(message, cause)
