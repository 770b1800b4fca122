/*
 * Holds a single required loyalty-availability flag, which has no default value.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

data class SamsungPay(
    val isLoyaltyAvailable: Boolean
)
