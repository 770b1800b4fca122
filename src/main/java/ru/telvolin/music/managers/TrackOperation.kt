package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The playlist-track operation repository of the user's own playlists. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackOperation
