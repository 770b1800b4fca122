/*
 * Takes the same nullable string as GetPromoProductsUseCase, but emits subscription categories
 * instead of a flat subscription list.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory

abstract class VariantAGetPromoProductsUseCase : SingleUseCase<String?, List<SubscriptionsCategory>>()
