/*
 * Extension helpers that turn a Result, an OkHttp request body or a response body into a printable
 * string, returning the error's stack trace instead of throwing.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors

import java.io.IOException

import okhttp3.Request
import okhttp3.Response

import okio.Buffer

fun Result<String>.asString(): String {
    return this.getOrElse { it.stackTraceToString() }
}

fun Request.bodySafeString(): String {
    return runCatching {
        val requestBody = body
        try {
            val requestBuffer = Buffer()
            requestBody?.writeTo(requestBuffer)
            requestBuffer.readUtf8()
        } catch (e: IOException) {
            "cannot convert JsonBody To String"
        }
    }.asString()
}

fun Response.bodySafeString(): String {
    // peekBody copies at most 1024 bytes without consuming the response, so its body can still be
    // read afterwards.
    return runCatching { peekBody(1024).string() }.asString()
}
