/*
 * Identifies Haier partner devices through the constant partner name "haier".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

object Haier : PartnerType {
    override val name: String
        get() = "haier"
}
