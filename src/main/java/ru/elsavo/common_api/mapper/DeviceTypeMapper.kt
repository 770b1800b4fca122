package ru.elsavo.common_api.mapper

import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType

/**
 * Names of the box type for analytics (they depend on the device partner).
 */
interface DeviceTypeMapper {
    fun getAnalyticsDeviceTypeName(deviceType: BoxDeviceType): String
}
