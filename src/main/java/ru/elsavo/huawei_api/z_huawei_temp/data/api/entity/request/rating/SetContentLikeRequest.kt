/*
 * Request body that gives or cancels likes on content items, one Setting per item, with optional
 * extension fields.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.rating

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class SetContentLikeRequest(
    val settings: List<Setting>,
    val extensionFields: List<NamedParameter>? = null
) {
    /**
     * Gson writes each action as its SerializedName string, "0" to cancel and "1" to like, rather
     * than the constant name.
     */
    enum class Action {
        @SerializedName("0")
        CANCEL_LIKE,

        @SerializedName("1")
        GIVE_LIKE
    }

    data class Setting(
        val action: Action,
        val contentID: String,
        val contentType: String = "VOD",
    )
}
