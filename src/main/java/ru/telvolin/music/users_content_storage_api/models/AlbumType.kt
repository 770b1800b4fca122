package ru.telvolin.music.users_content_storage_api.models

/** The kind of a stored album; persisted by constant name. */
enum class AlbumType { MUSIC, PODCAST, AUDIOBOOK }
