/*
 * Maps the polling error strings onto enum constants.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

/**
 * Gson's enum adapter yields null for any other string.
 */
enum class WebSSOQRErrorStatus {
    @SerializedName("authorization_pending")
    AUTHORIZATION_PENDING,
    @SerializedName("authorization_declined")
    AUTHORIZATION_DECLINED;
}
