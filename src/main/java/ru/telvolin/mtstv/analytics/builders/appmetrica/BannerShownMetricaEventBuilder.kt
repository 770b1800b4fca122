/*
 * Builds the "banner_show" event with the same parameters and readiness rule as the banner click
 * builder. The constructor takes its arguments in a different order, so callers must match by
 * position carefully.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class BannerShownMetricaEventBuilder(
    bannerId: String,
    bannerIndex: Int,
    screenName: String,
    bannerGid: String,
    bannerType: String,
    bannerName: String
) : EventBuilder("banner_show") {

    override val doNeedTransliteration: Boolean = false

    /**
     * The event is ready only when banner_id, banner_index and screen are all present in
     * eventParams.
     */
    override fun checkIsReadyToSend(): Boolean = with(eventParams) {
        containsKey("banner_id") && containsKey("banner_index") && containsKey("screen")
    }

    init {
        // The zero-based bannerIndex is shifted by one, so a value of 2 becomes banner_index 3.
        append(
            mapOf(
                "banner_id" to bannerId,
                "banner_gid" to bannerGid,
                "banner_index" to bannerIndex + 1,
                "screen" to screenName,
                "banner_type" to bannerType,
                "banner_name" to bannerName
            )
        )
    }
}
