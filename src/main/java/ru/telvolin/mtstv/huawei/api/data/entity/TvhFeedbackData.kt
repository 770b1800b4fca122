/*
 * Holds the data for a feedback message: contact fields where only the email is required, the body
 * and topic, nested device details, and app, OS, network, vuid and root-check values that default
 * to null.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType

data class TvhFeedbackData(
    val customerMsisdn: String?,
    val customerName: String?,
    val customerEmail: String,
    val emailBody: String,
    val topic: String,
    val deviceInfo: DeviceInfo,
    val appVersion: String? = null,
    val osVersion: String? = null,
    val networkType: String? = null,
    val vuid: String? = null,
    val rootCheckResult: RootCheckResult? = null,
) {
    data class DeviceInfo(
        val deviceName: String?,
        val boxDeviceType: BoxDeviceType,
        val deviceDrmModel: String,
    )

    /**
     * Bundles five boolean device checks with a required build description.
     */
    data class RootCheckResult(
        val isFabricCoommonUtilRoot: Boolean,
        val isTestKeys: Boolean,
        val isEmulator: Boolean,
        val isSuperUserApk: Boolean,
        val isSuPresent: Boolean,
        val buildDescription: String,
    )
}
