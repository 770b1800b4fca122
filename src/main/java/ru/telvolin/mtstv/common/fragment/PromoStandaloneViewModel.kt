/*
 * Loads the products for a promo code and the subscriber's payment config, each through a use case
 * whose Rx result is subscribed here and added to disposables. Successes are posted to
 * promoProducts or paymentConfigLiveData and failures to liveErrorNotifier, so a screen reads
 * results from these streams rather than from return values.
 */
package ru.telvolin.mtstv.common.fragment

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase

class PromoStandaloneViewModel(
    private val getPromoProductsUseCase: GetPromoProductsUseCase,
    private val paymentConfigUseCase: GetSubscriberPaymentConfig,
) : RxViewModel() {
    val promoProducts = LiveEvent<List<SubscriptionForUi>>()
    val paymentConfigLiveData = LiveEvent<PaymentConfig>()

    /**
     * Assigned before the request runs, so it holds the last code tried even when that lookup
     * fails.
     */
    var promoCode: String = ""

    /**
     * Looks up the products [promocode] gives: they go to promoProducts (the code is kept in
     * promoCode), an unknown code or one without products goes to the error stream.
     */
    fun getProducts(promocode: String) {
        promoCode = promocode
        disposables.add(
            getPromoProductsUseCase(promocode).subscribe(
                { products -> promoProducts.postValue(products) },
                { error -> liveErrorNotifier.postValue(error) }
            )
        )
    }

    /**
     * Returns nothing itself; the config arrives later through paymentConfigLiveData.
     */
    fun getPaymentConfig() {
        disposables.add(
            paymentConfigUseCase().subscribe(
                { config -> paymentConfigLiveData.postValue(config) },
                { error -> liveErrorNotifier.postValue(error) }
            )
        )
    }
}
