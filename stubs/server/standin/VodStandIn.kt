package standin

import com.google.gson.JsonObject
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the platform's films and series on VSP (not the real service), from the catalogue of [catalog]:
 * - VSP/V3/GetVODDetail: a film's, series', season's or episode's details with its media file (a film or series with
 *   its cast, scores and favourite mark, [titleFields]);
 * - VSP/V3/QueryEpisodeList: a series' seasons or a season's episodes (a series has the catalogue's number of seasons,
 *   each of [EPISODES] episodes "Episode n", numbered in their ids: season n of series 301 is 3010n, its episode m
 *   3010n0m);
 * - VSP/V3/PlayVOD: a free film's or free series' episode's play URL (on this server) and its play session (held in
 *   [plays]); any other answers that it is not subscribed (144020008, no URL): this stand-in serves only free
 *   films' media;
 * - VSP/V3/PlayVODHeartbeat / ReportVOD: an open play session's heartbeats and its start (action 0) and exit (1)
 *   reports, recorded on the session;
 * - vod/<id>/<media>.mpd: a free film's (or free series' episode's) media as the player reads it, a DASH presentation
 *   of the film's length with one audio track (AAC, mono, 48 kHz) in fragmented MP4 segments of silent frames
 *   ([Mp4Audio]), each made
 *   when asked (the paths it serves are kept in [served]);
 * - VSP/V3/QueryVODListBySubject: a subject's films or series, less those of the subjects its excluder names, paged
 *   by pageOffset and rowCount;
 * - VSP/V3/QueryReminder: the current profile's programme reminders (set and removed through LiveTvStandIn);
 * - maintenance: the service's announced maintenance window (the app's maintenance host points here).
 * A VSP call reaches this service only with an open session (VspStandIn answers "session lost" before it otherwise).
 */
class VodStandIn(private val catalog: StandInCatalog) : StandInService {

    /** A play session PlayVOD opened: its profile and media, its heartbeats, the actions ReportVOD reported. */
    class Play(val profileId: String, val vodId: String, val mediaId: String) {
        val heartbeats = java.util.concurrent.atomic.AtomicInteger()
        val reports: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    }

    val plays: MutableList<Play> = java.util.concurrent.CopyOnWriteArrayList()

    /** The media paths served, in order. */
    val served: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path == "/maintenance") return 200 to JSON.toJson(catalog.maintenance)
        if (call.path.startsWith("/vod/")) return media(call)
        if (!call.path.contains("/VSP/V3/")) return null
        val session = catalog.session(call) ?: return null
        val body = vspBody(call)
        val profile = catalog.currentProfile(session)
        return when (call.path.substringAfterLast('/')) {
            "GetVODDetail" -> (catalog.vods[body.string("VODID")]?.let { vspVod(it, hostOf(call)) + titleFields(catalog, call, it, profile) } ?: part(body.string("VODID").orEmpty()))
                ?.let { vspOk(mapOf("VODDetail" to it)) } ?: vspFail(VspStandIn.BAD_PARAMETER, "no such VOD")
            "QueryEpisodeList" -> {
                val id = body.string("VODID").orEmpty()
                val count = catalog.vods[id]?.takeIf { it.type == "SERIES" }?.seasons ?: EPISODES.takeIf { part(id)?.get("VODType") == "3" }
                    ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such series or season")
                val offset = body.string("offset")?.toIntOrNull() ?: 0
                val parts = (1..count).drop(offset).take(body.string("count")?.toIntOrNull() ?: count)
                vspOk(mapOf("total" to count, "episodes" to parts.map { mapOf("VOD" to part("${id}0$it"), "sitcomNO" to it) }))
            }
            "PlayVOD" -> play(call, body, profile)
            "PlayVODHeartbeat", "ReportVOD" -> {
                val play = plays.lastOrNull { it.profileId == profile.id && it.vodId == body.string("VODID") && it.mediaId == body.string("mediaID") }
                    ?: return vspFail(VspStandIn.BAD_PARAMETER, "no play session")
                if (call.path.endsWith("ReportVOD")) play.reports += body.string("action").orEmpty() else play.heartbeats.incrementAndGet()
                vspOk(emptyMap())
            }
            "QueryVODListBySubject" -> {
                val excluded = body.getAsJsonObject("excluder")?.getAsJsonArray("subjectIDList")?.flatMap { catalog.vodsOfSubject(it.asString) }.orEmpty()
                val vods = catalog.vodsOfSubject(body.string("categoryId").orEmpty()) - excluded.toSet()
                val offset = body.string("pageOffset")?.toIntOrNull() ?: 0
                val count = body.string("rowCount")?.toIntOrNull() ?: vods.size
                vspOk(mapOf("total" to vods.size, "VODs" to vods.drop(offset).take(count).map { vspVod(it, hostOf(call)) }))
            }
            "QueryReminder" -> {
                val reminders = profile.reminders.entries.toList()
                vspOk(mapOf("total" to reminders.size, "reminders" to reminders.map { (id, type) -> mapOf("contentType" to type, "playbill" to mapOf("ID" to id)) }))
            }
            else -> null
        }
    }

    /** The play authorization of a film's media file: its URL on this server and a play session when the film is free. */
    private fun play(call: StandInCall, body: JsonObject, profile: StandInCatalog.Profile): Pair<Int, String> {
        val id = body.string("VODID").orEmpty()
        val vod = (catalog.vods[id] ?: episodeSeries(id))?.takeIf { body.string("mediaID") == "${id}1" }
            ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such media")
        if (!vod.free) {
            return 200 to JSON.toJson(mapOf("result" to vspResult(NOT_SUBSCRIBED, "not subscribed"), "authorizeResult" to mapOf("pricedProducts" to emptyList<Any>())))
        }
        plays += Play(profile.id, id, "${id}1")
        return vspOk(mapOf("playURL" to "${hostOf(call)}vod/$id/${id}1.mpd", "authorizeResult" to emptyMap<String, Any>()))
    }

    /**
     * A free film's media: vod/<id>/<media>.mpd its presentation, vod/<id>/<media>/init.mp4 the audio track's
     * header and vod/<id>/<media>/<n>.m4s its segment n; 404 for anything else (a film not free is not served).
     */
    private fun media(call: StandInCall): Pair<Int, String> {
        val parts = call.path.removePrefix("/vod/").split('/')
        val mediaId = "${parts[0]}1"
        val vod = (catalog.vods[parts[0]] ?: episodeSeries(parts[0]))?.takeIf { it.free && parts.size > 1 && parts[1].substringBefore('.') == mediaId }
            ?: return 404 to JSON.toJson(mapOf("error" to "no such media"))
        val segments = (vod.seconds * 1000L + Mp4Audio.SEGMENT_MS - 1) / Mp4Audio.SEGMENT_MS
        val name = parts.getOrNull(2)
        val number = name?.removeSuffix(".m4s")?.toLongOrNull()?.takeIf { name.endsWith(".m4s") && it < segments }
        call.file = when {
            parts.size == 2 && parts[1] == "$mediaId.mpd" -> manifest(vod, mediaId).toByteArray().also { call.setResponseHeader("Content-Type", "application/dash+xml") }
            name == "init.mp4" -> Mp4Audio.init()
            number != null -> Mp4Audio.segment(number)
            else -> return 404 to JSON.toJson(mapOf("error" to "no such media"))
        }
        if (name != null) call.setResponseHeader("Content-Type", "audio/mp4")
        served += call.path
        return 200 to ""
    }

    /** The DASH presentation of [mediaId] of [vod]: one period of its length, its audio track in numbered segments. */
    private fun manifest(vod: StandInCatalog.Vod, mediaId: String) = """
        <?xml version="1.0" encoding="UTF-8"?>
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" profiles="urn:mpeg:dash:profile:isoff-live:2011" mediaPresentationDuration="PT${vod.seconds}S" minBufferTime="PT2S">
          <Period id="0" start="PT0S">
            <AdaptationSet contentType="audio" mimeType="audio/mp4" lang="ru" segmentAlignment="true">
              ${Mp4Audio.representation(mediaId)}
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    /** The series of [id] when [id] is one of its episodes (whose media play as the series' own would), else null. */
    private fun episodeSeries(id: String) =
        part(id)?.takeIf { it["VODType"] == "0" }?.let { catalog.vods.values.find { series -> series.type == "SERIES" && id.startsWith(series.gid) } }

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

    companion object {
        /** PlayVOD's answer for content the subscriber has not bought. */
        const val NOT_SUBSCRIBED = "144020008"

        /** The episodes of each season of a series. */
        const val EPISODES = 3

        /**
         * A film or series as the VSP's VOD object (VODType 0 a film, 1 a series); a film has its one media file. Its
         * poster is on this server when the request's [host] is given.
         */
        fun vspVod(vod: StandInCatalog.Vod, host: String? = null) = mapOf(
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
            "picture" to host?.let { mapOf("posters" to listOf(ImageStandIn.address(it, "poster-${vod.gid}"))) },
            "isLocked" to "0",
            "preRelease" to "0",
            "mediaFiles" to if (vod.type == "SERIES") emptyList() else listOf(
                mapOf("ID" to vod.mediaId, "elapseTime" to vod.seconds.toString(), "definition" to "1", "isEncrypted" to "0", "isSubscribed" to if (vod.free) "1" else "0"),
            ),
        )
    }
}
