/*
 * Answers the app's VSP calls from the in-memory catalogue: answer picks a handler by the last
 * segment of the path, lets Login and Authenticate through without a session, and looks up the
 * session before dispatching any other name. Authenticate must therefore come first, because it
 * opens the session whose subscriber, profileId and versions map the later calls read and change.
 * SwitchProfile changes profileId, so later lock, favourite and PIN calls act on the new profile.
 * Lock and favourite changes raise the session's counter for that kind through changeVersioned,
 * and the heartbeat reports those counters. Every answer is HTTP 200 with a retCode, except
 * generate_204 and the null returned for paths outside /VSP/V3/ or for unknown names.
 */
package standin

import com.google.gson.JsonObject

/**
 * Stand-in for the IPTV platform's EDS and VSP hosts (VSP/V3/...), from the data of [catalog]:
 * - Login gives the host of the request as the user's VSP host (the stand-in serves both);
 * - Authenticate signs in a guest (userType 3: a new guest subscriber) or a subscriber by id and password, and opens a
 *   session (jSessionID, userToken) that every later call must carry in its JSESSIONID cookie (else the platform's
 *   "session lost" code, on which the app signs in again);
 * - the session's calls answer from its subscriber and profile: heartbeat, profiles (type 0: the current one), profile
 *   switch, PIN check (the current profile's),
 *   favourites and parental locks (each change moves the session's favourite / lock version, which the heartbeat
 *   reports);
 * - QueryCustomizeConfig / QueryContentConfig: the catalogue's configurations and dictionaries (genres and countries
 *   of its films) of the types asked for; QuerySubjectList: the channel categories; QuerySubscriber (its payment routes)
 *   /ModifySubscriber;
 * - channels: QueryAllChannel / QueryChannelListBySubject (static properties), QueryAllChannelDynamicProperties (numbers
 *   and rights: the live stream of a paid channel is not subscribed), QueryPlaybillVersion (the programme guide's version
 *   of each channel and day asked for), QueryPlaybillContext / QueryPlaybillList (the catalogue's guide: the
 *   programme on air at a time with those before and after it, or the programmes of a time range);
 * - generate_204: the connectivity check the configuration names (204, no body).
 * Other VSP calls get 404 and show in the start's output.
 */
class VspStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path == "/generate_204") return 204 to ""
        if (!call.path.contains("/VSP/V3/")) return null
        val name = call.path.substringAfterLast('/')
        val body = vspBody(call)
        when (name) {
            "Login" -> return vspOk(mapOf("vspHttpsURL" to hostOf(call), "vspURL" to hostOf(call)))
            "Authenticate" -> return authenticate(body)
        }
        val session = catalog.session(call) ?: return vspFail(SESSION_LOST, "session lost")
        return when (name) {
            "OnLineHeartbeat" -> heartbeat(session)
            "QueryProfile" -> {
                // type 0: the session's current profile; 1: all the subscriber's profiles
                val profiles = if (body.get("type")?.asInt == 0) listOf(currentProfile(session)) else session.subscriber.profiles
                vspOk(mapOf("total" to profiles.size.toString(), "profiles" to profiles.map { profileJson(session, it) }))
            }
            "SwitchProfile" -> switchProfile(session, body)
            "CheckPassword" -> checkPassword(session, body)
            "QueryCustomizeConfig" -> customizeConfig(body)
            "QueryContentConfig" -> contentConfig(body)
            "QuerySubscriber" -> vspOk(mapOf("subscriber" to subscriberJson(session.subscriber)))
            "ModifySubscriber" -> {
                body.getAsJsonArray("customFields")?.map { it.asJsonObject }?.forEach { field ->
                    session.subscriber.customFields[field.string("key").orEmpty()] = field.getAsJsonArray("values")?.map { it.asString }.orEmpty()
                }
                vspOk(emptyMap())
            }
            "QuerySubjectList" -> {
                val offset = body.get("offset")?.asInt ?: 0
                val count = body.get("count")?.asInt ?: Int.MAX_VALUE
                vspOk(mapOf("total" to catalog.channelSubjects.size.toString(), "subjects" to catalog.channelSubjects.drop(offset).take(count).map { (id, name) ->
                    mapOf("ID" to id, "name" to name, "contentType" to "CHANNEL", "hasChildren" to "0", "picture" to mapOf("ads" to listOf(ImageStandIn.address(hostOf(call), "category-$id"))))
                }))
            }
            "QueryAllChannel" -> vspOk(mapOf("total" to catalog.channels.size.toString(), "channels" to catalog.channels.map { channelStatic(it, hostOf(call)) }))
            "QueryChannelListBySubject" -> {
                val channels = catalog.channelsOfSubject(body.string("categoryId").orEmpty())
                val offset = body.string("pageOffset")?.toIntOrNull() ?: 0
                val count = body.string("rowCount")?.toIntOrNull() ?: Int.MAX_VALUE
                vspOk(mapOf("total" to channels.size.toString(), "channels" to channels.drop(offset).take(count).map { channelStatic(it, hostOf(call)) }))
            }
            "QueryAllChannelDynamicProperties" -> vspOk(
                mapOf("total" to catalog.channels.size.toString(), "channelDynamaicProp" to catalog.channels.map(::channelDynamic)),
            )
            "QueryPlaybillVersion" -> playbillVersions(body)
            "QueryPlaybillContext" -> {
                val query = body.getAsJsonObject("queryChannel")
                val context = body.getAsJsonObject("queryPlaybillContext") ?: JsonObject()
                val time = context.string("date")?.toLongOrNull() ?: System.currentTimeMillis()
                val before = context.string("preNumber")?.toIntOrNull() ?: 0
                val after = context.string("nextNumber")?.toIntOrNull() ?: 0
                val channels = channelsAsked(query?.getAsJsonArray("channelIDs"))
                vspOk(
                    mapOf(
                        "total" to channels.size.toString(),
                        "channelPlaybills" to channels.map { channel ->
                            mapOf(
                                "channelDetail" to mapOf("ID" to channel.id, "name" to channel.name),
                                "prePlaybillLites" to catalog.programmes(channel, time, -before, before).map { programmeJson(it, hostOf(call)) },
                                "playbillLites" to catalog.programmes(channel, time, 0, 1).map { programmeJson(it, hostOf(call)) },
                                "nextPlaybillLites" to catalog.programmes(channel, time, 1, after).map { programmeJson(it, hostOf(call)) },
                            )
                        },
                    ),
                )
            }
            "QueryPlaybillList" -> {
                val query = body.getAsJsonObject("queryPlaybill") ?: JsonObject()
                val start = query.string("startTime")?.toLongOrNull() ?: return vspFail(BAD_PARAMETER, "no startTime")
                val end = query.string("endTime")?.toLongOrNull() ?: return vspFail(BAD_PARAMETER, "no endTime")
                val offset = query.string("offset")?.toIntOrNull() ?: 0
                val count = query.string("count")?.toIntOrNull() ?: Int.MAX_VALUE
                val hours = ((end - start + StandInCatalog.HOUR_MS - 1) / StandInCatalog.HOUR_MS).toInt().coerceIn(0, 24 * 15)
                val channels = channelsAsked(body.getAsJsonObject("queryChannel")?.getAsJsonArray("channelIds"))
                vspOk(
                    mapOf(
                        "total" to channels.size.toString(),
                        "channelPlaybills" to channels.map { channel ->
                            val programmes = catalog.programmes(channel, start, 0, hours + 1).filter { it.endTime > start && it.startTime < end }
                            mapOf(
                                "channelDetail" to mapOf("ID" to channel.id, "name" to channel.name),
                                "playbillCount" to programmes.size.toString(),
                                "playbillLites" to programmes.drop(offset).take(count).map { programmeJson(it, hostOf(call)) },
                            )
                        },
                    ),
                )
            }
            "QueryLock" -> {
                val types = body.getAsJsonArray("lockTypes")?.map { it.asString }
                val locks = currentProfile(session).locks.entries.toList().filter { types == null || it.value in types }
                vspOk(
                    mapOf(
                        "total" to locks.size,
                        "version" to (session.versions["lock"] ?: 0L).toString(),
                        "locks" to locks.map { (id, type) -> mapOf("lockType" to type, type.lowercase() to mapOf("ID" to id)) },
                    ),
                )
            }
            "CreateLock" -> changeVersioned(session, "lock") {
                body.getAsJsonArray("locks")?.map { it.asJsonObject }?.forEach { currentProfile(session).locks[it.string("itemID").orEmpty()] = it.string("lockType").orEmpty() }
            }
            "DeleteLock" -> changeVersioned(session, "lock") {
                body.getAsJsonArray("itemIDs")?.forEach { currentProfile(session).locks.remove(it.asString) }
            }
            "QueryFavorite" -> queryFavorites(session, body, hostOf(call))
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
        val basic = body.getAsJsonObject("authenticateBasic") ?: return vspFail(BAD_PARAMETER, "no authenticateBasic")
        val subscriber = if (basic.string("userType") == GUEST) {
            catalog.newGuest()
        } else {
            catalog.subscribers[basic.string("userID")]?.takeIf { it.password != null && it.password == basic.string("clientPasswd") }
                ?: return vspFail(WRONG_PASSWORD, "wrong user id or password")
        }
        val session = catalog.openSession(subscriber)
        return vspOk(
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

    private fun heartbeat(session: StandInCatalog.Session): Pair<Int, String> = vspOk(
        mapOf(
            "userValid" to "true",
            "subscriberID" to session.subscriber.id,
            "userToken" to session.userToken,
            "nextCallInterval" to HEARTBEAT_SECONDS,
            "personalDataVersions" to session.versions.mapValues { it.value.toString() },
        ),
    )

    private fun switchProfile(session: StandInCatalog.Session, body: JsonObject): Pair<Int, String> {
        val profile = session.subscriber.profiles.find { it.id == body.string("profileID") } ?: return vspFail(BAD_PARAMETER, "no such profile")
        session.profileId = profile.id
        return vspOk(mapOf("profile" to profileJson(session, profile)))
    }

    private fun checkPassword(session: StandInCatalog.Session, body: JsonObject): Pair<Int, String> {
        val profile = currentProfile(session)
        return if (body.string("password") == profile.pin) vspOk(emptyMap()) else vspFail(WRONG_PIN, "wrong password")
    }

    private fun customizeConfig(body: JsonObject): Pair<Int, String> {
        val types = body.string("queryType").orEmpty().split(",").map { it.trim() }
        val configurations = catalog.customizeConfig.filterKeys { it in types }.map { (type, values) ->
            mapOf("cfgType" to type, "playHeartBitInterval" to values["playHeartBitInterval"], "values" to values.map { mapOf("key" to it.key, "values" to listOf(it.value)) })
        }
        return vspOk(mapOf("configurations" to configurations, "ratings" to catalog.ratings.map { mapOf("ID" to it, "name" to "$it+") }))
    }

    /** The content dictionaries asked for: 1 countries of production, 2 genres. */
    private fun contentConfig(body: JsonObject): Pair<Int, String> {
        val types = body.getAsJsonArray("types")?.map { it.asInt }.orEmpty()
        return vspOk(
            mapOf(
                "produceZones" to if (1 in types) catalog.produceZones.map { (id, name) -> mapOf("ID" to id, "name" to name) } else null,
                "genres" to if (2 in types) catalog.genres.map { (id, name) -> mapOf("genreID" to id, "genreType" to 2, "genreName" to name) } else emptyList(),
            ),
        )
    }

    /** A channel's static properties; its logo and its picture on this server ([host]). */
    private fun channelStatic(channel: StandInCatalog.Channel, host: String) = mapOf(
        "ID" to channel.id,
        "code" to channel.id,
        "contentType" to "VIDEO_CHANNEL",
        "name" to channel.name,
        "logo" to mapOf("url" to ImageStandIn.address(host, "logo-${channel.id}")),
        "picture" to mapOf("backgrounds" to listOf(ImageStandIn.address(host, "channel-${channel.id}"))),
        "isPPV" to false,
        "subjectIDs" to listOf("subject-${channel.genre.lowercase()}"),
        // one OTT (bizDomain 1) HD (definition 1) stream each
        "physicalChannels" to listOf(mapOf("ID" to "${channel.id}-hd", "code" to "${channel.id}-hd", "bizDomain" to "1", "definition" to "1")),
    )

    private fun channelDynamic(channel: StandInCatalog.Channel): Map<String, Any> {
        val right = { mapOf("bizMediaId" to "${channel.id}-hd", "enable" to true, "isContentValid" to true, "isSubscribed" to channel.free, "isValid" to true, "isPlayable" to channel.free) }
        return mapOf(
            "ID" to channel.id,
            "channelNO" to channel.number,
            "physicalChannelsDynamicProperties" to listOf(mapOf("ID" to "${channel.id}-hd", "liveTv" to right(), "catchup" to right())),
        )
    }

    /** The channels of [ids], all of them when none are named. */
    private fun channelsAsked(ids: com.google.gson.JsonArray?): List<StandInCatalog.Channel> {
        val wanted = ids?.map { it.asString }.orEmpty()
        return if (wanted.isEmpty()) catalog.channels else catalog.channels.filter { it.id in wanted }
    }

    private fun programmeJson(programme: StandInCatalog.Programme, host: String) = mapOf(
        "ID" to programme.id,
        "channelID" to programme.channelId,
        "name" to programme.title,
        "startTime" to programme.startTime,
        "endTime" to programme.endTime,
        "isCUTV" to "0",
        "isFillProgram" to "0",
        "picture" to mapOf("posters" to listOf(ImageStandIn.address(host, "programme-${programme.id}"))),
    )

    /** Each channel's guide version for every day from fromDate to toDate (epoch milliseconds). */
    private fun playbillVersions(body: JsonObject): Pair<Int, String> {
        val from = body.string("fromDate")?.toLongOrNull() ?: return vspFail(BAD_PARAMETER, "no fromDate")
        val to = body.string("toDate")?.toLongOrNull() ?: return vspFail(BAD_PARAMETER, "no toDate")
        val format = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT)
        val days = generateSequence(from) { it + DAY_MS }.takeWhile { it <= to }.map { format.format(java.util.Date(it)) }.toList()
        return vspOk(mapOf("playbillVersion" to catalog.channels.flatMap { channel -> days.map { mapOf("channelID" to channel.id, "date" to it, "version" to catalog.guideVersion) } }))
    }

    private fun subscriberJson(subscriber: StandInCatalog.Subscriber) = mapOf(
        "ID" to subscriber.id,
        "firstLoginTime" to subscriber.firstLoginTime,
        "customFields" to subscriber.customFields.map { mapOf("key" to it.key, "values" to it.value) },
        // a subscriber (not a guest) may pay by card and from the account, not in an app store
        "paymentConfig" to mapOf("isVpsAllowed" to (subscriber.password != null), "isAccountAllowed" to (subscriber.password != null), "isInappAllowed" to false),
    )

    private fun queryFavorites(session: StandInCatalog.Session, body: JsonObject, host: String): Pair<Int, String> {
        val types = body.getAsJsonArray("contentTypes")?.map { it.asString }
        val favorites = currentProfile(session).favorites.entries.toList().filter { types == null || it.value in types }
        val offset = body.get("offset")?.asInt ?: 0
        val count = body.get("count")?.asInt ?: 50
        return vspOk(
            mapOf(
                "total" to favorites.size,
                "favorites" to favorites.drop(offset).take(count).map { (id, type) ->
                    val name = catalog.channels.find { it.id == id }?.name ?: catalog.vods[id]?.title
                    mapOf("contentType" to type, (if (type == "CHANNEL") "channel" else type) to (catalog.vods[id]?.let { VodStandIn.vspVod(it, host) } ?: mapOf("ID" to id, "name" to name)))
                },
            ),
        )
    }

    private fun changeFavorites(session: StandInCatalog.Session, change: (MutableMap<String, String>) -> Unit) =
        changeVersioned(session, "favorite") { change(currentProfile(session).favorites) }

    /** Makes [change] to the session's personal data of [kind] and moves that data's version. */
    private fun changeVersioned(session: StandInCatalog.Session, kind: String, change: () -> Unit): Pair<Int, String> {
        change()
        val version = session.versions.merge(kind, 1L, Long::plus)
        return vspOk(mapOf("version" to version.toString()))
    }

    private fun currentProfile(session: StandInCatalog.Session) = catalog.currentProfile(session)

    private fun profileJson(session: StandInCatalog.Session, profile: StandInCatalog.Profile) = mapOf(
        "ID" to profile.id,
        "name" to profile.name,
        "ratingID" to profile.ratingId,
        "profileType" to profile.type,
        "subscriberID" to session.subscriber.id,
    )

    companion object {
        const val OK = "000000000"
        const val SESSION_LOST = "157021001"
        const val WRONG_PASSWORD = "157021002"
        const val WRONG_PIN = "157022001"
        const val BAD_PARAMETER = "125021001"
        const val GUEST = "3"
        const val HEARTBEAT_SECONDS = 900L
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
