package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the platform's profile changes (not the real service), on the subscribers of [catalog]:
 * - VSP/V3/AddProfile adds a profile to the session's subscriber when the request's correlator is the subscriber's
 *   password (verifyType 1) and answers its new id; the app adds the child profile so on a subscriber's first start.
 * A VSP call reaches this service only with an open session (VspStandIn answers "session lost" before it otherwise).
 */
class ProfilesStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.endsWith("/VSP/V3/AddProfile")) return null
        val session = catalog.session(call) ?: return null
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: JsonObject()
        val subscriber = session.subscriber
        if (body.get("verifyType")?.asInt == 1 && body.get("correlator")?.asString != subscriber.password) {
            return result(VspStandIn.WRONG_PASSWORD, "wrong password")
        }
        val profile = body.getAsJsonObject("profile") ?: return result(VspStandIn.BAD_PARAMETER, "no profile")
        val added = synchronized(subscriber.profiles) {
            StandInCatalog.Profile(
                id = "${subscriber.id}-p${subscriber.profiles.size}",
                name = profile.get("name")?.asString.orEmpty(),
                ratingId = profile.get("ratingID")?.asString ?: catalog.ratings.last(),
                type = "1",
                pin = "0000",
            ).also { subscriber.profiles.add(it) }
        }
        return 200 to JSON.toJson(mapOf("result" to mapOf("retCode" to VspStandIn.OK, "retMsg" to "OK"), "profileID" to added.id))
    }

    private fun result(code: String, message: String) =
        200 to JSON.toJson(mapOf("result" to mapOf("retCode" to code, "retMsg" to message)))
}
