package ru.telvolin.music.dislike.network

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telvolin.music.api.JoinedMultipleEntitiesParam

/**
 * Retrofit API of the music service's dislikes, as BackendApiModule builds it. The code names no path: these are
 * made of the words of the calls DislikeApiProvider makes (a user's disliked tracks, adding and removing some).
 */
interface DislikeApi {

    @GET("users/{uid}/dislikes/tracks")
    fun getDislikedTracks(@Path("uid") uid: String): Single<DislikedTracksResponse>

    /** Each track as "trackId:albumId"; the answer carries the list's new revision. */
    @POST("users/{uid}/dislikes/tracks/add")
    fun addDislikedTracks(
        @Path("uid") uid: String,
        @Query("track-ids") trackIds: JoinedMultipleEntitiesParam<String>,
    ): Single<DislikedTracksResponse>

    @POST("users/{uid}/dislikes/tracks/remove")
    fun removeDislikedTracks(
        @Path("uid") uid: String,
        @Query("track-ids") trackIds: JoinedMultipleEntitiesParam<String>,
    ): Single<DislikedTracksResponse>
}

/** A user's disliked tracks as the service holds them, with the list's revision. */
class DislikedTracksResponse(@SerializedName("result") val library: Library) {
    class Library(
        @SerializedName("revision") val revision: Int,
        @SerializedName("tracks") val tracks: List<DislikedTrack>?,
    )

    /** [timestamp]: when it was disliked, in milliseconds. */
    class DislikedTrack(
        @SerializedName("id") val id: String,
        @SerializedName("albumId") val albumId: String?,
        @SerializedName("timestamp") val timestamp: Long,
    )
}
