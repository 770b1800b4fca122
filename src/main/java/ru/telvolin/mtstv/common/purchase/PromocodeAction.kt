/*
 * Promo code action with mutable state and discount; only name reaches PurchaseAction.
 */
package ru.telvolin.mtstv.common.purchase

import ru.telvolin.mtstv.huawei.api.data.entity.Promocode

internal data class PromocodeAction(
    override val name: String,
    var state: Promocode.State,
    var discount: String,
) : PurchaseAction(name)
