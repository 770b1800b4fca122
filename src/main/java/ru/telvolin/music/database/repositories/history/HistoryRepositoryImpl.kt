package ru.telvolin.music.database.repositories.history

import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase

/** HistoryRepository over SavePlaybackDatabase's history tables, per user of UserCenter. */
class HistoryRepositoryImpl(
    private val savePlaybackDatabase: SavePlaybackDatabase,
    private val userCenter: UserCenter,
) : HistoryRepository
