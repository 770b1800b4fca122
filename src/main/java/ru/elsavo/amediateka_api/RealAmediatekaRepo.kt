/*
 * Passes each request straight to the partner API, reordering the arguments into the API's token,
 * cid, profile order, and adds no caching, mapping or error handling.
 */
package ru.elsavo.amediateka_api

import io.reactivex.Single
import ru.elsavo.amediateka_api.api.AmediatekaApiRequests
import ru.elsavo.amediateka_api.response.AmediatekaMoviePlaylistResponse

class RealAmediatekaRepo(val api: AmediatekaApiRequests) : AmediatekaRepo {

    /**
     * Defaults for token and profile come from the interface, so both may arrive null.
     */
    override fun getMovieStreamByCid(cid: String, token: String?, profile: String?): Single<AmediatekaMoviePlaylistResponse> =
        api.getMoviePlaylist(token, cid, profile)

    override fun getEpisodeStreamByCid(cid: String, token: String?, profile: String?): Single<AmediatekaMoviePlaylistResponse> =
        api.getEpisodePlaylist(token, cid, profile)
}
