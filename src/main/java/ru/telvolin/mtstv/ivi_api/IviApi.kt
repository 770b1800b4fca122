/*
 * Retrofit interface with one POST call that requests a guest session for the given app version.
 */
package ru.telvolin.mtstv.ivi_api

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query

interface IviApi {
    @POST("mobileapi/user/register/storageless/v5")
    fun getSessionForGuest(
        @Query("app_version") appVersion: String
    ): Single<IviSessionResponse>
}
