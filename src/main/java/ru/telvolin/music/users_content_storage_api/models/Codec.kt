package ru.telvolin.music.users_content_storage_api.models

/** The codec of a cached track file; persisted by constant name. */
enum class Codec { MP3, AAC }
