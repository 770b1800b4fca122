package ru.telvolin.mtstv.huawei.api.data.entity.profile

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** Profile as the IPTV backend takes it in add/modify requests; null fields are left unchanged. */
data class Profile(
    @SerializedName("ID") val profileId: String? = null,
    @SerializedName("name") val nickName: String? = null,
    @SerializedName("familyRole") val familyRole: String? = null,
    @SerializedName("ratingID") val playSubjectFilter: String? = null,
    @SerializedName("logoURL") val icon: String? = null,
    @SerializedName("customFields") val customFields: List<NamedParameter>? = null,
    @SerializedName("subscriberID") val subscriberID: String? = null,
    /** "0" for the account's admin (super) profile. */
    @SerializedName("profileType") val profileType: String? = null,
) {
    /** Short form used when only the parent control level changes. */
    constructor(id: String, parentControl: String) : this(profileId = id, playSubjectFilter = parentControl)
}

data class ModifyProfileRequest(@SerializedName("profile") val profile: Profile)

/** Response of a profile switch. */
interface SwitchProfileResponse {
    val result: BaseHuaweiResponse.Result
}
