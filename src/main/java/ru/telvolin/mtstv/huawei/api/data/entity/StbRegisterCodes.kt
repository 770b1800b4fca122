package ru.telvolin.mtstv.huawei.api.data.entity

/**
 * All three values are required non-null strings.
 */
data class StbRegisterCodes(
    val smsCode: String,
    val activationCode: String,
    val phone: String
)
