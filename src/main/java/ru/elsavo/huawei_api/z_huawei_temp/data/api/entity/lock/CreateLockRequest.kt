package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

/**
 * Request that sets locks for the current profile.
 */
data class CreateLockRequest(

    /** Locks to set. */
    val locks: List<Lock>,
)
