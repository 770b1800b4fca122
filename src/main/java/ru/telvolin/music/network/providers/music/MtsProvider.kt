package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import ru.telvolin.music.network.response.MtsProductsResponse
import ru.telvolin.music.network.response.MtsRequestResponse
import ru.telvolin.music.network.response.PromoCodeResponse

/** The operator's music products and the user's contracts for them, through the music service. */
interface MtsProvider {
    fun closeContract(contractId: Int): Single<MtsRequestResponse>
    fun createContract(unitID: Int): Single<MtsRequestResponse>
    fun getMtsProducts(): Single<MtsProductsResponse>
    fun promoCode(promo: String): Single<PromoCodeResponse>
}
