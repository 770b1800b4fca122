package ru.telvolin.music.common.cache.content

import okhttp3.HttpUrl

/** Where a track's audio file is fetched from: its signed storage URL and that signature. */
data class ContentInfo(val trackUrl: HttpUrl, val sign: String)
