/*
 * Pairs a device-limit entry with whether it is the current device.
 */
package ru.telvolin.mtstv.common.device_limit

import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity

data class DeviceItem(val device: DeviceLimitEntity.Device, val isCurrentDevice: Boolean)
