package ru.elsavo.huawei_api.z_huawei_temp.data.api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.mediascope.MediaScopeConfigResponse

/** Requests by full URL: the channel's measurement config and the event reports built from it. */
interface MediaScopeService {

    @GET
    fun getMediaScopeConfig(@Url url: String): Single<MediaScopeConfigResponse>

    @GET
    fun sendReport(@Url url: String): Completable
}
