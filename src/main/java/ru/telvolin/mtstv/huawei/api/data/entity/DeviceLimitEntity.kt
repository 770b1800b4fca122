/*
 * A Parcelable snapshot of the devices bound to an account, generated by @Parcelize so it can
 * travel between Android screens in a Bundle or Intent. Every Device field has a default, so a
 * Device can be built from whatever subset of data is at hand.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Devices bound to the account [id] when the device limit is reached. */
@Parcelize
data class DeviceLimitEntity(
    val id: String,
    val devices: List<Device>,
) : Parcelable {

    /**
     * name, terminalVendor and deviceModel default to deviceName, vendor and model, because a
     * Kotlin default argument may refer to an earlier parameter. Setting only the earlier field
     * therefore fills both, while passing both lets them differ.
     */
    @Parcelize
    data class Device(
        val id: String = "",
        val uniqueDeviceId: String = "",
        val deviceType: String = "",
        val deviceName: String = "",
        val vendor: String = "",
        val model: String = "",
        val regionName: String = "",
        val serialNumber: String = "",
        val softwareVersion: String? = null,
        val isCurrent: Boolean = false,
        val isDisabled: Boolean = false,
        val osVersion: String = "",
        val platform: String = "",
        val fps: String = "",
        val physicalDeviceID: String = "",
        val name: String = deviceName,
        val terminalVendor: String = vendor,
        val deviceModel: String = model,
        val definition: String = "",
        val lastOfflineTime: Long? = null,
        val status: Boolean = false,
        val onlineState: Boolean = false,
        val caDeviceID: String = "",
        val caDeviceType: String = "",
    ) : Parcelable
}
