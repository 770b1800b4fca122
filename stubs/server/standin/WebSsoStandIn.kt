package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the WebSSO sign-in host (amserver/...), not the real service: the phone sign-in's authentication chain
 * and the TV's device code, from the requests and the chains and sessions it holds:
 * - json/authenticate without a chain (authId) opens one at its phone step (a name callback for the number);
 * - the phone step answered with a number "sends" a four-digit code to it (printed, and kept in [sentCodes]) and moves
 *   the chain to its code step (a password callback); a number that isn't one (10 to 15 digits) is refused (401);
 * - the code step answered with the code sent ends the chain with a session ([sessions]: its tokenId for that number);
 *   a wrong code is refused (401), as is an unknown or ended chain;
 * - hhe/detect: no mobile network identifies the subscriber on this machine, so the number detection is refused (401);
 * - oauth2/device/code gives a device code for the client (user code, interval, expiry); oauth2/access_token answers
 *   403 (not confirmed yet) while no phone has confirmed it, 400 for a code it never gave.
 */
class WebSsoStandIn : StandInService {

    private class Chain(val id: String) {
        var phone: String? = null
        var code: String? = null
        var ended = false
    }

    private val chains = ConcurrentHashMap<String, Chain>()
    private val deviceCodes = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()

    /** The codes sent, by phone number (the last one to each). */
    val sentCodes = ConcurrentHashMap<String, String>()

    /** The sessions the chains ended with: the phone number of each tokenId. */
    val sessions = ConcurrentHashMap<String, String>()

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.startsWith("/amserver/")) return null
        return when (call.path.removePrefix("/amserver/")) {
            "json/authenticate" -> authenticate(call)
            "hhe/detect" -> refuse("no mobile network identifies the subscriber")
            "oauth2/device/code" -> deviceCode(call, form(call.body))
            "oauth2/access_token" -> if (deviceCodes.containsKey(form(call.body)["code"])) {
                403 to JSON.toJson(mapOf("error" to "authorization_pending"))
            } else {
                400 to JSON.toJson(mapOf("error" to "invalid_grant"))
            }
            else -> null
        }
    }

    private fun authenticate(call: StandInCall): Pair<Int, String> {
        val request = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val authId = request?.get("authId")?.takeIf { it.isJsonPrimitive }?.asString
        if (authId == null) {
            val chain = Chain(UUID.randomUUID().toString()).also { chains[it.id] = it }
            return step(chain, "PhoneNumber", callback("NameCallback", "IDToken1", ""))
        }
        val chain = chains[authId]?.takeUnless { it.ended } ?: return refuse("no such authentication chain")
        val phone = chain.phone
        if (phone == null) {
            val number = input(request, "NameCallback")?.filter(Char::isDigit).orEmpty()
            if (number.length !in 10..15) return refuse("invalid phone number")
            val code = (random.nextInt(9000) + 1000).toString()
            chain.phone = number
            chain.code = code
            sentCodes[number] = code
            println("standin: WebSSO code $code sent to $number")
            return step(chain, "SMSOTP", callback("PasswordCallback", "IDToken1", ""))
        }
        if (input(request, "PasswordCallback") != chain.code) return refuse("wrong code")
        chain.ended = true
        val tokenId = UUID.randomUUID().toString()
        sessions[tokenId] = phone
        return 200 to JSON.toJson(mapOf("tokenId" to tokenId, "successUrl" to "/", "realm" to "/"))
    }

    /** A chain's step: its callbacks to answer, with the confirmation the app sets on each answer. */
    private fun step(chain: Chain, stage: String, vararg callbacks: Map<String, Any>) = 200 to JSON.toJson(
        mapOf(
            "authId" to chain.id,
            "template" to "",
            "stage" to stage,
            "header" to "",
            "infoText" to emptyList<String>(),
            "callbacks" to callbacks.toList() + callback("ConfirmationCallback", "IDToken2", 0),
        ),
    )

    private fun callback(type: String, name: String, value: Any) =
        mapOf("type" to type, "output" to emptyList<Any>(), "input" to listOf(mapOf("name" to name, "value" to value)))

    /** The first input's value of the request's first callback of [type]. */
    private fun input(request: JsonObject, type: String): String? = request.getAsJsonArray("callbacks")
        ?.map { it.asJsonObject }?.firstOrNull { it.get("type")?.asString == type }
        ?.getAsJsonArray("input")?.firstOrNull()?.asJsonObject?.get("value")
        ?.takeIf { it.isJsonPrimitive }?.asString

    private fun deviceCode(call: StandInCall, form: Map<String, String>): Pair<Int, String> {
        if (form["client_id"].isNullOrBlank()) return 400 to JSON.toJson(mapOf("error" to "invalid_client"))
        val deviceCode = UUID.randomUUID().toString()
        val userCode = (random.nextInt(900_000) + 100_000).toString()
        deviceCodes[deviceCode] = userCode
        return 200 to JSON.toJson(
            mapOf(
                "user_code" to userCode,
                "device_code" to deviceCode,
                "interval" to 5,
                "expires_in" to 300,
                "verification_url" to "http://${call.header("Host")}/amserver/oauth2/device/user?user_code=$userCode",
            ),
        )
    }

    private fun form(body: String): Map<String, String> = body.split("&").filter { "=" in it }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    private fun refuse(message: String) = 401 to JSON.toJson(mapOf("code" to 401, "reason" to "Unauthorized", "message" to message))
}
