/*
 * Wraps each blocking MusicApi call for contracts, products and promo codes in an RxJava Single.
 * Each Single defers its call until someone subscribes and then runs it on the IO scheduler, so
 * callers choose where to observe the result.
 */
package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.network.response.MtsProductsResponse
import ru.telvolin.music.network.response.MtsRequestResponse
import ru.telvolin.music.network.response.PromoCodeResponse

class MtsProviderImpl(
    private val musicApi: MusicApi
) : MtsProvider {

    override fun closeContract(contractId: Int): Single<MtsRequestResponse> {
        // An exception thrown by the API call reaches the subscriber as onError instead of
        // propagating to the caller.
        return Single
            .fromCallable { musicApi.closeContract(contractId) }
            .subscribeOn(Schedulers.io())
    }

    override fun createContract(unitID: Int): Single<MtsRequestResponse> {
        // The two trailing arguments are fixed at 1 and 30 for every contract created here.
        return Single
            .fromCallable { musicApi.createContract(unitID, 1, 30) }
            .subscribeOn(Schedulers.io())
    }

    override fun getMtsProducts(): Single<MtsProductsResponse> {
        return Single
            .fromCallable { musicApi.getMtsProducts() }
            .subscribeOn(Schedulers.io())
    }

    override fun promoCode(promo: String): Single<PromoCodeResponse> {
        return Single
            .fromCallable { musicApi.promoCode(promo) }
            .subscribeOn(Schedulers.io())
    }
}
