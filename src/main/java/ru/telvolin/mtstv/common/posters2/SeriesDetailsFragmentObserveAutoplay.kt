/*
 * Plays an episode once after a purchase. The autoplay flag raised by the season purchase observer
 * is cleared before playback starts, so later episode values do nothing.
 */
package ru.telvolin.mtstv.common.posters2

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class SeriesDetailsFragmentObserveAutoplay(
    private val fragment: SeriesDetailsFragment,
) : (VodDetails.Episode?) -> Unit {
    override fun invoke(episode: VodDetails.Episode?) {
        if (fragment.purchaseVm.isAutoplayAfterPurchase) {
            fragment.purchaseVm.isAutoplayAfterPurchase = false
            fragment.playEpisode(episode!!, null)
        }
    }
}
