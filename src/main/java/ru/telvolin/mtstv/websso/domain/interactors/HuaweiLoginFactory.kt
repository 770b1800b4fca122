package ru.telvolin.mtstv.websso.domain.interactors

import com.google.gson.JsonParser
import okhttp3.ResponseBody

/** Reads the session token out of the last answer of the sign-in chain. */
object HuaweiLoginFactory {

    data class AuthData(val authToken: String)

    /** Null when the answer holds no token (the chain wants another step). */
    fun extractAuthData(body: ResponseBody): AuthData? = runCatching {
        val json = JsonParser.parseString(body.string()).asJsonObject
        json.get("tokenId")?.takeIf { it.isJsonPrimitive }?.asString
    }.getOrNull()?.takeIf { it.isNotBlank() }?.let { AuthData(it) }
}
