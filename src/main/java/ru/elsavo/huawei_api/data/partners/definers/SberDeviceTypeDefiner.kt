/*
 * Identifies a Sber device by a system feature flag, checked once at construction. When the flag
 * is present, construction also asks the id provider to preload device info. define then returns a
 * Sber type carrying the build model, or NotPartnerDevice otherwise.
 */
package ru.elsavo.huawei_api.data.partners.definers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType
import ru.elsavo.huawei_api.data.partners.providers.SberIdProvider

class SberDeviceTypeDefiner(
    context: Context,
    sberIdProvider: SberIdProvider
) : PartnerDeviceTypeDefiner {

    private val packageManager: PackageManager = context.packageManager

    /**
     * Property initializers run in declaration order before the init block, so isSber is already
     * set when init reads it.
     */
    private val isSber = packageManager.hasSystemFeature("evlatix.hardware.evlatix_device")


    init {
        if (isSber) {
            sberIdProvider.preloadDeviceInfo(context)
        }
    }

    private fun findExactSber(): PartnerType {
        return PartnerType.Sber(Build.MODEL)
    }

    override fun define(): PartnerType {
        return if(isSber) findExactSber() else PartnerType.NotPartnerDevice
    }

}
