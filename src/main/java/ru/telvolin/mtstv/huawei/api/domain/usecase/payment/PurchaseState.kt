package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

/**
 * Every state carries the id it concerns, so callers can read id without matching on the subtype.
 */
sealed class PurchaseState(open val id: String) {
    data class NoContent(override val id: String) : PurchaseState(id)
    data class Purchased(override val id: String) : PurchaseState(id)
    data class FinBlocked(override val id: String) : PurchaseState(id)
}
