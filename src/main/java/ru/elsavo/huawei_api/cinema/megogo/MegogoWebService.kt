package ru.elsavo.huawei_api.cinema.megogo

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import ru.elsavo.huawei_api.cinema.megogo.model.MegogoStreamResponse

/** The partner's stream API; the URLs come from the content's own links. */
interface MegogoWebService {
    /** The stream of a video for the signed-in partner account; sign authenticates the call. */
    @GET
    fun getStream(
        @Url url: String,
        @Query("video_id") videoId: String,
        @Query("lang") lang: String,
        @Query("access_token") accessToken: String,
        @Query("did") did: String,
        @Query("sign") sign: String,
    ): Single<MegogoStreamResponse>

    /** An open trailer stream; its bitrates list the playable URLs. */
    @GET
    fun getTrailer(@Url url: String): Single<MegogoStreamResponse>
}
