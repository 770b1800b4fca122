package ru.telvolin.music.users_content_storage_api.models

/** The storage a cached track file is kept in; persisted by constant name. */
enum class StorageRoot { EXTERNAL, INTERNAL }
