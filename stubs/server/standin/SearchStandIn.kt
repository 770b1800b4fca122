package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the platform's search (not the real service), from the films, series and channels of [catalog]: an item
 * is found when its title, or one of its genres, holds the search key (ignoring case).
 * - VSP/V3/SearchContent (the search screen's films/series, channels, programmes and catch-ups): the kinds of the
 *   request's contentTypes, within its filter's channel ids when it names them, paged by its offset and count;
 * - VSP/V3/SuggestKeyword: the titles that hold the key, at most the request's count.
 * The catalogue has no programmes, so programme and catch-up searches find nothing. A VSP call reaches this service
 * only with an open session (VspStandIn answers "session lost" before it otherwise).
 */
class SearchStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        val body = { runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: JsonObject() }
        return when {
            call.path.endsWith("/VSP/V3/SearchContent") -> searchContent(body(), hostOf(call))
            call.path.endsWith("/VSP/V3/SuggestKeyword") -> suggestKeyword(body())
            else -> null
        }
    }

    private fun searchContent(body: JsonObject, host: String): Pair<Int, String> {
        val key = body.get("searchKey")?.asString.orEmpty()
        val types = body.getAsJsonArray("contentTypes")?.map { it.asString }.orEmpty()
        val channelIds = body.getAsJsonObject("filter")
            ?.takeIf { it.get("channelScope")?.asString == "CHANNEL_ID_SPECIFIED" }
            ?.getAsJsonArray("channelIDs")?.map { it.asString }
        val found = buildList<Map<String, Any?>> {
            // A search in the cast (scope CAST_ID) finds the films and series of the cast member whose id is the key.
            val castVods = if (body.getAsJsonArray("searchScopes")?.any { it.asString == "CAST_ID" } == true) {
                catalog.cast.find { it.id == key }?.vodIds.orEmpty().mapNotNull { catalog.vods[it] }
            } else vods(key)
            if ("VOD" in types) castVods.forEach { add(mapOf("VOD" to VodStandIn.vspVod(it, host))) }
            if ("CHANNEL" in types) channels(key).filter { channelIds == null || it.id in channelIds }.forEach {
                add(mapOf("channel" to mapOf("ID" to it.id, "name" to it.name, "channelNO" to it.number)))
            }
        }
        val offset = body.get("offset")?.asInt ?: 0
        val count = body.get("count")?.asInt ?: found.size
        return ok(mapOf("total" to found.size.toString(), "contents" to found.drop(offset).take(count)))
    }

    private fun suggestKeyword(body: JsonObject): Pair<Int, String> {
        val key = body.get("key")?.asString.orEmpty()
        val count = body.get("count")?.asInt ?: Int.MAX_VALUE
        return ok(mapOf("suggests" to (vods(key).map { it.title } + channels(key).map { it.name }).take(count)))
    }

    private fun vods(key: String) = catalog.vods.values.filter { vod ->
        key.isNotBlank() && (vod.title.contains(key, ignoreCase = true) || vod.genres.any { it.contains(key, ignoreCase = true) })
    }

    private fun channels(key: String) = catalog.channels.filter { channel ->
        key.isNotBlank() && (channel.name.contains(key, ignoreCase = true) || channel.genre.contains(key, ignoreCase = true))
    }

    private fun ok(fields: Map<String, Any?>) =
        200 to JSON.toJson(mapOf("result" to mapOf("retCode" to "000000000", "retMsg" to "OK")) + fields)
}
