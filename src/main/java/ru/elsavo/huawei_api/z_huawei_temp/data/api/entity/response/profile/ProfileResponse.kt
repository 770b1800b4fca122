package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile

/** Answer to VSP/V3/QueryProfile: the subscriber's profiles. */
class ProfileResponse(
    @SerializedName("profiles") var profiles: List<Profile> = emptyList(),
    @SerializedName("subscriberID") val subscriberID: String? = null,
    @SerializedName("total") val total: String? = null,
) : BaseHuaweiResponse()
