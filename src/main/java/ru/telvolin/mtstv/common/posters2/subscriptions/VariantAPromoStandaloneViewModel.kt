/*
 * Keeps the state of a standalone promo page: a promo code, plus one-shot events for promo
 * products and for the subscriber's payment config, which getPaymentConfig fills from the payment
 * config use case.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import io.reactivex.rxkotlin.subscribeBy

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.VariantAGetPromoProductsUseCase

class VariantAPromoStandaloneViewModel(
    private val getPromoProductsUseCase: VariantAGetPromoProductsUseCase,
    private val paymentConfigUseCase: GetSubscriberPaymentConfig
): RxViewModel() {

    private fun getPaymentConfig() {
        // On failure the page gets a fixed-message exception on liveErrorNotifier, and the
        // original error is dropped.
        disposables.add(
            paymentConfigUseCase().subscribeBy(
                onSuccess = { paymentConfigLiveData.postValue(it) },
                onError = { liveErrorNotifier.postValue(RuntimeException("Невозможно получить информацию об аккаунте")) },
            )
        )
    }

    var promoCode: String = ""
    val promoProducts: LiveEvent<Any> = LiveEvent()
    val paymentConfigLiveData: LiveEvent<PaymentConfig?> = LiveEvent()
}
