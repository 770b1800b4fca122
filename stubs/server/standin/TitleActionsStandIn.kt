package standin

import com.google.gson.JsonObject

/**
 * Stand-in for the VSP calls of a title page's own actions and of the viewing history (not the real service), for the
 * session's current profile, from the data of [catalog]:
 * - QueryBookmark: the profile's bookmarks, the latest first, each with its content (the film, or the series of an
 *   episode) and that content's bookmark; only content rated at most the filter's ratingID; paged by offset and count;
 * - CreateBookmark: keeps each bookmark (the item, the position in seconds, the "duration" it was saved with; for an
 *   episode its id and number), in place of the item's earlier one;
 * - DeleteBookmark: deletes the bookmarks of the items listed (subContentIDList), or all of them (deleteType 1);
 * - CreateContentScore: keeps the profile's score of each content and answers the contents' new averages (newScores);
 * - QueryCastDetail: the cast members asked for, each with its photo on the image stand-in.
 * [titleFields] gives what GetVODDetail adds to a film or series.
 * A VSP call reaches this service only with an open session (VspStandIn answers "session lost" before it otherwise).
 */
class TitleActionsStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.contains("/VSP/V3/")) return null
        val session = catalog.session(call) ?: return null
        val profile = catalog.currentProfile(session)
        val body = vspBody(call)
        return when (call.path.substringAfterLast('/')) {
            "QueryBookmark" -> queryBookmarks(call, body, profile)
            "CreateBookmark" -> {
                body.getAsJsonArray("bookmarks")?.map { it.asJsonObject }?.forEach { bookmark ->
                    val item = bookmark.string("itemID") ?: return vspFail(VspStandIn.BAD_PARAMETER, "no itemID")
                    val duration = bookmark.getAsJsonArray("customFields")?.map { it.asJsonObject }
                        ?.find { it.string("key") == "duration" }?.getAsJsonArray("values")?.firstOrNull()?.asString?.toLongOrNull()
                    profile.bookmarks.remove(item)
                    profile.bookmarks[item] = StandInCatalog.Bookmark(
                        item, bookmark.string("rangeTime")?.toLongOrNull() ?: 0, duration ?: 0,
                        bookmark.string("updateTime")?.toLongOrNull() ?: System.currentTimeMillis(),
                        bookmark.string("subContentID"), bookmark.string("sitcomNO"),
                    )
                }
                vspOk(emptyMap())
            }
            "DeleteBookmark" -> {
                if (body.get("deleteType")?.asInt == 1) profile.bookmarks.clear()
                body.getAsJsonArray("subContentIDList")?.forEach { profile.bookmarks.remove(it.asString) }
                vspOk(emptyMap())
            }
            "CreateContentScore" -> {
                val scores = body.getAsJsonArray("scores")?.map { it.asJsonObject }.orEmpty()
                val averages = scores.map { score ->
                    val id = score.string("contentID").orEmpty()
                    catalog.scores.computeIfAbsent(id) { java.util.concurrent.ConcurrentHashMap() }[profile.id] = score.get("score")?.asInt ?: 0
                    average(catalog, id)
                }
                vspOk(mapOf("newScores" to averages))
            }
            "QueryCastDetail" -> {
                val ids = body.getAsJsonArray("castIds")?.map { it.asString }.orEmpty()
                vspOk(mapOf("castDetails" to catalog.cast.filter { it.id in ids }.map { castJson(call, it) }))
            }
            else -> null
        }
    }

    /** The profile's bookmarks, the latest first, with their contents. */
    private fun queryBookmarks(call: StandInCall, body: JsonObject, profile: StandInCatalog.Profile): Pair<Int, String> {
        val rating = body.getAsJsonObject("filter")?.string("ratingID")?.toIntOrNull() ?: Int.MAX_VALUE
        val bookmarks = profile.bookmarks.values.toList().sortedByDescending { it.updateTime }
            .filter { (catalog.vods[it.itemId]?.ageRestriction?.trimEnd('+')?.toIntOrNull() ?: 0) <= rating }
        val page = bookmarks.drop(body.get("offset")?.asInt ?: 0).take(body.get("count")?.asInt ?: bookmarks.size)
        return vspOk(
            mapOf(
                "total" to bookmarks.size.toString(),
                "bookmarks" to page.map(::bookmarkJson),
                "contents" to page.mapNotNull { bookmark ->
                    catalog.vods[bookmark.itemId]?.let { mapOf("VOD" to VodStandIn.vspVod(it, hostOf(call)) + titleFields(catalog, call, it, profile) + ("bookmark" to bookmarkJson(bookmark))) }
                },
            ),
        )
    }

    private fun bookmarkJson(bookmark: StandInCatalog.Bookmark) = mapOf(
        "bookmarkType" to "VOD",
        "itemID" to bookmark.itemId,
        "rangeTime" to bookmark.position.toString(),
        "updateTime" to bookmark.updateTime.toString(),
        "subContentID" to bookmark.episodeId,
        "sitcomNO" to bookmark.episodeNumber,
        "customFields" to listOf(mapOf("key" to "duration", "values" to listOf(bookmark.duration.toString()))),
    )
}

/** The average of the scores given to [id] ("0" when none). */
internal fun average(catalog: StandInCatalog, id: String): Float = catalog.scores[id]?.values?.takeIf { it.isNotEmpty() }?.average()?.toFloat() ?: 0f

internal fun castJson(call: StandInCall, member: StandInCatalog.CastMember) = mapOf(
    "castID" to member.id,
    "castName" to member.name,
    "castCode" to member.id,
    "picture" to mapOf("icons" to listOf(ImageStandIn.address(hostOf(call), "cast-${member.id}"))),
)

/**
 * What GetVODDetail adds to the film or series [vod] for [profile]: its cast, its average score and whether it is among
 * the profile's favourites.
 */
internal fun titleFields(catalog: StandInCatalog, call: StandInCall, vod: StandInCatalog.Vod, profile: StandInCatalog.Profile): Map<String, Any?> = mapOf(
    "castRoles" to catalog.cast.filter { vod.gid in it.vodIds }.groupBy { it.roleType }.map { (role, members) ->
        mapOf("roleType" to role, "casts" to members.map { castJson(call, it) })
    },
    "averageScore" to average(catalog, vod.gid).let { if (it == it.toInt().toFloat()) it.toInt().toString() else it.toString() },
    "favorite" to if (vod.gid in profile.favorites) mapOf("contentID" to vod.gid) else null,
)
