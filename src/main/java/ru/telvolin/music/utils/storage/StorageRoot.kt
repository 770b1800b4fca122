package ru.telvolin.music.utils.storage

/** Where cached tracks are kept: the device's external (shared) storage or the app's internal one. */
enum class StorageRoot {
    EXTERNAL,
    INTERNAL
}
