package ru.telvolin.music.dislike.provider

import io.reactivex.Single
import java.util.Date
import ru.telvolin.music.api.JoinedMultipleEntitiesParam
import ru.telvolin.music.dislike.local.model.DislikeTrackInfo
import ru.telvolin.music.dislike.network.DislikeApi
import ru.telvolin.music.dislike.network.DislikedTracksResponse

/** The user's dislikes on the music service, in the device's own terms (DislikeTrackInfo rows, revisions). */
class DislikeApiProvider(private val dislikeApi: DislikeApi) {

    /** The service's revision of the list and its tracks, as synchronized rows of [uid]. */
    fun dislikedTracks(uid: String): Single<Pair<Int, List<DislikeTrackInfo>>> =
        dislikeApi.getDislikedTracks(uid).map { it.library.revision to rows(uid, it.library) }

    /** Sends the dislikes; gives the list's new revision. */
    fun addDislikes(uid: String, tracks: List<DislikeTrackInfo>): Single<Int> =
        dislikeApi.addDislikedTracks(uid, JoinedMultipleEntitiesParam(tracks.map { "${it.trackId}:${it.albumId}" }))
            .map { it.library.revision }

    fun removeDislikes(uid: String, trackIds: Collection<String>): Single<Int> =
        dislikeApi.removeDislikedTracks(uid, JoinedMultipleEntitiesParam(trackIds)).map { it.library.revision }

    private fun rows(uid: String, library: DislikedTracksResponse.Library) = library.tracks.orEmpty().map {
        DislikeTrackInfo(uid, it.id, it.albumId.orEmpty(), Date(it.timestamp), isDisliked = true, isSynchronized = true)
    }
}
