/*
 * Stands for a device without a partner: it has a null name and isPartnerDevice is false.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

object NotPartnerDevice : PartnerType {
    override val name: String?
        get() = null

    override val isPartnerDevice: Boolean
        get() = false
}
