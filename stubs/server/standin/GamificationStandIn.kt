package standin

import java.util.Calendar
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for MGW's gamification (api/gamification/...), not the real service; it answers for the current profile of
 * the session (the JSESSIONID cookie, 401 without one), from that profile's data in [catalog]:
 * - achievements: the badges below, each with its progress in percent (100: earned) worked out from the profile's
 *   favourites and bookmarks, and an image of ImageStandIn;
 * - statistics: the films, series and episodes the profile has bookmarks of, and the minutes their bookmarks reach
 *   (their share of each title's length), counted on today's day of the week and month (no dates are kept).
 */
class GamificationStandIn(private val catalog: StandInCatalog) : StandInService {

    /** A badge: [goal] things of its kind earn it; [count] counts them for a profile. */
    private class BadgeRule(val gid: String, val title: String, val description: String, val goal: Int, val count: (StandInCatalog.Profile) -> Int)

    private val badges = listOf(
        BadgeRule("welcome", "Welcome", "Signed in to watch.", 1) { 1 },
        BadgeRule("collector", "Collector", "Three titles in your favourites.", 3) { it.favorites.size },
        BadgeRule("film-fan", "Film fan", "Three films watched.", 3) { profile -> watched(profile).count { it.type == "MOVIE" } },
        BadgeRule("series-fan", "Series fan", "A series watched.", 1) { profile -> watched(profile).count { it.type == "SERIES" } },
    )

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.startsWith("/api/gamification/")) return null
        val session = catalog.session(call) ?: return 401 to JSON.toJson(mapOf("error" to "no session"))
        val profile = catalog.currentProfile(session)
        return when (call.path.removePrefix("/api/gamification/")) {
            "achievements" -> 200 to JSON.toJson(
                mapOf(
                    "achievements" to badges.map {
                        mapOf(
                            "gid" to it.gid,
                            "title" to it.title,
                            "description" to it.description,
                            "imageUrl" to ImageStandIn.address(hostOf(call), "badge-${it.gid}"),
                            "progress" to minOf(100, it.count(profile) * 100 / it.goal),
                        )
                    },
                ),
            )
            "statistics" -> statistics(profile)
            else -> null
        }
    }

    /** The films and series the profile has bookmarks of (an episode counts for its series). */
    private fun watched(profile: StandInCatalog.Profile): List<StandInCatalog.Vod> =
        profile.bookmarks.keys.toList().mapNotNull { id -> catalog.vods[id] ?: catalog.vods[id.take(3)] }.distinct()

    private fun statistics(profile: StandInCatalog.Profile): Pair<Int, String> {
        val bookmarks = profile.bookmarks.entries.toList()
        val minutes = bookmarks.sumOf { (_, bookmark) -> (bookmark.position / 60).toInt() }
        val today = Calendar.getInstance()
        // Monday first, January first
        val dayOfWeek = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7
        return 200 to JSON.toJson(
            mapOf(
                "contentTypeWatchCount" to mapOf(
                    "movies" to watched(profile).count { it.type == "MOVIE" },
                    "series" to watched(profile).count { it.type == "SERIES" },
                    "episodes" to bookmarks.count { (id, _) -> id !in catalog.vods && catalog.vods[id.take(3)] != null },
                ),
                "watchTime" to mapOf(
                    "lastWeek" to List(7) { if (it == dayOfWeek) minutes else 0 },
                    "perMonth" to List(12) { if (it == today.get(Calendar.MONTH)) minutes else 0 },
                ),
            ),
        )
    }
}
