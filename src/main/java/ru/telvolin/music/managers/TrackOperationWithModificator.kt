package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The playlist-track operation repository used by the undoable (modifying) path. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackOperationWithModificator
