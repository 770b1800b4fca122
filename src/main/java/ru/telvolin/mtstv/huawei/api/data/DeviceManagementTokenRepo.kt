package ru.telvolin.mtstv.huawei.api.data

import ru.elsavo.huawei_api.data.api.entity.stb.DmsTokenResponse

/** Keeps the device management system's token of a set-top box. */
interface DeviceManagementTokenRepo {
    fun saveDmsToken(response: DmsTokenResponse)
}
