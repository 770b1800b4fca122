package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.ModifyProfileResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.SwitchProfileResponse

/** Answer to VSP/V3/AddProfile: the new profile's id. */
class AddProfileResponse(@SerializedName("profileID") val profileID: String? = null) : BaseHuaweiResponse()

/** Answer to VSP/V3/ResetPassword. */
class ResetPasswordResponse : BaseHuaweiResponse()

/** Answer to VSP/V3/ModifyProfile. */
class ModifyProfileResponseImpl(result: Result = Result()) : BaseHuaweiResponse(result), ModifyProfileResponse {
    companion object {
        /** The answer of a change made offline, on the stored copy only. */
        fun createEmpty() = ModifyProfileResponseImpl()
    }
}

/** Answer to VSP/V3/SwitchProfile. */
class SwitchProfileResponseImpl(result: Result = Result()) : BaseHuaweiResponse(result), SwitchProfileResponse {
    companion object {
        /** A successful switch made offline. */
        fun emptySuccess() = SwitchProfileResponseImpl(Result(retCode = "000000000", retMsg = "Successfully"))
    }
}
