package ru.telvolin.music.network.cache

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * JSON media type, parsed once and shared as a top-level constant.
 */
val applicationJsonMediaType: MediaType = "application/json".toMediaType()
