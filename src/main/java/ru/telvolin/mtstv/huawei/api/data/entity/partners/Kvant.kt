/*
 * Kvant partner device that carries its model string, while the partner name stays "kvant".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

data class Kvant(val model: String) : PartnerType {
    override val name: String
        get() = "kvant"
}
