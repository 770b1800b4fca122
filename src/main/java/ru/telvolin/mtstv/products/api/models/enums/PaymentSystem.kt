/*
 * Lists payment-system values. NONE is first, at ordinal 0, and UNKNOWN is last, at ordinal 12.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class PaymentSystem {
    NONE,
    FORIS,
    VPS,
    IN_APP_GOOGLE,
    IN_APP_APPLE,
    FORIS_ONLINE,
    AMETIST,
    MANGO,
    REGIONAL_DVBC,
    MTS_MONEY,
    ENABLE_PLATFORM,
    PARTNER,
    UNKNOWN
}
