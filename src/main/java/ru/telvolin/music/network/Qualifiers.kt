package ru.telvolin.music.network

import javax.inject.Qualifier

/** The plain HTTP client, without the music service's headers and error handling. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Basic
