package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

import com.google.gson.annotations.SerializedName

/** Which password a request checks or resets; [value] is the platform's code, sent as such. */
enum class PasswordType(val value: String) {
    @SerializedName("0") LOGIN("0"),
    @SerializedName("1") PARENTAL_CONTROL("1"),
}
