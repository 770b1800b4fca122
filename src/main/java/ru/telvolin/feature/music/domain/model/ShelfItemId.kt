package ru.telvolin.feature.music.domain.model

/** A playlist named by its owner uid and kind, written "uid:kind" in API calls. */
data class ShelfItemId(
    val uid: String?,
    val kind: String?,
)
