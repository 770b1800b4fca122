package standin

import com.google.gson.JsonObject
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the platform's films and series on VSP (not the real service), from the catalogue of [catalog]:
 * - VSP/V3/GetVODDetail: a film's, series', season's or episode's details with its media file;
 * - VSP/V3/QueryEpisodeList: a series' seasons or a season's episodes (a series has the catalogue's number of seasons,
 *   each of [EPISODES] episodes "Episode n", numbered in their ids: season n of series 301 is 3010n, its episode m
 *   3010n0m);
 * - VSP/V3/PlayVOD: a free film's play URL (on this server) and its play session (held in [plays]); any other film
 *   answers that it is not subscribed (144020008, no URL): this stand-in serves only free films' media;
 * - VSP/V3/PlayVODHeartbeat / ReportVOD: an open play session's heartbeats and its start (action 0) and exit (1)
 *   reports, recorded on the session;
 * - vod/<id>/<media>.mpd: a free film's media as the player reads it, a DASH presentation of the film's length with
 *   one audio track (AAC, mono, 48 kHz) in fragmented MP4 segments of [SEGMENT_FRAMES] silent frames, each made
 *   when asked (the paths it serves are kept in [served]);
 * - VSP/V3/QueryVODListBySubject: a subject's films or series, less those of the subjects its excluder names, paged
 *   by pageOffset and rowCount;
 * - VSP/V3/QueryReminder: the current profile's programme reminders (the stand-in takes none: CreateReminder is not
 *   served);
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
            "GetVODDetail" -> (catalog.vods[body.string("VODID")]?.let(::vspVod) ?: part(body.string("VODID").orEmpty()))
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
                vspOk(mapOf("total" to vods.size, "VODs" to vods.drop(offset).take(count).map(::vspVod)))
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
        val vod = catalog.vods[body.string("VODID")]?.takeIf { it.mediaId == body.string("mediaID") }
            ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such media")
        if (!vod.free) {
            return 200 to JSON.toJson(mapOf("result" to vspResult(NOT_SUBSCRIBED, "not subscribed"), "authorizeResult" to mapOf("pricedProducts" to emptyList<Any>())))
        }
        plays += Play(profile.id, vod.gid, vod.mediaId)
        return vspOk(mapOf("playURL" to "${hostOf(call)}vod/${vod.gid}/${vod.mediaId}.mpd", "authorizeResult" to emptyMap<String, Any>()))
    }

    /**
     * A free film's media: vod/<id>/<media>.mpd its presentation, vod/<id>/<media>/init.mp4 the audio track's
     * header and vod/<id>/<media>/<n>.m4s its segment n; 404 for anything else (a film not free is not served).
     */
    private fun media(call: StandInCall): Pair<Int, String> {
        val parts = call.path.removePrefix("/vod/").split('/')
        val vod = catalog.vods[parts[0]]?.takeIf { it.free && parts.size > 1 && parts[1].substringBefore('.') == it.mediaId }
            ?: return 404 to JSON.toJson(mapOf("error" to "no such media"))
        val segments = (vod.seconds * RATE.toLong() + SEGMENT_FRAMES * 1024 - 1) / (SEGMENT_FRAMES * 1024)
        val name = parts.getOrNull(2)
        val number = name?.removeSuffix(".m4s")?.toLongOrNull()?.takeIf { name.endsWith(".m4s") && it < segments }
        call.file = when {
            parts.size == 2 && parts[1] == "${vod.mediaId}.mpd" -> manifest(vod).toByteArray().also { call.setResponseHeader("Content-Type", "application/dash+xml") }
            name == "init.mp4" -> Mp4.init()
            number != null -> Mp4.segment(number)
            else -> return 404 to JSON.toJson(mapOf("error" to "no such media"))
        }
        if (name != null) call.setResponseHeader("Content-Type", "audio/mp4")
        served += call.path
        return 200 to ""
    }

    /** The film's DASH presentation: one period of its length, its audio track in numbered segments. */
    private fun manifest(vod: StandInCatalog.Vod) = """
        <?xml version="1.0" encoding="UTF-8"?>
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" profiles="urn:mpeg:dash:profile:isoff-live:2011" mediaPresentationDuration="PT${vod.seconds}S" minBufferTime="PT2S">
          <Period id="0" start="PT0S">
            <AdaptationSet contentType="audio" mimeType="audio/mp4" lang="ru" segmentAlignment="true">
              <Representation id="audio" codecs="mp4a.40.2" bandwidth="${RATE / 1024 * 32}" audioSamplingRate="$RATE">
                <AudioChannelConfiguration schemeIdUri="urn:mpeg:dash:23003:3:audio_channel_configuration:2011" value="1"/>
                <SegmentTemplate timescale="$RATE" duration="${SEGMENT_FRAMES * 1024}" startNumber="0" initialization="${vod.mediaId}/init.mp4" media="${vod.mediaId}/${'$'}Number${'$'}.m4s"/>
              </Representation>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    /** Fragmented MP4 (ISO BMFF) of the audio track, written box by box. */
    private object Mp4 {
        /** A silent AAC-LC frame: one mono channel element with no scale factor bands, then the end element. */
        private val SILENT_FRAME = byteArrayOf(0, 0, 0, 7)

        /** The track's header: file type, then the movie with its one audio track and its fragment defaults. */
        fun init(): ByteArray = box("ftyp", ascii("iso6"), int(0), ascii("iso6"), ascii("dash")) + box(
            "moov",
            box("mvhd", int(0), int(0), int(0), int(1000), int(0), int(0x00010000), short(0x0100), ByteArray(10), MATRIX, ByteArray(24), int(2)),
            box(
                "trak",
                box("tkhd", int(3), int(0), int(0), int(1), int(0), int(0), ByteArray(8), short(0), short(0), short(0x0100), short(0), MATRIX, int(0), int(0)),
                box(
                    "mdia",
                    box("mdhd", int(0), int(0), int(0), int(RATE), int(0), short(0x55C4), short(0)),
                    box("hdlr", int(0), int(0), ascii("soun"), ByteArray(12), ascii("SoundHandler"), ByteArray(1)),
                    box(
                        "minf",
                        box("smhd", int(0), int(0)),
                        box("dinf", box("dref", int(0), int(1), box("url ", int(1)))),
                        box(
                            "stbl",
                            box("stsd", int(0), int(1), box("mp4a", ByteArray(6), short(1), ByteArray(8), short(1), short(16), int(0), int(RATE shl 16), esds())),
                            box("stts", int(0), int(0)), box("stsc", int(0), int(0)), box("stsz", int(0), int(0), int(0)), box("stco", int(0), int(0)),
                        ),
                    ),
                ),
            ),
            box("mvex", box("trex", int(0), int(1), int(1), int(0), int(0), int(0))),
        )

        /** Segment [n]: a fragment of [SEGMENT_FRAMES] frames from its decode time, then their data. */
        fun segment(n: Long): ByteArray {
            fun moof(dataOffset: Int) = box(
                "moof",
                box("mfhd", int(0), int((n + 1).toInt())),
                box(
                    "traf",
                    box("tfhd", int(0x020018), int(1), int(1024), int(SILENT_FRAME.size)),
                    box("tfdt", int(0x01000000), long(n * SEGMENT_FRAMES * 1024)),
                    box("trun", int(1), int(SEGMENT_FRAMES), int(dataOffset)),
                ),
            )
            val moof = moof(moof(0).size + 8)
            return moof + box("mdat", *Array(SEGMENT_FRAMES) { SILENT_FRAME })
        }

        /** The elementary stream descriptor: AAC-LC (object type 2), 48 kHz (index 3), one channel. */
        private fun esds() = box(
            "esds", int(0),
            descriptor(3, short(1), byteArrayOf(0), descriptor(4, byteArrayOf(0x40, 0x15, 0, 0, 0), int(0), int(0), descriptor(5, byteArrayOf(0x11, 0x88.toByte()))), descriptor(6, byteArrayOf(2))),
        )

        private fun descriptor(tag: Int, vararg parts: ByteArray): ByteArray = concat(parts).let { byteArrayOf(tag.toByte(), it.size.toByte()) + it }

        private fun box(type: String, vararg parts: ByteArray): ByteArray = concat(parts).let { int(it.size + 8) + ascii(type) + it }

        private fun concat(parts: Array<out ByteArray>) = parts.fold(ByteArray(0)) { all, part -> all + part }

        private fun ascii(text: String) = text.toByteArray(Charsets.US_ASCII)

        private fun short(value: Int) = byteArrayOf((value shr 8).toByte(), value.toByte())

        private fun int(value: Int) = java.nio.ByteBuffer.allocate(4).putInt(value).array()

        private fun long(value: Long) = java.nio.ByteBuffer.allocate(8).putLong(value).array()

        private val MATRIX = intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).fold(ByteArray(0)) { all, v -> all + int(v) }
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

    companion object {
        /** PlayVOD's answer for content the subscriber has not bought. */
        const val NOT_SUBSCRIBED = "144020008"

        /** The media's sample rate (Hz) and the AAC frames (1024 samples each) of a segment: 8 seconds. */
        const val RATE = 48000
        const val SEGMENT_FRAMES = 375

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
