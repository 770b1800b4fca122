/*
 * Product action; price goes to PurchaseAction in the subtitle position, and the other extras
 * default to empty or false.
 */
package ru.telvolin.mtstv.common.purchase

internal data class ProductAction(
    val productId: String,
    override val name: String,
    var price: String,
    var oldPrice: String = "",
    var rentTime: String = "",
    val isTrialAllowed: Boolean = false
) : PurchaseAction(name, price)
