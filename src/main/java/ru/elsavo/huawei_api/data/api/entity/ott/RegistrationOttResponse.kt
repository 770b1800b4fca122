/*
 * Holds the tokens, login, password and firstLogin flag from an OTT registration.
 */
package ru.elsavo.huawei_api.data.api.entity.ott

data class RegistrationOttResponse(
    val accessToken: String,
    val refreshToken: String,
    val login: String,
    val password: String,
    val firstLogin: Boolean
)
