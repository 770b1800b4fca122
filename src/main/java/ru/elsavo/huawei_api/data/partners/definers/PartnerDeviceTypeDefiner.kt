/*
 * One brand check; DevicePartner stops at the first result flagged isPartnerDevice.
 */
package ru.elsavo.huawei_api.data.partners.definers

import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

interface PartnerDeviceTypeDefiner {
    fun define(): PartnerType
}
