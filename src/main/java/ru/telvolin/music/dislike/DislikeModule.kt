/*
 * Wires the dislike chain from the bottom up. The DislikeDatabase yields the DAO, and the DAO
 * backs the local provider. The local provider and the API provider make the repository, and the
 * repository, the phonoteka manager and the user data store make the use case. The module also
 * builds a PhonotekaManager over the user center and the phonoteka, playlist and track
 * repositories.
 */
package ru.telvolin.music.dislike

import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.repositories.phonoteka.PhonotekaRepsitory
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.dislike.local.database.DislikeDatabase
import ru.telvolin.music.dislike.local.database.DislikeTrackLocalProvider
import ru.telvolin.music.dislike.local.database.DislikedTracksDao
import ru.telvolin.music.dislike.provider.DislikeApiProvider
import ru.telvolin.music.managers.phonoteka.PhonotekaManager
import ru.telvolin.music.managers.phonoteka.PhonotekaWithUserManager

/** The dislikes' part of the player graph: the device's store of them and the use case over it. */
class DislikeModule {

    /**
     * The DAO is taken from the database instance, so it runs its queries on that database.
     */
    fun provideDislikedTracksDao(database: DislikeDatabase): DislikedTracksDao = database.dislikedTracksDao()

    fun provideDislikeLocalProvider(dislikedTracksDao: DislikedTracksDao): DislikeTrackLocalProvider =
        DislikeTrackLocalProvider(dislikedTracksDao)

    /**
     * DislikeRepositoryImpl writes on the device first and sends to the service afterwards, which
     * is why it needs both providers.
     */
    fun provideDislikeRepository(
        dislikeTrackLocalProvider: DislikeTrackLocalProvider,
        dislikeApiProvider: DislikeApiProvider,
    ): DislikeRepository = DislikeRepositoryImpl(dislikeTrackLocalProvider, dislikeApiProvider)

    fun provideDislikeUseCase(
        dislikeRepository: DislikeRepository,
        phonotekaManager: PhonotekaManager,
        userDataStore: UserDataStore,
    ): DislikeUseCase = DislikeUseCaseImpl(dislikeRepository, phonotekaManager, userDataStore)

    /**
     * Binds PhonotekaManager to PhonotekaWithUserManager, built from the user center and three
     * repositories.
     */
    fun phonotekaManagerProvider(
        userCenter: UserCenter,
        phonotekaRepository: PhonotekaRepsitory,
        playlistRepository: PlaylistRepository,
        trackRepository: TrackRepository,
    ): PhonotekaManager = PhonotekaWithUserManager(userCenter, phonotekaRepository, playlistRepository, trackRepository)
}
