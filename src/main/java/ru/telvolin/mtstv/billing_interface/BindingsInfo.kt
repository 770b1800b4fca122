/*
 * Pairs the bound payment tools with the loyalty state, which may be null.
 */
package ru.telvolin.mtstv.billing_interface

import ru.telvolin.mtstv.huawei.api.data.entity.Loyalty

data class BindingsInfo(
    val bindings: List<Binding>,
    val loyalty: Loyalty?,
)
