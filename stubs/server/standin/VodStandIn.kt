package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the platform's films and series on VSP (not the real service), from the catalogue of [catalog]:
 * - VSP/V3/GetVODDetail: a film's, series', season's or episode's details with its media file;
 * - VSP/V3/QueryEpisodeList: a series' seasons or a season's episodes (a series has the catalogue's number of seasons,
 *   each of [EPISODES] episodes "Episode n", numbered in their ids: season n of series 301 is 3010n, its episode m
 *   3010n0m);
 * - VSP/V3/PlayVOD / PlayVODHeartbeat: a free film's play URL (on this server) and its play session; any other film
 *   answers that it is not subscribed (144020008, no URL), since the catalogue sells nothing;
 * - VSP/V3/QueryVODListBySubject: a subject's films or series, paged by pageOffset and rowCount;
 * - VSP/V3/QueryReminder: the current profile's programme reminders (the stand-in takes none: CreateReminder is not
 *   served);
 * - maintenance: the service's announced maintenance window (the app's maintenance host points here).
 * A VSP call reaches this service only with an open session (VspStandIn answers "session lost" before it otherwise).
 */
class VodStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path == "/maintenance") return 200 to JSON.toJson(catalog.maintenance)
        if (!call.path.contains("/VSP/V3/")) return null
        val session = catalog.session(call) ?: return null
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: JsonObject()
        val profile = catalog.currentProfile(session)
        return when (call.path.substringAfterLast('/')) {
            "GetVODDetail" -> (catalog.vods[body.string("VODID")]?.let(::vspVod) ?: part(body.string("VODID").orEmpty()))
                ?.let { ok(mapOf("VODDetail" to it)) } ?: fail(VspStandIn.BAD_PARAMETER, "no such VOD")
            "QueryEpisodeList" -> {
                val id = body.string("VODID").orEmpty()
                val count = catalog.vods[id]?.takeIf { it.type == "SERIES" }?.seasons ?: EPISODES.takeIf { part(id)?.get("VODType") == "3" }
                    ?: return fail(VspStandIn.BAD_PARAMETER, "no such series or season")
                val offset = body.string("offset")?.toIntOrNull() ?: 0
                val parts = (1..count).drop(offset).take(body.string("count")?.toIntOrNull() ?: count)
                ok(mapOf("total" to count, "episodes" to parts.map { mapOf("VOD" to part("${id}0$it"), "sitcomNO" to it) }))
            }
            "PlayVOD", "PlayVODHeartbeat" -> play(call, body)
            "QueryVODListBySubject" -> {
                val vods = catalog.vodsOfSubject(body.string("categoryId").orEmpty())
                val offset = body.string("pageOffset")?.toIntOrNull() ?: 0
                val count = body.string("rowCount")?.toIntOrNull() ?: vods.size
                ok(mapOf("total" to vods.size, "VODs" to vods.drop(offset).take(count).map(::vspVod)))
            }
            "QueryReminder" -> {
                val reminders = profile.reminders.entries.toList()
                ok(mapOf("total" to reminders.size, "reminders" to reminders.map { (id, type) -> mapOf("contentType" to type, "playbill" to mapOf("ID" to id)) }))
            }
            else -> null
        }
    }

    /** The play authorization of a film's media file: its URL on this server when the film is free. */
    private fun play(call: StandInCall, body: JsonObject): Pair<Int, String> {
        val vod = catalog.vods[body.string("VODID")]?.takeIf { it.mediaId == body.string("mediaID") }
            ?: return fail(VspStandIn.BAD_PARAMETER, "no such media")
        if (!vod.free) {
            return 200 to JSON.toJson(mapOf("result" to result(NOT_SUBSCRIBED, "not subscribed"), "authorizeResult" to mapOf("pricedProducts" to emptyList<Any>())))
        }
        return ok(mapOf("playURL" to "http://${call.header("Host")}/vod/${vod.gid}/${vod.mediaId}.m3u8", "authorizeResult" to emptyMap<String, Any>()))
    }

    /**
     * The season or episode [id] of a catalogue series (null when there is none) as the VSP's VOD object: a season
     * (VODType 3) or an episode (a VODType 0 film with its parent in "series") with its one media file.
     */
    private fun part(id: String): Map<String, Any?>? {
        val series = catalog.vods.values.find { it.type == "SERIES" && id.startsWith(it.gid) } ?: return null
        val numbers = Regex("0([1-9])(?:0([1-9]))?").matchEntire(id.removePrefix(series.gid))?.groupValues ?: return null
        val season = numbers[1].toInt().takeIf { it <= (series.seasons ?: 0) } ?: return null
        val episode = numbers[2].toIntOrNull()?.also { if (it > EPISODES) return null }
        return vspVod(series) + if (episode == null) {
            mapOf("ID" to id, "VODType" to "3", "name" to "Season $season", "series" to listOf(mapOf("VODID" to series.gid, "sitcomNO" to "$season")))
        } else {
            mapOf(
                "ID" to id, "VODType" to "0", "name" to "Episode $episode",
                "series" to listOf(mapOf("VODID" to id.dropLast(2), "sitcomNO" to "$episode")),
                "mediaFiles" to listOf(mapOf("ID" to "${id}1", "elapseTime" to "${series.seconds / 2}", "definition" to "1", "isEncrypted" to "0", "isSubscribed" to "0")),
            )
        }
    }

    private fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun ok(fields: Map<String, Any?>) = 200 to JSON.toJson(mapOf("result" to result(VspStandIn.OK, "OK")) + fields)

    private fun fail(code: String, message: String) = 200 to JSON.toJson(mapOf("result" to result(code, message)))

    private fun result(code: String, message: String) = mapOf("retCode" to code, "retMsg" to message)

    companion object {
        /** PlayVOD's answer for content the subscriber has not bought. */
        const val NOT_SUBSCRIBED = "144020008"

        /** The episodes of each season of a series. */
        const val EPISODES = 3

        /** A film or series as the VSP's VOD object (VODType 0 a film, 1 a series); a film has its one media file. */
        fun vspVod(vod: StandInCatalog.Vod) = mapOf(
            "ID" to vod.gid,
            "VODType" to if (vod.type == "SERIES") "1" else "0",
            "name" to vod.title,
            "introduce" to vod.description,
            "contentType" to "VOD",
            "rating" to mapOf("ID" to vod.ageRestriction.trimEnd('+'), "name" to vod.ageRestriction),
            "averageScore" to "0",
            "produceDate" to "${vod.year}0101",
            "produceZones" to vod.countries.map { mapOf("ID" to it, "name" to it) },
            "genres" to vod.genres.map { mapOf("genreID" to it, "genreName" to it) },
            "isSubscribed" to if (vod.free) "1" else "0",
            "isLocked" to "0",
            "preRelease" to "0",
            "mediaFiles" to if (vod.type == "SERIES") emptyList() else listOf(
                mapOf("ID" to vod.mediaId, "elapseTime" to vod.seconds.toString(), "definition" to "1", "isEncrypted" to "0", "isSubscribed" to if (vod.free) "1" else "0"),
            ),
        )
    }
}
