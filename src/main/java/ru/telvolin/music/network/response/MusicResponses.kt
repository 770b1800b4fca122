package ru.telvolin.music.network.response

import com.google.gson.annotations.SerializedName
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.Playlist

/**
 * The music service's answers: each payload stands under "result", as in the account status
 * (AccountStatusResponse) and the radio's RotorResponse.
 */
class OkResponse(@SerializedName("result") val result: String?)

/** The liked items of a kind (albums, artists, playlists) of one user. */
class LikesResponse<T>(@SerializedName("result") val result: List<T>?)

class AlbumResponse(@SerializedName("result") val album: Album)

class ArtistBriefInfoResponse(@SerializedName("result") val artistBriefInfo: ArtistBriefInfo) {
    class ArtistBriefInfo(@SerializedName("artist") val artist: Artist)
}

class PlaylistResponse(@SerializedName("result") val playlist: Playlist)

/** One page of a list. */
open class PagingResponse<T>(@JvmField @SerializedName("result") val results: List<T>) {
    class Tracks(results: List<Track>) : PagingResponse<Track>(results)
}

/** The token the service gives the signed-in account for purchases. */
class TokenForPurchaseResponse(@SerializedName("token") val token: String)
