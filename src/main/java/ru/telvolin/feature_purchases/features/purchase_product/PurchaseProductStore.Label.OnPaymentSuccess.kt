package ru.telvolin.feature_purchases.features.purchase_product

import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Label
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams

/**
 * isPremiumAvailable: customer not yet premium and product includes premium.
 */
data class OnPaymentSuccess(val params: PurchaseParams, val isPremiumAvailable: Boolean) : Label
