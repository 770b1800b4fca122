package ru.telvolin.music.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import ru.telvolin.music.network.goodok.GoodokPurchase
import ru.telvolin.music.network.response.GoodokResponse

/**
 * Retrofit API of the ringback-tone (goodok) service, as BackendApiModule builds it. The code names no path; this
 * one is the word of its call (setting a melody on the number).
 */
interface GoodokApi {
    @POST("set")
    fun setOnGoodok(@Body purchase: GoodokPurchase): Single<GoodokResponse>
}
