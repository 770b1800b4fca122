package ru.telvolin.music.dislike

import ru.telvolin.music.dislike.local.database.DislikeDatabase
import ru.telvolin.music.dislike.local.database.DislikeTrackLocalProvider
import ru.telvolin.music.dislike.local.database.DislikedTracksDao

/** The dislikes' part of the player graph: the device's store of them. */
class DislikeModule {

    fun provideDislikedTracksDao(database: DislikeDatabase): DislikedTracksDao = database.dislikedTracksDao()

    fun provideDislikeLocalProvider(dislikedTracksDao: DislikedTracksDao): DislikeTrackLocalProvider =
        DislikeTrackLocalProvider(dislikedTracksDao)
}
