/*
 * Sber partner device keyed by a surface id, with the partner name "sber".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

data class Sber(val surfaceId: String) : PartnerType {
    override val name: String
        get() = "sber"
}
