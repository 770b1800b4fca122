/*
 * Reports Haier when the device's manufacturer or brand, uppercased, equals PARTNER_NAME;
 * otherwise reports NotPartnerDevice.
 */
package ru.elsavo.huawei_api.data.partners.definers

import android.os.Build
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

class HaierDeviceTypeDefiner : PartnerDeviceTypeDefiner {

    /**
     * Locale.ROOT keeps the uppercasing independent of the device language.
     */
    override fun define(): PartnerType {
        // Either manufacturer or brand is enough.
        return if (Build.MANUFACTURER.uppercase(Locale.ROOT) == PARTNER_NAME || Build.BRAND.uppercase(Locale.ROOT) == PARTNER_NAME) {
            PartnerType.Haier
        } else PartnerType.NotPartnerDevice
    }
}
