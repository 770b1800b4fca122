/*
 * Where a payment is drawn from: card, account, or UNKNOWN.
 */
package ru.telvolin.feature_purchases.domain.repositories

enum class PaymentSource {
    UNKNOWN, CARD, ACCOUNT;
}
