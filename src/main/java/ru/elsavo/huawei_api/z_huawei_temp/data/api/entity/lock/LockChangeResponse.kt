package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult

/**
 * Response result of setting or cancelling lock.
 */
data class LockChangeResponse(

        /** Request result. */
        val result: RequestResult,

        /** Lock version number */
        val version: String? = null,

        /** Version number before the change */
        val preVersion: String? = null

)
