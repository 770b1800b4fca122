package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth

/** First step of the sign-in: asks which platform host serves [userid]. */
data class LoginRequest(val userid: String)

/** Content configuration types to fetch (1: countries, 2: genres). */
data class QueryContentRequest(val types: List<Int>)

/** Comma-separated custom configuration types to fetch. */
data class QueryCustomizeConfig(val queryType: String)

data class QueryDeviceListRequest(
    val subscriberID: String,
    val deviceType: String?,
    val offset: String?,
)

/** Replaces the subscriber's bound device [deviceId] by this one. */
data class ReplaceDeviceRequest(
    val subscriberId: String,
    val deviceId: String,
)
