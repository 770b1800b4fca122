/*
 * Single use case taking a nullable string and emitting a list of subscriptions for the UI.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

abstract class GetPromoProductsUseCase : SingleUseCase<String?, List<SubscriptionForUi>>()
