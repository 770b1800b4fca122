package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

import com.google.gson.annotations.SerializedName

/**
 * Locked media object content.
 */
data class Lock(

        /** User ID */
        @SerializedName("profileID")
        var profileId: String?,

        /** Lock type. */
        var lockType: LockType,

        /** Lock item ID. */
        @SerializedName("itemID")
        var itemId: String

)
