package ru.telvolin.mtstv.websso.network.web

import android.content.SharedPreferences
import com.google.gson.Gson
import ru.telvolin.mtstv.websso.network.models.Callback
import ru.telvolin.mtstv.websso.network.models.NamedParameter
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse

/**
 * Отвечает за хранение webResponse и его десериализацию в [WebSSOResponse], а также
 * хранение данных о токенах с определенным authId
 */

class LocalResponseManager(private val prefs: SharedPreferences, private val gson: Gson) : WebSSOResponseManager {

    /**
     * Tokens live only in memory, keyed by code and authId, and are never written to prefs.
     */
    internal val tokens = HashMap<TokenKey, TokenResponse>()

    //Из-за того, что из-за дженериков при десериализации целые числа парсятся как Double,
    //принудительно парсим их в int
    private fun List<NamedParameter>.toInts() {
        // Whole-valued Doubles such as 3.0 become Int 3, while fractional ones like 2.5 stay
        // Double.
        forEach {
            if (it.value is Double) {
                val value = it.value as Double
                if (value == Math.floor(value)) {
                    it.value = value.toInt()
                }
            }
        }
    }

    override fun clearData() {
        // commit() writes synchronously, so the stored response is gone before this returns.
        prefs.edit().remove(WEB_RESPONSE).commit()
        tokens.clear()
    }

    override fun getWebResponse(): WebSSOResponse? {
        val json = prefs.getString(WEB_RESPONSE, "")

        return gson.fromJson(json, WebSSOResponse::class.java)?.also { data ->
            data.callbacks?.forEach {
                // Values are fixed in place on every read, since each call deserializes a fresh
                // object.
                it.input?.toInts()
                it.output?.toInts()
            }
        }
    }

    override fun setWebResponse(response: WebSSOResponse) {
        prefs.edit().putString(WEB_RESPONSE, gson.toJson(response)).commit()
    }

    /** The stored step; reading it when none is stored throws. */
    var webResponse: WebSSOResponse
        @JvmName("requireWebResponse") get() = getWebResponse() ?: error("no WebSSO response stored")
        @JvmName("storeWebResponse") set(value) = setWebResponse(value)

    override fun saveTokens(token: String, providerId: String?, authId: String) {
        tokens[TokenKey(providerId, authId)] = token
    }

    /**
     * code is nullable, so a token can be keyed by authId with a null code.
     */
    data class TokenKey(val code: String?, val authId: String)

    companion object {
        const val WEB_RESPONSE = "websso_web_response"
    }
}
