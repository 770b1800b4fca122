package ru.telvolin.music.database.repositories.playbacksource

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.database.history.table.HistoryCommon
import ru.telvolin.music.likes.AttractiveEntity
import ru.telvolin.music.screens.mix.managers.RecentFavoritesEntities

/** The source (album, artist or playlist) of the last playback, kept to restore it later. */
interface PlaybackSourceRepository {
    fun restore(): Single<AttractiveEntity<*>>
    fun save(historyCommon: HistoryCommon): Completable
    fun save(playbackSource: PlaybackSource): Completable
    fun save(recent: RecentFavoritesEntities): Completable
    fun clear(): Completable
}
