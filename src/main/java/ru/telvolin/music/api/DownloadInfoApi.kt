package ru.telvolin.music.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit API of track download info (the api and proxy endpoints), as BackendApiModule builds it.
 * The path is not in the code: it is made from the method's name.
 */
interface DownloadInfoApi {
    /** The ways to download the track (read with DownloadInfoParser); called on the caller's thread. */
    @GET("tracks/{trackId}/download-info")
    fun downloadInfo(@Path("trackId") trackId: String): ResponseBody
}
