package standin

import com.google.gson.JsonObject
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the platform's live TV on VSP (not the real service), from the channels and guide of [catalog]:
 * - VSP/V3/PlayChannel: a free channel's live stream address (on this server) and its play session (held in [plays]);
 *   a paid channel answers that it is not subscribed (the catalogue sells nothing), with no address;
 * - VSP/V3/QueryChannelProducts: the products that sell a free channel, none (a paid channel is left to the service
 *   that holds the products);
 * - VSP/V3/PlayChannelHeartbeat / ReportChannel: an open play session's heartbeats and its reports (their actions),
 *   recorded on the session; a report answers the session's key;
 * - VSP/V3/GetPlaybillDetail: a programme of the catalogue's guide;
 * - VSP/V3/CreateReminder / DeleteReminder: the current profile's programme reminders (held in its reminders, which
 *   QueryReminder lists);
 * - live/<channel>/<media>.mpd: a free channel's live stream as the player reads it, a dynamic DASH presentation
 *   whose clock starts at the epoch, its audio track ([Mp4Audio]) in segments numbered from then, each made when
 *   asked and refused before its time (the paths served are kept in [served]).
 * A VSP call reaches this service only with an open session (VspStandIn answers "session lost" before it otherwise).
 */
class LiveTvStandIn(val catalog: StandInCatalog) : StandInService {

    /** A play session PlayChannel opened: its profile, channel and media, its heartbeats and reported actions. */
    class Play(val profileId: String, val channelId: String, val mediaId: String) {
        val sessionKey = java.util.UUID.randomUUID().toString()
        val heartbeats = java.util.concurrent.atomic.AtomicInteger()
        val reports: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    }

    val plays: MutableList<Play> = java.util.concurrent.CopyOnWriteArrayList()

    /** The media paths served, in order. */
    val served: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path.startsWith("/live/")) return media(call)
        if (!call.path.contains("/VSP/V3/")) return null
        val session = catalog.session(call) ?: return null
        val body = vspBody(call)
        val profile = catalog.currentProfile(session)
        return when (call.path.substringAfterLast('/')) {
            "PlayChannel" -> play(call, body, profile)
            "QueryChannelProducts" -> channel(body)?.takeIf { it.free }?.let { vspOk(mapOf("authorizeResult" to emptyMap<String, Any>())) }
            "PlayChannelHeartbeat", "ReportChannel" -> {
                val play = plays.lastOrNull { it.profileId == profile.id && it.channelId == body.string("channelID") && it.mediaId == body.string("mediaID") }
                    ?: return vspFail(VspStandIn.BAD_PARAMETER, "no play session")
                if (call.path.endsWith("ReportChannel")) play.reports += body.string("action").orEmpty() else play.heartbeats.incrementAndGet()
                vspOk(if (call.path.endsWith("ReportChannel")) mapOf("sessionKey" to play.sessionKey) else mapOf("isValid" to "1"))
            }
            "GetPlaybillDetail" -> programme(body.string("playbillID").orEmpty())?.let { (channel, programme) ->
                vspOk(
                    mapOf(
                        "playbillDetail" to mapOf(
                            "ID" to programme.id, "name" to programme.title, "introduce" to "${programme.title} on ${channel.name}.",
                            "startTime" to programme.startTime, "endTime" to programme.endTime,
                            "channelDetail" to mapOf("ID" to channel.id, "name" to channel.name),
                            "picture" to mapOf("posters" to listOf(ImageStandIn.address(hostOf(call), "programme-${programme.id}"))),
                        ),
                    ),
                )
            } ?: vspFail(VspStandIn.BAD_PARAMETER, "no such programme")
            "CreateReminder" -> {
                val reminders = body.getAsJsonArray("reminders")?.map { it.asJsonObject }.orEmpty()
                if (reminders.any { programme(it.string("contentID").orEmpty()) == null }) return vspFail(VspStandIn.BAD_PARAMETER, "no such programme")
                reminders.forEach { profile.reminders[it.string("contentID").orEmpty()] = it.string("contentType") ?: "PROGRAM" }
                vspOk(emptyMap())
            }
            "DeleteReminder" -> {
                body.getAsJsonArray("contentIDs")?.forEach { profile.reminders.remove(it.asString) }
                vspOk(emptyMap())
            }
            else -> null
        }
    }

    private fun channel(body: JsonObject) = catalog.channels.find { it.id == body.string("channelID") }

    /** The programme of the guide with [id] (its channel's id, then its start in epoch minutes) and its channel. */
    private fun programme(id: String): Pair<StandInCatalog.Channel, StandInCatalog.Programme>? =
        catalog.channels.filter { id.startsWith(it.id) }.firstNotNullOfOrNull { channel ->
            val start = id.removePrefix(channel.id).toLongOrNull()?.times(60_000) ?: return@firstNotNullOfOrNull null
            catalog.programmes(channel, start, 0, 1).firstOrNull { it.id == id }?.let { channel to it }
        }

    /** The play authorization of a channel's live stream: its address on this server and a play session when the channel is free. */
    private fun play(call: StandInCall, body: JsonObject, profile: StandInCatalog.Profile): Pair<Int, String> {
        val channel = channel(body)?.takeIf { body.string("mediaID") == mediaId(it) } ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such media")
        if (!channel.free) {
            return 200 to JSON.toJson(mapOf("result" to vspResult(VodStandIn.NOT_SUBSCRIBED, "not subscribed"), "authorizeResult" to mapOf("pricedProducts" to emptyList<Any>())))
        }
        plays += Play(profile.id, channel.id, mediaId(channel))
        return vspOk(mapOf("playURL" to "${hostOf(call)}live/${channel.id}/${mediaId(channel)}.mpd", "authorizeResult" to emptyMap<String, Any>()))
    }

    /** A channel's one live stream (its HD physical channel, as VspStandIn gives it). */
    private fun mediaId(channel: StandInCatalog.Channel) = "${channel.id}-hd"

    /**
     * A free channel's live stream: live/<channel>/<media>.mpd its presentation, live/<channel>/<media>/init.mp4 the
     * audio track's header and live/<channel>/<media>/<n>.m4s its segment n (from the epoch), once it has begun.
     */
    private fun media(call: StandInCall): Pair<Int, String> {
        val parts = call.path.removePrefix("/live/").split('/')
        val channel = catalog.channels.find { it.id == parts[0] && it.free && parts.size > 1 && parts[1].substringBefore(".mpd") == mediaId(it) }
            ?: return 404 to JSON.toJson(mapOf("error" to "no such stream"))
        val name = parts.getOrNull(2)
        val number = name?.removeSuffix(".m4s")?.toLongOrNull()?.takeIf { name.endsWith(".m4s") && it * Mp4Audio.SEGMENT_MS <= System.currentTimeMillis() }
        call.file = when {
            parts.size == 2 && parts[1] == "${mediaId(channel)}.mpd" -> manifest(channel).toByteArray().also { call.setResponseHeader("Content-Type", "application/dash+xml") }
            name == "init.mp4" -> Mp4Audio.init()
            number != null -> Mp4Audio.segment(number)
            else -> return 404 to JSON.toJson(mapOf("error" to "no such segment"))
        }
        if (name != null) call.setResponseHeader("Content-Type", "audio/mp4")
        served += call.path
        return 200 to ""
    }

    /** The channel's live DASH presentation: one period from the epoch, the last [WINDOW_SECONDS] seconds available. */
    private fun manifest(channel: StandInCatalog.Channel) = """
        <?xml version="1.0" encoding="UTF-8"?>
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="dynamic" profiles="urn:mpeg:dash:profile:isoff-live:2011" availabilityStartTime="1970-01-01T00:00:00Z" publishTime="${java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS)}" minimumUpdatePeriod="PT${Mp4Audio.SEGMENT_MS / 1000}S" timeShiftBufferDepth="PT${WINDOW_SECONDS}S" suggestedPresentationDelay="PT${2 * Mp4Audio.SEGMENT_MS / 1000}S" minBufferTime="PT2S">
          <Period id="0" start="PT0S">
            <AdaptationSet contentType="audio" mimeType="audio/mp4" lang="ru" segmentAlignment="true">
              ${Mp4Audio.representation(mediaId(channel))}
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    companion object {
        /** How far back the live stream reaches. */
        const val WINDOW_SECONDS = 300
    }
}
