package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

/** Payment options for buying a product: the method to offer and the cashback the user can spend. */
abstract class GetPurchaseConfigUseCase : SingleUseCase<PricedProductDom, GetPurchaseConfigUseCase.PurchaseConfig>() {

    data class PurchaseConfig(
        val product: PricedProductDom,
        val paymentMethod: PaymentMethod?,
        val isLoyaltyAvailable: Boolean,
        val useCashback: Boolean,
        val availableCashbackValue: Int,
    )
}
