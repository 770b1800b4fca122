/*
 * Coroutine use case that turns a string parameter into a list of SubscriptionForUi partner promo
 * products.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

abstract class GetPartnerPromoProductsUseCase : BaseCoroutineUseCase<String, List<SubscriptionForUi>>()
