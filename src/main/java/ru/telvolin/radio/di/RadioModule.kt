package ru.telvolin.radio.di

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * toHttpUrl throws IllegalArgumentException at load if this string is not a valid http or https
 * URL.
 */
internal val ROTOR_BASE_URL = "https://api.music.yandex.net/rotor/".toHttpUrl().toString()
