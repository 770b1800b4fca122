/*
 * Lists six WebSSO access token states, from UNKNOWN to EXPIRED, with no attached data.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

enum class WebSsoAccessTokenStatus {
    UNKNOWN,
    NOT_VERIFIED,
    NOT_EXISTS,
    INVALID,
    WILL_EXPIRE_SOON,
    EXPIRED
}
