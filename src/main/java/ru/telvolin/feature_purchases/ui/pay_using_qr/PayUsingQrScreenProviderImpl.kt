/*
 * Builds the pay-by-QR screen from external purchase params. Initial params are rebuilt from the
 * content type and then used both for PurchaseParams and for the analytics data given to
 * AddCardQrFragment.
 */
package ru.telvolin.feature_purchases.ui.pay_using_qr

import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.models.createInitializeParams
import ru.telvolin.feature_purchases_api.ExternalPurchaseParams
import ru.telvolin.feature_purchases_api.PaymentMethodParams
import ru.telvolin.feature_purchases_api.pay_using_qr.PayUsingQrScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class PayUsingQrScreenProviderImpl : PayUsingQrScreenProvider {
    /**
     * paymentMethod is used only when params carry no paymentMethodParams of their own.
     * useCashback counts only together with isLoyaltyAvailable.
     */
    override fun provideAddCardQrFragment(
        params: ExternalPurchaseParams,
        analyticsData: PurchaseFromAnalyticsData,
        paymentMethod: PaymentMethod,
        isLoyaltyAvailable: Boolean,
        useCashback: Boolean,
    ): SupportAppScreen {
        // The same factory as the select-product screen, so initialParams keep the promocode only
        // for subscription or untyped content. PurchaseParams.promocode still takes
        // params.promocode for every type.
        val initialParams = createInitializeParams(params.contentType, params.details, params.seasonNumber, params.promocode)
        // Example: useCashback true and isLoyaltyAvailable false give useCashback false, and
        // explicit paymentMethodParams win over paymentMethod.
        val purchaseParams = PurchaseParams(
            initialParams = initialParams,
            product = params.product,
            paymentMethodParams = params.paymentMethodParams ?: PaymentMethodParams.fromPaymentMethod(paymentMethod),
            promocode = params.promocode,
            loyalty = params.loyalty,
            // Cashback is spent only where the payment method allows it.
            useCashback = useCashback && isLoyaltyAvailable,
            productForCancel = params.productForCancel,
            seasonNumber = params.seasonNumber,
        )
        // The analytics are built from the same initialParams as the purchase, so both describe
        // the same content type.
        return AddCardQrFragment.getInstance(
            purchaseParams,
            null,
            PurchaseAnalyticsData.create(initialParams, analyticsData),
        )
    }
}
