/*
 * Groups the product and pricing inputs; productId, programId and both prices have no defaults.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

data class SessionProductParams(
    val productId: String,
    val programId: String?,
    val price: Int,
    val discountPrice: Int,
    val promocode: String? = null,
    val loyalty: Int? = null,
    val support3ds: Boolean = false,
    val isNextWithdrawalEnable: Boolean = false
)
