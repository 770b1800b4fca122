/*
 * Wraps one required loyalty-availability flag; value equality compares only that flag.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

data class Sbp(
    val isLoyaltyAvailable: Boolean
)
