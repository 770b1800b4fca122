/*
 * Completable use case that, once subscribed, clears the WebSSOIdProvider and empties the
 * in-memory payment tool list.
 */
package ru.telvolin.mtstv.mtsmoney.interaction

import io.reactivex.Completable
import ru.telvolin.mtstv.mtsmoney.di.PaymentToolsMemoryCache
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider
import ru.elsavo.common_api.dom.CompletableUseCase

class MMClearCaches(
    val paymentToolsCache: PaymentToolsMemoryCache,
    val idTokenProvider: WebSSOIdProvider
) :
    CompletableUseCase<Void?>() {
    /**
     * params is Void, so callers pass null.
     */
    override fun buildUseCaseObservable(params: Void?): Completable {
        // fromCallable delays both clears until subscription; locking on the cache object uses the
        // same monitor as the @Synchronized setList, so a clear cannot interleave with a list
        // swap.
        return Completable.fromCallable {
            idTokenProvider.clear()
            synchronized(paymentToolsCache) {
                paymentToolsCache.paymentTools.clear()
            }
        }
    }
}
