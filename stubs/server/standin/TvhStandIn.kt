package standin

import com.google.gson.JsonParser
import java.util.UUID
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the TV House host's OTT registration (api/ott/register/websso), not the real service: a device signed in
 * through WebSSO registers with its WebSSO session (webssoCookie) and gets the platform login of the subscriber of the
 * session's phone number (a new subscriber of [catalog] with one profile the first time, firstLogin true), with TV
 * House's access and refresh tokens; a session [webSso] never opened is refused (401).
 */
class TvhStandIn(private val catalog: StandInCatalog, private val webSso: WebSsoStandIn) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path != "/api/ott/register/websso") return null
        val request = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val phone = request?.get("webssoCookie")?.takeIf { it.isJsonPrimitive }?.asString?.let { webSso.sessions[it] }
            ?: return 401 to JSON.toJson(mapOf("error" to "no such WebSSO session"))
        val login = "7$phone"
        val firstLogin = !catalog.subscribers.containsKey(login)
        val subscriber = catalog.subscribers.getOrPut(login) {
            StandInCatalog.Subscriber(login, UUID.randomUUID().toString(), mutableListOf(StandInCatalog.Profile("$login-p0", "Main", "18", "0", "0000")))
        }
        return 200 to JSON.toJson(
            mapOf(
                "accessToken" to UUID.randomUUID().toString(),
                "refreshToken" to UUID.randomUUID().toString(),
                "login" to subscriber.id,
                "password" to subscriber.password,
                "firstLogin" to firstLogin,
            ),
        )
    }
}
