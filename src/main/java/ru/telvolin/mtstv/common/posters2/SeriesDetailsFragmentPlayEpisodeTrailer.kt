/*
 * Starts trailer playback only when the series has at least one trailer. It passes the whole
 * VodDetails, the title from the fragment's current vodDetails and any search query carried by the
 * hosting activity's intent.
 */
package ru.telvolin.mtstv.common.posters2

import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class SeriesDetailsFragmentPlayEpisodeTrailer(
    private val fragment: SeriesDetailsFragment,
) : (VodDetails) -> Unit {
    override fun invoke(vodDetails: VodDetails) {
        vodDetails.trailers.firstOrNull()?.let {
            // Null when the fragment has no activity or the activity has no intent.
            val searchQuery = fragment.activity?.intent?.let { intent -> VodDetailsActivity.getSearchQuery(intent) }
            fragment.vodPlayerStarter.trailer(
                vodDetails,
                fragment.vodDetails?.title,
                searchQuery
            )
        }
    }
}
