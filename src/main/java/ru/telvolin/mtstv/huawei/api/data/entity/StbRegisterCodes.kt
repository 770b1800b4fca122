package ru.telvolin.mtstv.huawei.api.data.entity

/**
 * All three values are required non-null strings, kept private so no getters are exposed.
 */
data class StbRegisterCodes(
    private val smsCode: String,
    private val activationCode: String,
    private val phone: String
)
