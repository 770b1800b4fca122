package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

/** Result block every IPTV backend response carries; retCode "000000000" means success. */
open class BaseHuaweiResponse(
    @SerializedName("result") val result: Result = Result(),
) {
    data class Result(
        @SerializedName("retCode") val retCode: String = "",
        @SerializedName("retMsg") val retMsg: String = "",
    )

    val retCode: String get() = result.retCode
    val retMsg: String get() = result.retMsg
}

/** Response of a profile modification. */
interface ModifyProfileResponse {
    val result: BaseHuaweiResponse.Result
}
