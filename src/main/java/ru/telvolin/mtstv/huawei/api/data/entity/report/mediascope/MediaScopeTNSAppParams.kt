/*
 * Pairs a DeviceType with advertising and application identifier strings as one value.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope

import ru.telvolin.mtstv.huawei.api.data.entity.report.DeviceType

data class MediaScopeTNSAppParams(
    val deviceType: DeviceType,
    val advertisingID: String,
    val applicationId: String
)
