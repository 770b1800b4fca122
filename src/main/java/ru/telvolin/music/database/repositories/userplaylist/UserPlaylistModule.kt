package ru.telvolin.music.database.repositories.userplaylist

import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.network.providers.music.PlaylistProvider

/** The Dagger module of UserPlaylistManager, as its checked-in factory calls it. */
class UserPlaylistModule {
    fun provideUserPlaylistManager(
        trackRepository: TrackRepository,
        playlistProvider: PlaylistProvider,
    ): UserPlaylistManager = UserPlaylistManagerImpl(trackRepository, playlistProvider)
}
