package ru.telvolin.mtstv.screensaver.impl.model.data.server

import retrofit2.http.GET
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfResponse

interface MgwScreensaverApi {
    /** The shelf of screensaver cards picked for this profile. */
    @GET("screensaver")
    suspend fun getScreensaverData(): ShelfResponse
}
