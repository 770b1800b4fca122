package ru.telvolin.music.api

import io.reactivex.Single
import retrofit2.http.GET
import ru.telvolin.music.network.response.ProfileResponse

/**
 * Retrofit API of the user's profile (the profile address), as BackendApiModule builds it: calls carry the MTS
 * token. The code names no path; this one is the word of its call.
 */
interface ProfileApi {
    @GET("profile")
    fun profile(): Single<ProfileResponse>
}
