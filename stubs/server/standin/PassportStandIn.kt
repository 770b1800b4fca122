package standin

import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the passport host's token exchange (POST 1/token), not the real service: the music sign-in hands the
 * operator's WebSSO access token (token_request: URL-safe Base64 of {"version", "access_token"}, with the app's app_id
 * and client_id) and gets the music OAuth token of that subscriber, the same one on each exchange, so that the music
 * service's stand-in keeps one account for it. A WebSSO access token that [tvh] never gave is refused (status "error"),
 * a request without its parameters too (400).
 */
class PassportStandIn(private val tvh: TvhStandIn) : StandInService {

    /** The music OAuth token of each subscriber's login. */
    private val oauthTokens = ConcurrentHashMap<String, String>()

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path != "/1/token") return null
        val request = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(call.query["token_request"]))).asJsonObject
        }.getOrNull()
        if (call.method != "POST" || call.query["app_id"].isNullOrBlank() || call.query["client_id"].isNullOrBlank() || request == null) {
            return 400 to error("request.invalid")
        }
        val login = request.get("access_token")?.takeIf { it.isJsonPrimitive }?.asString?.let { tvh.webSsoAccessTokens[it] }
            ?: return 200 to error("access_token.invalid")
        val token = oauthTokens.getOrPut(login) { UUID.randomUUID().toString() }
        return 200 to JSON.toJson(mapOf("status" to "ok", "access_token" to token, "expires_in" to 31_536_000))
    }

    private fun error(name: String) = JSON.toJson(mapOf("status" to "error", "errors" to listOf(name)))
}
