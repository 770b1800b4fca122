package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The playlist-track operation repository of catalogue playlists. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogTrackOperation
