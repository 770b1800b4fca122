package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

/** Which password a request checks or resets; [value] is the platform's code. */
enum class PasswordType(val value: String) {
    LOGIN("0"),
    PARENTAL_CONTROL("1"),
}
