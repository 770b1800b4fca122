package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.flow.Flow

/** Favorites sync is exposed as a Flow rather than as a single call: each emission is one finished sync. */
interface MusicDataSynchronizer {
    fun startSyncFavorites(): Flow<Unit>
}
