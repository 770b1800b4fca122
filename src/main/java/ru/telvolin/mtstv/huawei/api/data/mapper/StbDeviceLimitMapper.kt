/*
 * Turns a list of set-top box records from the network into a DeviceLimitEntity, with one Device
 * per record in the same order.
 */
package ru.telvolin.mtstv.huawei.api.data.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.entity.stb.StbDevice

abstract class StbDeviceLimitMapper {
    companion object {
        fun fromNetwork(devices: List<StbDevice>): DeviceLimitEntity {
            // Only name, vendor, model and serial number come from the record. Vendor is the
            // custom field stored under "vendor", and the serial number is the record id as text.
            // The remaining fields are fixed empty or false values, and the last argument is
            // "STB".
            val result = devices.map { device ->
                DeviceLimitEntity.Device(
                    id = "",
                    uniqueDeviceId = "",
                    deviceType = "",
                    deviceName = device.deviceName ?: "",
                    vendor = device.customFields?.get("vendor")?.toString() ?: "",
                    model = device.deviceModel ?: "",
                    regionName = "",
                    serialNumber = device.id.toString(),
                    softwareVersion = null,
                    isCurrent = false,
                    isDisabled = false,
                    osVersion = "",
                    "STB"
                )
            }
            // The entity id is empty, and an empty input list gives an entity with no devices.
            return DeviceLimitEntity(
                id = "",
                result
            )
        }
    }
}
