package ru.elsavo.common_api.dom.getting_device_type

import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.common_api.network.UserAgentAppType

/**
 * Kind of box the app runs on (OTT, IPTV, DVB-C/S, TV set). [invoke] works it out from the
 * device and its partner checks; [unsafeDeviceType] is the value known now, without waiting.
 */
abstract class GetDeviceType : SingleUseCase<Void?, BoxDeviceType>() {

    abstract val unsafeDeviceType: BoxDeviceType

    @JvmName("getUnsafeDeviceTypeValue")
    fun getUnsafeDeviceType(): BoxDeviceType = unsafeDeviceType

    fun getUserAgentType(): UserAgentAppType = unsafeDeviceType.toHuaweiDevice()

    /** The User-Agent app type of this box type. */
    fun BoxDeviceType.toHuaweiDevice(): UserAgentAppType = when (this) {
        BoxDeviceType.OTT -> UserAgentAppType.OTTLauncher
        BoxDeviceType.IPTV -> UserAgentAppType.IPTVLauncher
        BoxDeviceType.DVBC -> UserAgentAppType.DVBCLauncher
        BoxDeviceType.DVBS -> UserAgentAppType.DVBSLauncher
        BoxDeviceType.TVSET -> UserAgentAppType.TVSETLauncher
        BoxDeviceType.UNKNOWN -> UserAgentAppType.ATV
    }
}
