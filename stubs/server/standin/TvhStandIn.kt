package standin

import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the TV House host's OTT registration (api/ott/register/websso), not the real service: a device signed in
 * through WebSSO registers with its WebSSO session (webssoCookie) and gets the platform login of the subscriber of the
 * session's phone number (a new subscriber of [catalog] with one profile the first time, firstLogin true), with TV
 * House's access and refresh tokens; a session [webSso] never opened is refused (401). With TV House's access token
 * (Authorization: Bearer), api/ott/websso/access-token (and its v2) gives the subscriber's WebSSO access token (held in
 * [webSsoAccessTokens], which the passport stand-in checks); no or an unknown token is refused (401).
 */
class TvhStandIn(private val catalog: StandInCatalog, private val webSso: WebSsoStandIn) : StandInService {

    /** The WebSSO access tokens given: the subscriber's login of each. */
    val webSsoAccessTokens = ConcurrentHashMap<String, String>()

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path == "/api/ott/websso/access-token" || call.path == "/api/v2/ott/websso/access-token") return webSsoAccessToken(call)
        if (call.path != "/api/ott/register/websso") return null
        val request = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val phone = request?.get("webssoCookie")?.takeIf { it.isJsonPrimitive }?.asString?.let { webSso.sessions[it] }
            ?: return 401 to JSON.toJson(mapOf("error" to "no such WebSSO session"))
        val login = "7$phone"
        val firstLogin = !catalog.subscribers.containsKey(login)
        val subscriber = catalog.subscribers.getOrPut(login) {
            StandInCatalog.Subscriber(login, UUID.randomUUID().toString(), mutableListOf(StandInCatalog.Profile("$login-p0", "Main", "18", "0", "0000")))
        }
        val accessToken = catalog.newTvhToken(subscriber.id)
        return 200 to JSON.toJson(
            mapOf(
                "accessToken" to accessToken,
                "refreshToken" to UUID.randomUUID().toString(),
                "login" to subscriber.id,
                "password" to subscriber.password,
                "firstLogin" to firstLogin,
            ),
        )
    }

    /** The WebSSO access token of the subscriber whose TV House access token the request bears. */
    private fun webSsoAccessToken(call: StandInCall): Pair<Int, String> {
        val login = call.header("Authorization")?.removePrefix("Bearer ")?.let { catalog.tvhTokens[it] }
            ?: return 401 to JSON.toJson(mapOf("error" to "no such access token"))
        val token = UUID.randomUUID().toString()
        webSsoAccessTokens[token] = login
        return 200 to JSON.toJson(mapOf("webssoAccessToken" to token, "tokenType" to "Bearer", "expiresIn" to 3600))
    }
}
