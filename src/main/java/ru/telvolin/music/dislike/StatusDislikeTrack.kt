package ru.telvolin.music.dislike

/** Whether the user has disliked a track. */
enum class StatusDislikeTrack {
    Disliked,
    UnDisliked,
}
