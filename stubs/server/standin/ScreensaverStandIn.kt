package standin

import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the MGW screensaver shelf (not the real service): `screensaver` answers one shelf whose cards are
 * the films and series of [catalog] as SCREENSAVER cards, each with its facts, a picture and a title logo (plain
 * images of [ImageStandIn]). The app asks for it with the profile's headers and no session; every profile gets
 * the same cards.
 */
class ScreensaverStandIn(private val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (call.path != "/screensaver") return null
        val host = hostOf(call)
        val items = catalog.vods.values.map { vod ->
            mapOf(
                "id" to vod.gid,
                "gid" to vod.gid,
                "type" to "SCREENSAVER",
                "title" to vod.title,
                "imageUrl" to ImageStandIn.address(host, "screensaver-${vod.gid}"),
                "titleLogoUrl" to ImageStandIn.address(host, "screensaver-title-${vod.gid}"),
                "ageRestriction" to vod.ageRestriction,
                "shortDescription" to vod.description,
                "releaseYear" to vod.year,
                "genres" to vod.genres,
                "countries" to vod.countries,
                "seasonsCount" to vod.seasons,
            )
        }
        return 200 to JSON.toJson(
            mapOf("gid" to "screensaver", "type" to "NONE", "title" to "Screensaver", "total" to items.size, "items" to items),
        )
    }
}
