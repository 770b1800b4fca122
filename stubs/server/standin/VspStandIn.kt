package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the IPTV platform's EDS and VSP hosts (VSP/V3/...), from the data of [catalog]:
 * - Login gives the host of the request as the user's VSP host (the stand-in serves both);
 * - Authenticate signs in a guest (userType 3: a new guest subscriber) or a subscriber by id and password, and opens a
 *   session (jSessionID, userToken) that every later call must carry in its JSESSIONID cookie (else the platform's
 *   "session lost" code, on which the app signs in again);
 * - the session's calls answer from its subscriber and profile: heartbeat, profiles, profile switch, PIN check,
 *   favourites (each change moves the session's favourite version, which the heartbeat reports);
 * - QueryCustomizeConfig / QueryContentConfig: the catalogue's configurations and dictionaries (genres and countries
 *   of its films) of the types asked for; QuerySubjectList: the channel categories; QuerySubscriber/ModifySubscriber;
 * - generate_204: the connectivity check the configuration names (204, no body).
 * Other VSP calls get 404 and show in the start's output.
 */
class VspStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path == "/generate_204") return 204 to ""
        if (!call.path.contains("/VSP/V3/")) return null
        val name = call.path.substringAfterLast('/')
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: JsonObject()
        when (name) {
            "Login" -> return ok(mapOf("vspHttpsURL" to hostOf(call), "vspURL" to hostOf(call)))
            "Authenticate" -> return authenticate(body)
        }
        val session = catalog.session(call) ?: return fail(SESSION_LOST, "session lost")
        return when (name) {
            "OnLineHeartbeat" -> heartbeat(session)
            "QueryProfile" -> ok(mapOf("total" to session.subscriber.profiles.size.toString(), "profiles" to session.subscriber.profiles.map { profileJson(session, it) }))
            "SwitchProfile" -> switchProfile(session, body)
            "CheckPassword" -> checkPassword(session, body)
            "QueryCustomizeConfig" -> customizeConfig(body)
            "QueryContentConfig" -> contentConfig(body)
            "QuerySubscriber" -> ok(mapOf("subscriber" to subscriberJson(session.subscriber)))
            "ModifySubscriber" -> {
                body.getAsJsonArray("customFields")?.map { it.asJsonObject }?.forEach { field ->
                    session.subscriber.customFields[field.string("key").orEmpty()] = field.getAsJsonArray("values")?.map { it.asString }.orEmpty()
                }
                ok(emptyMap())
            }
            "QuerySubjectList" -> {
                val offset = body.get("offset")?.asInt ?: 0
                val count = body.get("count")?.asInt ?: Int.MAX_VALUE
                ok(mapOf("total" to catalog.channelSubjects.size.toString(), "subjects" to catalog.channelSubjects.drop(offset).take(count).map { (id, name) -> mapOf("ID" to id, "name" to name, "contentType" to "CHANNEL", "hasChildren" to "0") }))
            }
            "QueryFavorite" -> queryFavorites(session, body)
            "CreateFavorite" -> changeFavorites(session) { favorites ->
                body.getAsJsonArray("favorites")?.map { it.asJsonObject }?.forEach { favorites[it.string("contentID").orEmpty()] = it.string("contentType").orEmpty() }
            }
            "DeleteFavorite" -> changeFavorites(session) { favorites ->
                body.getAsJsonArray("contentIDs")?.forEach { favorites.remove(it.asString) }
            }
            else -> null
        }
    }

    private fun authenticate(body: JsonObject): Pair<Int, String> {
        val basic = body.getAsJsonObject("authenticateBasic") ?: return fail(BAD_PARAMETER, "no authenticateBasic")
        val subscriber = if (basic.string("userType") == GUEST) {
            catalog.newGuest()
        } else {
            catalog.subscribers[basic.string("userID")]?.takeIf { it.password != null && it.password == basic.string("clientPasswd") }
                ?: return fail(WRONG_PASSWORD, "wrong user id or password")
        }
        val session = catalog.openSession(subscriber)
        return ok(
            mapOf(
                "jSessionID" to session.jSessionId,
                "userToken" to session.userToken,
                "subscriberID" to subscriber.id,
                "deviceID" to body.getAsJsonObject("authenticateDevice")?.string("physicalDeviceID"),
                "isFirstLogin" to "0",
                "profiles" to subscriber.profiles.map { profileJson(session, it) },
            ),
        )
    }

    private fun heartbeat(session: StandInCatalog.Session): Pair<Int, String> = ok(
        mapOf(
            "userValid" to "true",
            "subscriberID" to session.subscriber.id,
            "userToken" to session.userToken,
            "nextCallInterval" to HEARTBEAT_SECONDS,
            "personalDataVersions" to session.versions.mapValues { it.value.toString() },
        ),
    )

    private fun switchProfile(session: StandInCatalog.Session, body: JsonObject): Pair<Int, String> {
        val profile = session.subscriber.profiles.find { it.id == body.string("profileID") } ?: return fail(BAD_PARAMETER, "no such profile")
        session.profileId = profile.id
        return ok(mapOf("profile" to profileJson(session, profile)))
    }

    private fun checkPassword(session: StandInCatalog.Session, body: JsonObject): Pair<Int, String> {
        val profile = currentProfile(session)
        return if (body.string("password") == profile.pin) ok(emptyMap()) else fail(WRONG_PIN, "wrong password")
    }

    private fun customizeConfig(body: JsonObject): Pair<Int, String> {
        val types = body.string("queryType").orEmpty().split(",").map { it.trim() }
        val configurations = catalog.customizeConfig.filterKeys { it in types }.map { (type, values) ->
            mapOf("cfgType" to type, "playHeartBitInterval" to values["playHeartBitInterval"], "values" to values.map { mapOf("key" to it.key, "values" to listOf(it.value)) })
        }
        return ok(mapOf("configurations" to configurations, "ratings" to catalog.ratings.map { mapOf("ID" to it, "name" to "$it+") }))
    }

    /** The content dictionaries asked for: 1 countries of production, 2 genres. */
    private fun contentConfig(body: JsonObject): Pair<Int, String> {
        val types = body.getAsJsonArray("types")?.map { it.asInt }.orEmpty()
        return ok(
            mapOf(
                "produceZones" to if (1 in types) catalog.produceZones.map { (id, name) -> mapOf("ID" to id, "name" to name) } else null,
                "genres" to if (2 in types) catalog.genres.map { (id, name) -> mapOf("genreID" to id, "genreType" to 2, "genreName" to name) } else emptyList(),
            ),
        )
    }

    private fun subscriberJson(subscriber: StandInCatalog.Subscriber) = mapOf(
        "ID" to subscriber.id,
        "firstLoginTime" to subscriber.firstLoginTime,
        "customFields" to subscriber.customFields.map { mapOf("key" to it.key, "values" to it.value) },
    )

    private fun queryFavorites(session: StandInCatalog.Session, body: JsonObject): Pair<Int, String> {
        val types = body.getAsJsonArray("contentTypes")?.map { it.asString }
        val favorites = currentProfile(session).favorites.entries.toList().filter { types == null || it.value in types }
        val offset = body.get("offset")?.asInt ?: 0
        val count = body.get("count")?.asInt ?: 50
        return ok(
            mapOf(
                "total" to favorites.size,
                "favorites" to favorites.drop(offset).take(count).map { (id, type) ->
                    val name = catalog.channels.find { it.id == id }?.name ?: catalog.vods[id]?.title
                    mapOf("contentType" to type, (if (type == "CHANNEL") "channel" else type) to mapOf("ID" to id, "name" to name))
                },
            ),
        )
    }

    private fun changeFavorites(session: StandInCatalog.Session, change: (MutableMap<String, String>) -> Unit): Pair<Int, String> {
        change(currentProfile(session).favorites)
        val version = session.versions.merge("favorite", 1L, Long::plus)
        return ok(mapOf("version" to version.toString()))
    }

    private fun currentProfile(session: StandInCatalog.Session) = catalog.currentProfile(session)

    private fun profileJson(session: StandInCatalog.Session, profile: StandInCatalog.Profile) = mapOf(
        "ID" to profile.id,
        "name" to profile.name,
        "ratingID" to profile.ratingId,
        "profileType" to profile.type,
        "subscriberID" to session.subscriber.id,
    )

    private fun hostOf(call: StandInCall) = "http://${call.header("Host")}/"

    private fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun ok(fields: Map<String, Any?>) = 200 to JSON.toJson(mapOf("result" to result(OK, "OK")) + fields)

    private fun fail(code: String, message: String) = 200 to JSON.toJson(mapOf("result" to result(code, message)))

    private fun result(code: String, message: String) = mapOf("retCode" to code, "retMsg" to message)

    companion object {
        const val OK = "000000000"
        const val SESSION_LOST = "157021001"
        const val WRONG_PASSWORD = "157021002"
        const val WRONG_PIN = "157022001"
        const val BAD_PARAMETER = "125021001"
        const val GUEST = "3"
        const val HEARTBEAT_SECONDS = 900L
    }
}
