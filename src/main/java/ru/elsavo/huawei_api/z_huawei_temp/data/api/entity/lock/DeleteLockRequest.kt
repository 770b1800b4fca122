package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

/**
 * Request that cancels locks of the current profile.
 */
data class DeleteLockRequest(

    /** Lock types of the items. */
    val lockTypes: List<LockType>,

    /** Lock item IDs. */
    val itemIDs: List<String>,

    /** Cancel by item IDs or by catalog. */
    val deleteType: LockDeleteType = LockDeleteType.ITEM_IDS,
)
