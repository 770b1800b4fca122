package ru.telvolin.music.users_content_storage_api.models

/** Whether a stored track can be played; persisted by constant name. */
enum class AvailableType { OK, NO_META, NOT_FOUND, NOT_AVAILABLE }
