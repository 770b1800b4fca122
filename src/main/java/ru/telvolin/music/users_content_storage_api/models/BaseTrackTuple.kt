package ru.telvolin.music.users_content_storage_api.models

/** A stored track id and the album it is linked to. */
data class BaseTrackTuple(val trackId: String, val albumId: String?)
