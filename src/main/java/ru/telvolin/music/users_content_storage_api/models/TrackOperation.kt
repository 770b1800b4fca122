package ru.telvolin.music.users_content_storage_api.models

/** A change of a playlist's tracks, kept until it is sent to the music service. */
class TrackOperation {
    enum class Type { INSERT, DELETE }
}
