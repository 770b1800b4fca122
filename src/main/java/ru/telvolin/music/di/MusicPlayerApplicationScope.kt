package ru.telvolin.music.di

import javax.inject.Scope

/** One instance for the music player component's lifetime. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MusicPlayerApplicationScope
