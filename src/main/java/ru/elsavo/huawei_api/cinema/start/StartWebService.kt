package ru.elsavo.huawei_api.cinema.start

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import ru.elsavo.huawei_api.cinema.start.model.StreamOptionsResponse

/** The partner's playback API; the base URL and the bearer token are set per playback. */
interface StartWebService {
    /** The playlists (DASH/HLS sources) behind a play URL from the platform. */
    @GET
    fun getStreamOptionsByUrl(@Url url: String): Single<StreamOptionsResponse>
}
