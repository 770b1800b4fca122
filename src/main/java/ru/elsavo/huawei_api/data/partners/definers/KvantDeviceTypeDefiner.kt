/*
 * Reports a Kvant device when either the upper-cased manufacturer or the upper-cased brand equals
 * the partner name. The result carries the unmodified build model, which DevicePartner puts into
 * the kvant-prefixed external id.
 */
package ru.elsavo.huawei_api.data.partners.definers

import android.os.Build
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

class KvantDeviceTypeDefiner : PartnerDeviceTypeDefiner {

    override fun define(): PartnerType {
        val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
        val brand = Build.BRAND.uppercase(Locale.ROOT)
        return if (manufacturer == partnerName || brand == partnerName) {
            PartnerType.Kvant(Build.MODEL)
        } else PartnerType.NotPartnerDevice
    }

    private companion object {
        const val partnerName = "KVANT_LTD"
    }
}
