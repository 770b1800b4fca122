/*
 * Builds the device description sent for authentication on a TV. It combines the stored user id,
 * the logical device id and a display name read from system settings. One copy is built when the
 * repository is created and kept for getUnsafeDeviceType. getAuthenticateDevice builds a fresh one
 * on each call, so it uses whatever user id is stored at that moment.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import android.os.Build
import android.provider.Settings
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateDevice
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class TvAppAuthenticateDeviceRepo(
    deviceIdProvider: DeviceIdProvider,
    private val local: HuaweiLocalStorage,
) : AuthenticateDeviceRepo {

    /**
     * Construction throws ClassCastException if the provider is not a TvDeviceIdProvider, because
     * the Android context is taken from it.
     */
    private val deviceIdProvider = deviceIdProvider as TvDeviceIdProvider

    /**
     * Must stay below the cast above: property initializers run in order, and
     * createAuthenticateDevice reads deviceIdProvider.
     */
    private val unsafeDeviceType = createAuthenticateDevice()

    private fun createAuthenticateDevice(): AuthenticateDevice {
        val physicalDeviceId = createPhysicalDeviceId()
        val logicDeviceId = deviceIdProvider.deviceId
        val context = deviceIdProvider.context
        val defaultDeviceName = Utils.getDeviceName()
        // prefer a user-given name that differs from the model, falling back to the model-based name
        val userDeviceName = runCatching {
            // Takes the first setting that is set and differs from the model. For example "Living
            // room" with default name "X" becomes "Living room (X)". If a settings read throws,
            // the block yields null and deviceName falls back to the default.
            listOfNotNull(
                Settings.Global.getString(context.contentResolver, "device_name"),
                Settings.System.getString(context.contentResolver, "bluetooth_name"),
                Settings.Secure.getString(context.contentResolver, "bluetooth_name"),
                Settings.Secure.getString(context.contentResolver, "lock_screen_owner_info"),
            ).firstOrNull { it != Build.MODEL }
                ?.let { "$it ($defaultDeviceName)" }
                ?: defaultDeviceName
        }.onFailure {
            Timber.e(it, "userDeviceName error happened")
        }.getOrNull()

        return AuthenticateDevice(
            physicalDeviceID = physicalDeviceId,
            deviceModel = "ANDROIDTV_WIDEVINE_VMX_v2",
            terminalID = logicDeviceId,
            deviceName = userDeviceName?.take(128) ?: defaultDeviceName,
            caDeviceInfos = listOf(
                AuthenticateDevice.CaDeviceInfos(
                    caDeviceType = "7",
                    caDeviceID = createCaDeviceID(),
                )
            )
        )
    }

    /**
     * For user "u1" and device "d9" this gives "u1.7.d9"; the middle segment matches caDeviceType.
     */
    private fun createCaDeviceID(): String {
        return local.getUserId() + ".7." + deviceIdProvider.deviceId
    }

    /**
     * Same inputs give "u1.d9".
     */
    private fun createPhysicalDeviceId(): String {
        return local.getUserId() + "." + deviceIdProvider.deviceId
    }

    /**
     * Single.just takes a value built when this method is called, not when the Single is
     * subscribed.
     */
    override fun getAuthenticateDevice(): Single<AuthenticateDevice> = Single.just(createAuthenticateDevice())

    override fun getUnsafeDeviceType() = unsafeDeviceType
}
