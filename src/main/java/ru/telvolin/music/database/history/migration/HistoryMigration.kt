package ru.telvolin.music.database.history.migration

import javax.inject.Qualifier

/** Marks the set of migrations of the playback history tables that save_playback.db is opened with. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HistoryMigration
