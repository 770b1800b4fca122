package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The device's uuid string the music service knows this installation by. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UuidKey
