/*
 * Row data for the cashback switch; header also becomes PurchaseAction's constructor argument.
 */
package ru.telvolin.mtstv.common.purchase

data class SwitchCashbackUsageAction(
    val header: String,
    val balance: Int,
    val balancePresentation: String,
    val isAvailable: Boolean,
    var isChecked: Boolean = false
) : PurchaseAction(
    header
)
