/*
 * Converts an authentication response into a device-limit entity, replacing missing fields with
 * defaults; fromAuthResponse hands the device list to mapDevices.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse
import ru.telvolin.mtstv.huawei.api.data.entity.vod.toBooleanByOneOrZero

object AuthLimitDevicesMapper {

    /**
     * A null response yields an empty id and no devices.
     */
    fun fromAuthResponse(source: AuthResponse?): DeviceLimitEntity = DeviceLimitEntity(
        id = source?.subscriberID.orEmpty(),
        devices = mapDevices(source?.devices),
    )

    /**
     * A null list gives an empty list; deviceName uses terminalVendor only when name is null,
     * lastOfflineTime is null if missing or non-numeric, absent status flags become false, and CA
     * fields come from the first caDeviceInfos entry or are empty.
     */
    fun mapDevices(
        devices: List<AuthResponse.Device>?,
    ): List<DeviceLimitEntity.Device> = devices?.map { device ->
        DeviceLimitEntity.Device(
            deviceType = device.deviceType.orEmpty(),
            fps = device.fps.orEmpty(),
            physicalDeviceID = device.physicalDeviceID.orEmpty(),
            deviceName = device.name ?: device.terminalVendor.orEmpty(),
            terminalVendor = device.terminalVendor.orEmpty(),
            deviceModel = device.deviceModel.orEmpty(),
            definition = device.definition.orEmpty(),
            id = device.id.orEmpty(),
            lastOfflineTime = device.lastOfflineTime?.toLongOrNull(),
            status = device.status?.toBooleanByOneOrZero() ?: false,
            onlineState = device.onlineState?.toBooleanByOneOrZero() ?: false,
            caDeviceID = device.caDeviceInfos?.firstOrNull()?.caDeviceID.orEmpty(),
            caDeviceType = device.caDeviceInfos?.firstOrNull()?.caDeviceType.orEmpty(),
        )
    }.orEmpty()
}
