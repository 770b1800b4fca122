/*
 * Wraps the phone number and melody code in a GoodokPurchase, sends it through GoodokApi, and
 * subscribes on the IO scheduler so the request runs off the caller's thread.
 */
package ru.telvolin.music.network.providers.goodok

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.api.GoodokApi
import ru.telvolin.music.network.goodok.GoodokPurchase
import ru.telvolin.music.network.response.GoodokResponse

class GoodokProviderImpl(
    private val goodokApi: GoodokApi
) : GoodokProvider {

    override fun setOnGoodok(phoneNumber: String, melodyCode: String): Single<GoodokResponse> =
        goodokApi.setOnGoodok(GoodokPurchase(phoneNumber, melodyCode)).subscribeOn(Schedulers.io())
}
