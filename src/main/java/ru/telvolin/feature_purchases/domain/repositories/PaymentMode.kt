/*
 * Payment modes, each with its tvhValue string; NEW_CARD is the only one.
 */
package ru.telvolin.feature_purchases.domain.repositories

enum class PaymentMode(val tvhValue: String) {
    NEW_CARD("newCard");
}
