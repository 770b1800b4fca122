/*
 * Request body for one playbill's details, where Gson writes idType under the key IDType and other
 * properties under their own names.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * Every property is var, so optional fields can be set after construction, and only playbillID has
 * no default.
 */
data class PlaybillDetailsRequest(
    var playbillID: String,
    @SerializedName("IDType") var idType: String? = null,
    var channelNamespace: String? = null,
    var extensionFields: List<NamedParameter>? = null,
    var isFilter: String? = null,
    var isReturnAllMedia: String? = null
)
