package ru.elsavo.amediateka_api

import io.reactivex.Single
import ru.elsavo.amediateka_api.response.AmediatekaMoviePlaylistResponse

/** Streams of the Amediateka partner catalogue, by the partner's content id (cid). */
interface AmediatekaRepo {
    fun getMovieStreamByCid(cid: String, token: String? = null, profile: String? = null): Single<AmediatekaMoviePlaylistResponse>

    fun getEpisodeStreamByCid(cid: String, token: String? = null, profile: String? = null): Single<AmediatekaMoviePlaylistResponse>
}
