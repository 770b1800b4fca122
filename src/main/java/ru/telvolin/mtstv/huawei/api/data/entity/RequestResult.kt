/*
 * Holds a return code and message, both required non-null strings.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class RequestResult(
    val retCode: String,
    val retMsg: String
)
