package ru.elsavo.huawei_api.data.api.entity.auth

/** Sign-in of a DVB box by its contract number and the SMS code sent to it. */
data class DvbAuthenticateRequest(
    val accountNumber: String,
    val code: String,
    val deviceId: String?,
)
