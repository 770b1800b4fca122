package ru.telvolin.mtstv.analytics.feature.playback

import java.util.Locale

/** Kind of content being played, as playback analytics reports it. */
enum class PlaybackContentType {
    MOVIE,
    SERIES,
    TRAILER,
    KINOSTORIES,
    LIVE,
    CATCHUP,
    TIMESHIFT,
    BOOK,
    PERSON;

    val lowercaseName: String get() = name.lowercase(Locale.ROOT)
}

/** What started the playback. */
enum class PlaybackStartCause { USER, AUTO, AUTO_PREV, NEXT_BUTTON }
