package ru.telvolin.feature_purchases_api.pay_using_qr

import ru.telvolin.feature_purchases_api.ExternalPurchaseParams
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the screen that pays for a product by adding a card through a QR code. */
interface PayUsingQrScreenProvider {
    fun provideAddCardQrFragment(
        params: ExternalPurchaseParams,
        analyticsData: PurchaseFromAnalyticsData,
        paymentMethod: PaymentMethod,
        isLoyaltyAvailable: Boolean,
        useCashback: Boolean,
    ): SupportAppScreen
}
