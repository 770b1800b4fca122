/*
 * Response with one required non-null Boolean, sended, and no default.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class ResetPinResponse(
    val sended: Boolean
)
