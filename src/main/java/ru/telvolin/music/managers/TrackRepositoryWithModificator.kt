package ru.telvolin.music.managers

import javax.inject.Qualifier

/** The track repository whose changes go through the undoable (modifying) path. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackRepositoryWithModificator
