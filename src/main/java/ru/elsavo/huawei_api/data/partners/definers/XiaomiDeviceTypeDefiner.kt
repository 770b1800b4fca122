/*
 * Reports Xiaomi when the upper-cased build manufacturer equals the partner name. Brand and model
 * are not checked, so any device from that manufacturer matches.
 */
package ru.elsavo.huawei_api.data.partners.definers

import android.os.Build
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

class XiaomiDeviceTypeDefiner : PartnerDeviceTypeDefiner {

    override fun define(): PartnerType {
        return if (Build.MANUFACTURER.uppercase(Locale.ROOT) == partnerName) { PartnerType.Xiaomi }
        else PartnerType.NotPartnerDevice
    }

    companion object {
        const val partnerName = "XIAOMI"
    }
}
