/*
 * Combines the stored payment configuration with a product's own blocks. Each payment kind (VPS,
 * in-app, account) is allowed only if the config allows it and the product does not block it. With
 * no stored config, every kind is disallowed.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.elsavo.common_api.dom.UseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb

class GetPaymentConfig(private val huaweiTempDb: HuaweiTempDb) : UseCase() {
    fun buildUseCaseResult(dom: PricedProductDom?): PaymentConfig {
        val paymentConfig = huaweiTempDb.paymentConfig ?: PaymentConfig(
            isVpsAllowed = false,
            isAccountAllowed = false,
            isInappAllowed = false
        )
        // A null product throws here.
        dom!!

        // Example: the config allows VPS but the product has isVpsBlocked set, so isVpsAllowed
        // comes out false.
        val isBillingAllowed = if (paymentConfig.isVpsAllowed.not() || dom.isVpsBlocked)
            false else paymentConfig.isVpsAllowed

        val isInappAllowed = if (paymentConfig.isInappAllowed.not() || dom.isInappBlocked)
            false else paymentConfig.isInappAllowed

        val isAccountAllowed = if (paymentConfig.isAccountAllowed.not() || dom.isAccountBlocked)
            false else paymentConfig.isAccountAllowed

        return PaymentConfig(
            isVpsAllowed = isBillingAllowed,
            isInappAllowed = isInappAllowed,
            isAccountAllowed = isAccountAllowed
        )
    }

}
