/*
 * Lists the payment method kinds that PaymentMethodParams can encode for a purchase.
 */
package ru.telvolin.feature_purchases_api

enum class PaymentMethodType {
    ACCOUNT,
    CARD,
    VPS_ACCOUNT
}
