package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription

/** Finds the promo subscription offered for a partner promocode; null when there is none. */
abstract class GetPromoSubscriptionUseCase : BaseCoroutineUseCase<GetPromoSubscriptionUseCase.Params, PromoSubscription?>() {

    data class Params(
        val partnerPromocode: String?,
    )
}
