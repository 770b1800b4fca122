package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

import com.google.gson.annotations.SerializedName

/**
 * Cancel lock by category or IDs.
 */
enum class LockDeleteType {

    /** Lock IDs. */
    @SerializedName("0")
    ITEM_IDS,

    /**
     * Cancel by catalog ID. Gson reads and writes it as "1".
     */
    @SerializedName("1")
    CATALOG_ID

}
