/*
 * Reports TCL when the device's uppercased manufacturer or brand equals partnerName; otherwise
 * reports NotPartnerDevice.
 */
package ru.elsavo.huawei_api.data.partners.definers

import android.os.Build
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

class TclDeviceTypeDefiner : PartnerDeviceTypeDefiner {

    override fun define(): PartnerType {
        // Either manufacturer or brand is enough.
        return if (Build.MANUFACTURER.uppercase(Locale.ROOT) == partnerName || Build.BRAND.uppercase(Locale.ROOT) == partnerName) {
            PartnerType.TCL
        } else PartnerType.NotPartnerDevice
    }

    private companion object {
        /**
         * It is compared with uppercased Build values, so it must stay in upper case to match.
         */
        const val partnerName = "TCL"
    }
}
