package ru.telvolin.music.common.di

import javax.inject.Qualifier

/** Marks the application context among the player's bindings. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
