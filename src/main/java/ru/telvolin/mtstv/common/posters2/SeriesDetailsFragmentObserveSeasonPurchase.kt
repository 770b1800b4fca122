/*
 * Raises the autoplay flag before starting a season purchase, so the autoplay observer plays an
 * episode afterwards; a null season only sets the flag.
 */
package ru.telvolin.mtstv.common.posters2

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class SeriesDetailsFragmentObserveSeasonPurchase(
    private val fragment: SeriesDetailsFragment,
) : (VodDetails.Episode?) -> Unit {
    override fun invoke(season: VodDetails.Episode?) {
        with(fragment) {
            purchaseVm.isAutoplayAfterPurchase = true
            season?.let { purchase(it) }
        }
    }
}
