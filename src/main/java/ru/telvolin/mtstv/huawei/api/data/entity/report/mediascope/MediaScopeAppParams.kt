/*
 * Groups one value for DRM, the SID, UID and MODE strings, operating system version parts, device
 * names, the application id and a Long time zone offset; equality is by value.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope

data class MediaScopeAppParams(
    val DRM: Int,
    val DRM_SYSTEM_NAME: String,
    val SID: String,
    val UID: String,
    val MODE: String,
    val osName: String,
    val osVersionMajor: String,
    val osVersionMinor: String,
    val deviceVendor: String,
    val device: String,
    val deviceModel: String,
    val applicationId: String,
    val clientTimeZoneOffset: Long
)
