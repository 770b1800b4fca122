/*
 * Enumerates the two payment systems: FORIS_ONLINE and MTS_MONEY.
 */
package ru.telvolin.feature_purchases.domain.repositories

enum class PaymentSystem {
    FORIS_ONLINE, MTS_MONEY
}
