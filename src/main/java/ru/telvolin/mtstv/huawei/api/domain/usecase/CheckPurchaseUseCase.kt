/*
 * Checks a possibly null priced product as a Single, yielding Result<Unit>.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

abstract class CheckPurchaseUseCase : SingleUseCase<PricedProductDom?, Result<Unit>>()
