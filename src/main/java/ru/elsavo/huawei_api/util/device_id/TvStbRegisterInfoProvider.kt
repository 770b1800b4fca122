package ru.elsavo.huawei_api.util.device_id

import android.media.MediaDrm
import android.os.Build
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import java.net.NetworkInterface
import java.util.UUID

/**
 * The facts of this box for the STB/DVB registration: the Widevine device id as DRM id, the MAC
 * address of the wired (else wireless) network interface, the backends' device id as live-TV
 * client id, and the system's model and maker. A fact the system does not give is empty.
 */
class TvStbRegisterInfoProvider(private val deviceIdProvider: DeviceIdProvider) : StbRegisterInfoProvider {

    override val drmId: String by lazy {
        runCatching {
            val drm = MediaDrm(WIDEVINE_UUID)
            try {
                drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) }
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) drm.close() else @Suppress("DEPRECATION") drm.release()
            }
        }.getOrDefault("")
    }

    override val mac: String by lazy {
        runCatching {
            val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            val nic = interfaces.firstOrNull { it.name == "eth0" } ?: interfaces.firstOrNull { it.name == "wlan0" }
            nic?.hardwareAddress?.joinToString(":") { "%02X".format(it) }
        }.getOrNull().orEmpty()
    }

    override val liveClientId: String get() = deviceIdProvider.deviceId.orEmpty()

    override val stbModel: String get() = Build.MODEL.orEmpty()

    override val vendor: String get() = Build.MANUFACTURER.orEmpty()

    private companion object {
        val WIDEVINE_UUID: UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    }
}
