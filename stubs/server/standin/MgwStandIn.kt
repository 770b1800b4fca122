package standin

import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the MGW gateway (api/...), from the pages, shelves, films, series and channels of [catalog]:
 * - api/init: the pages the catalogue holds;
 * - api/pages/{slug}: a page's shelves (paged by offset/limit), each with its cards;
 * - api/shelves/{gid}: one shelf's cards (paged by offset/limit);
 * - the profile's own pages FAVORITE_VOD and BOOKMARKS, and api/favorites/vods (add, delete) on its favourites.
 * - api/watch-next: the profile's continue-watching shelf (the films and series it stopped watching, BOOKMARKS' cards);
 * - api/content/movies/{gid} and series/{gid}: a film's or series' card, for the profile the X-Huawei-Profile-Id header
 *   names (the content client sends no session).
 * Other calls carry the platform session (its JSESSIONID cookie): they answer for its current profile (401 without one).
 * Other MGW calls get 404 and show in the start's output.
 */
class MgwStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        val path = call.path.removePrefix("/")
        if (!path.startsWith("api/")) return null
        val parts = path.removePrefix("api/").split('/')
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        // The content client sends no session, only the profile it asks for (its Bearer token is the TV house's).
        if (parts.size == 3 && parts[0] == "content" && (parts[1] == "movies" || parts[1] == "series")) {
            val vod = catalog.vods[parts[2]]?.takeIf { (it.type == "MOVIE") == (parts[1] == "movies") } ?: return notFound("content", parts[2])
            return 200 to JSON.toJson(metaJson(vod, catalog.profile(call.header("X-Huawei-Profile-Id"))))
        }
        val session = catalog.session(call) ?: return 401 to JSON.toJson(mapOf("error" to "no session"))
        val profile = catalog.currentProfile(session)
        val host = hostOf(call)
        return when {
            parts == listOf("init") -> 200 to JSON.toJson(
                mapOf("pages" to catalog.pages.values.map { mapOf("title" to it.title, "slug" to it.slug) }),
            )
            parts == listOf("pages", "FAVORITE_VOD") || parts == listOf("pages", "BOOKMARKS") -> {
                val ids = if (parts[1] == "FAVORITE_VOD") profile.favorites.keys.filter { it in catalog.vods } else profile.bookmarks.keys.toList()
                val shelf = StandInCatalog.Shelf(parts[1].lowercase(), parts[1], parts[1], ids)
                200 to JSON.toJson(mapOf("slug" to parts[1], "total" to 1, "shelves" to listOf(shelfJson(shelf, offset, limit, profile, host))))
            }
            parts == listOf("watch-next") -> {
                val shelf = StandInCatalog.Shelf("watch-next", "NONE", "Continue watching", profile.bookmarks.keys.toList())
                200 to JSON.toJson(mapOf("shelves" to listOf(shelfJson(shelf, 0, Int.MAX_VALUE, profile, host))))
            }
            parts == listOf("favorites", "vods") -> {
                val items = com.google.gson.JsonParser.parseString(call.body).asJsonObject.getAsJsonArray("favorites")
                    .map { it.asJsonObject }
                items.forEach {
                    val id = it.get("contentId").asString
                    if (call.method == "DELETE") profile.favorites.remove(id) else profile.favorites[id] = it.get("type").asString
                }
                session.versions.merge("favorite", 1L, Long::plus)
                200 to "{}"
            }
            parts.size == 2 && parts[0] == "pages" -> {
                val page = catalog.pages[parts[1]] ?: return notFound("page", parts[1])
                val shelves = page.shelfIds.mapNotNull { catalog.shelves[it] }
                200 to JSON.toJson(
                    mapOf(
                        "slug" to page.slug,
                        "title" to page.title,
                        "total" to shelves.size,
                        "shelves" to shelves.drop(offset).take(limit).map { shelfJson(it, 0, Int.MAX_VALUE, profile, host) },
                    ),
                )
            }
            parts.size == 2 && parts[0] == "shelves" -> {
                val shelf = catalog.shelves[parts[1]] ?: return notFound("shelf", parts[1])
                200 to JSON.toJson(shelfJson(shelf, offset, limit, profile, host))
            }
            else -> null
        }
    }

    private fun shelfJson(shelf: StandInCatalog.Shelf, offset: Int, limit: Int, profile: StandInCatalog.Profile, host: String) = mapOf(
        "gid" to shelf.gid,
        "slug" to shelf.slug,
        "type" to shelf.type,
        "title" to shelf.title,
        "total" to shelf.itemIds.size,
        "showMore" to (shelf.itemIds.size > offset + limit),
        "items" to shelf.itemIds.drop(offset).take(limit).mapNotNull { itemJson(it, shelf.type == "CAROUSEL", profile, host) },
    )

    /** A card: a film or series (a banner on a carousel shelf), or a channel; its picture on this server ([host]). */
    private fun itemJson(id: String, banner: Boolean, profile: StandInCatalog.Profile, host: String): Map<String, Any?>? {
        catalog.vods[id]?.let { vod ->
            val link = if (vod.type == "MOVIE") mapOf("linkType" to "MOVIE", "movieContentId" to vod.gid)
            else mapOf("linkType" to "SERIES", "seriesContentId" to vod.gid)
            return mapOf(
                "id" to vod.gid,
                "gid" to vod.gid,
                "type" to if (banner) "SIMPLE_BANNER" else vod.type,
                "title" to vod.title,
                "imageUrl" to ImageStandIn.address(host, if (banner) "banner-${vod.gid}" else "poster-${vod.gid}"),
                "ageRestriction" to vod.ageRestriction,
                "link" to link,
                "shortDescription" to vod.description,
                "releaseYear" to vod.year,
                "genres" to vod.genres,
                "countries" to vod.countries,
                "seasonsCount" to vod.seasons,
                "isPurchased" to false,
                "isFavorite" to (vod.gid in profile.favorites),
                "bookmark" to profile.bookmarks[vod.gid]?.let { mapOf("progress" to it.progress, "link" to link) },
            )
        }
        val channel = catalog.channels.find { it.id == id } ?: return null
        return mapOf(
            "id" to channel.id,
            "gid" to channel.id,
            "type" to "CHANNEL",
            "title" to channel.name,
            "imageUrl" to ImageStandIn.address(host, "channel-${channel.id}"),
            "ageRestriction" to "0+",
            "link" to mapOf("linkType" to "CHANNEL", "channelId" to channel.id),
            "channelNumber" to channel.number,
            "isPurchased" to channel.free,
        )
    }

    /** A film's or series' card (api/content/...): free films are FREE, the others not bought (the catalogue sells none). */
    private fun metaJson(vod: StandInCatalog.Vod, profile: StandInCatalog.Profile?) = mapOf(
        "gid" to vod.gid,
        "title" to vod.title,
        "description" to vod.description,
        "shortDescription" to vod.description,
        "releaseYear" to vod.year,
        "genres" to vod.genres,
        "countries" to vod.countries,
        "ageRestriction" to vod.ageRestriction,
        "isFavorite" to (profile != null && vod.gid in profile.favorites),
        "saleModels" to listOf(if (vod.free) "FVOD" else "SVOD"),
        "boughtStatus" to if (vod.free) "FREE" else "UNPURCHASED",
        "mediaId" to vod.mediaId.takeIf { vod.type == "MOVIE" },
        "duration" to vod.seconds.takeIf { vod.type == "MOVIE" },
        "seasonsCount" to vod.seasons,
    )

    private fun notFound(what: String, id: String) = 404 to JSON.toJson(mapOf("error" to "no such $what: $id"))
}
