package ru.telvolin.music.users_content_storage_api.models

import java.util.Date

/** A track of the playback history and the time it played. */
data class TrackDateWrapper(val track: Track, val date: Date?)
