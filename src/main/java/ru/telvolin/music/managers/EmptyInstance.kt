package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The playlist-track operation repository that records nothing. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EmptyInstance
