/*
 * Pairs a code with a phone number, both as non-null strings.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

data class OttRegisterModel(
    val code: String,
    val phone: String,
)
