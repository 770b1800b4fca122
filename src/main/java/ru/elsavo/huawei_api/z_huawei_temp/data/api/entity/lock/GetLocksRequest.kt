package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

/**
 * Request that used to obtain a list of user locks.
 */
data class GetLocksRequest(

    /** Number of items displayed on a page. Defaults to 50. */
    val count: Int = 50,

    /** Start position */
    val offset: Int,

    /** User ID. */
    val profileID: String? = null,

    /** Whether to query shared locks. */
    val isShare: String? = null,

    /** Lock types. */
    val lockTypes: List<LockType>? = null,

    /** Query sequence */
    val sortType: String? = null,
)
