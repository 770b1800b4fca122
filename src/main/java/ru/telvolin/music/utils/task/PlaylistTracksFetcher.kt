package ru.telvolin.music.utils.task

import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.network.connectivity.NetworkModeSwitcher
import ru.telvolin.music.network.providers.music.PlaylistProvider

/**
 * The dependencies PlaylistTracksFetcher_MembersInjector sets (non-private, as it writes them
 * directly); nothing creates a fetcher or reads them yet.
 */
class PlaylistTracksFetcher {
    @JvmField
    var mNetworkModeSwitcher: NetworkModeSwitcher? = null

    @JvmField
    var mTrackRepository: TrackRepository? = null

    @JvmField
    var mPlaylistRepository: PlaylistRepository? = null

    @JvmField
    var playlistProvider: PlaylistProvider? = null
}
