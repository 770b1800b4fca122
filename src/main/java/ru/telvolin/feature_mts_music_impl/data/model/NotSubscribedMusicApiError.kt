package ru.telvolin.feature_mts_music_impl.data.model

/** The music service accepted the sign-in but the account has no music subscription. */
class NotSubscribedMusicApiError(cause: Throwable? = null) : Exception(cause)
