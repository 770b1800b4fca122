/*
 * Single use case that looks up the RelatedSubscriptions of a priced product; the product
 * parameter may be null.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.RelatedSubscriptions
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

abstract class GetRelatedSubscriptionsUseCase : SingleUseCase<PricedProductDom?, RelatedSubscriptions>()
