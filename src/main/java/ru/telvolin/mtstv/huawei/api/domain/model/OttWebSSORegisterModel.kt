/*
 * Carries a web SSO token, a refresh token and a phone, each nullable and null by default.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

data class OttWebSSORegisterModel (
    val webSSOTokenId: String?=null,
    val webSSORefreshTokenId: String?=null,
    val phone: String?=null
)
