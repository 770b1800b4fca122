/*
 * Recognizes a Hyundai device from build fields. Model, manufacturer and brand must each match a
 * fixed constant after upper-casing. The device code must then map to an expected product code
 * equal to the build product. Any mismatch yields NotPartnerDevice.
 */
package ru.elsavo.huawei_api.data.partners.definers

import android.os.Build
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

class HyundaiDeviceTypeDefiner : PartnerDeviceTypeDefiner {

    private val hyundaiDeviceProduct = mapOf(
        "REDWOOD" to "DVB92ML",
        "DUNDAS" to "DVB94ML",
        "LONGSHAN" to "DVB95ML"
    )

    override fun define(): PartnerType {
        return if (
            Build.MODEL.uppercase(Locale.ROOT) == HYUNDAI_MODEL &&
            Build.MANUFACTURER.uppercase(Locale.ROOT) == HYUNDAI_MANUFACTURER &&
            Build.BRAND.uppercase(Locale.ROOT) == HYUNDAI_BRAND
        ) {
            // An unknown device code yields an empty string, which isNotBlank rejects. For
            // example, DUNDAS requires product DVB94ML.
            val deviceProduct = hyundaiDeviceProduct.getOrDefault(Build.DEVICE.uppercase(Locale.ROOT), "")
            if (deviceProduct.isNotBlank() && Build.PRODUCT.uppercase(Locale.ROOT) == deviceProduct)
                PartnerType.Hyundai
            else PartnerType.NotPartnerDevice
        } else PartnerType.NotPartnerDevice
    }

}
