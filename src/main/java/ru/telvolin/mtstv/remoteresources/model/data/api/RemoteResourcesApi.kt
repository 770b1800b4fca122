package ru.telvolin.mtstv.remoteresources.model.data.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RemoteResourcesApi {
    /** The file at [url] (a full address from the remote config). */
    @Streaming
    @GET
    fun loadResource(@Url url: String): Single<ResponseBody>
}
