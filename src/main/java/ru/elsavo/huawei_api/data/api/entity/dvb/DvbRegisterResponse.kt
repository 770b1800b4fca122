/*
 * Holds the user id, access token, login and password from a registration reply.
 */
package ru.elsavo.huawei_api.data.api.entity.dvb

data class DvbRegisterResponse(
    val userId: String,
    val accessToken: String,
    val login: String,
    val password: String
)
