/*
 * Supplies a device type mapped from an integer resource and an advertising id read from Google
 * Play services and cached. getAdvertisingId is synchronized and checks the cache inside the lock,
 * so only the first call fetches, even when threads race.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import android.content.Context
import atv.version.mts.R
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import ru.telvolin.mtstv.huawei.api.data.entity.report.DeviceType
import timber.log.Timber

class MediaScopeLocalRepoImpl(private val context: Context) {

    private var advertisingId: String? = null

    /**
     * Evaluated once, when the object is built.
     */
    val deviceType: DeviceType = when (context.resources.getInteger(R.integer.platform)) {
        1 -> DeviceType.DVR
        2 -> DeviceType.START_TV
        else -> DeviceType.UNDEFINED
    }

    @Synchronized
    fun getAdvertisingId(): String {
        if (advertisingId == null) {
            // This value is kept if one of the three caught exceptions is thrown.
            var advertisingIdLocal: String? = "00000000-0000-0000-0000-000000000000"
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // When ad tracking is limited, the id becomes null, and the next step then
                // replaces it with the constant.
                advertisingIdLocal = if (!adInfo.isLimitAdTrackingEnabled) {
                    adInfo.id
                } else {
                    null
                }
            } catch (e: IOException) {
                Timber.e(e)
            } catch (e: GooglePlayServicesNotAvailableException) {
                Timber.e(e)
            } catch (e: GooglePlayServicesRepairableException) {
                Timber.e(e)
            }
            // The stored value is never null, so the !! below holds. A failed fetch is cached too,
            // so later calls do not retry.
            advertisingId = advertisingIdLocal ?: "00000000-0000-0000-0000-000000000000"
        }
        return advertisingId!!
    }
}
