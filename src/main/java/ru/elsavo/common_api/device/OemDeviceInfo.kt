/*
 * Pairs a device type with a device model as a plain value.
 */
package ru.elsavo.common_api.device

data class OemDeviceInfo(val deviceType: String, val deviceModel: String)
