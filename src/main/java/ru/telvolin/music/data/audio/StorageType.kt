package ru.telvolin.music.data.audio

/** Where a track, album or artist comes from; persisted by constant name. */
enum class StorageType { YCATALOG, YDISK, LOCAL, UNKNOWN }
