package ru.telvolin.music.users_content_storage_api.models

/** Where a stored entity comes from; persisted by constant name. */
enum class StorageType { YCATALOG, YDISK, LOCAL, UNKNOWN }
