package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.network.response.PlaylistResponse

/** Users' playlists from the music service. */
interface PlaylistProvider {
    /** The playlist [kind] of the user [uid], its tracks given in full. */
    fun getUserPlaylistWithRichTracks(uid: String, kind: String): Single<PlaylistResponse>
}

class PlaylistProviderImpl(private val musicApi: MusicApi) : PlaylistProvider {
    override fun getUserPlaylistWithRichTracks(uid: String, kind: String) =
        musicApi.getUserPlaylistWithRichTracks(uid, kind)
}
