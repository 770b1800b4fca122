/*
 * Builds the purchase-button label for a series season from a priced product, and picks the
 * cheapest product from a list. A caller fills estProducts, a map keyed by season id.
 * SeasonButtonsModel reads this map before it asks for label text.
 */
package ru.telvolin.mtstv.common.posters2.model

import android.content.Context
import ru.telvolin.mtstv.common.utils.toRubles
import android.content.res.Resources
import atv.version.mts.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality

class EstHelper : KoinComponent {
    val resources: Resources = inject<Context>().value.resources
    var estProducts: Map<String, List<PricedProductDom>> = emptyMap()

    /**
     * The label is the play action string, then "<seasonNumber> <one_season string> за <rubles>
     * <price string>". It ends with "в SD", "в HD" or "в 4K", taken from the first available
     * quality. An UNDEFINED or other quality adds no quality part.
     */
    fun createSeriesEstPurchaseActionText(product: PricedProductDom, seasonNumber: Int): String {
        return (product.availableQualities.firstOrNull() ?: Quality.UNDEFINED).let { quality ->
            when (quality) {
                Quality._SD -> "SD"
                Quality._HD -> "HD"
                Quality._4K -> "4K"
                else -> ""
            }
        }.let { videoQuality ->
            if (videoQuality.isNotEmpty()) {
                "в $videoQuality"
            } else {
                ""
            }
        }.let { videoQualityActionTextPart ->
            val price = product.price
            val seasonNumberActionTextPart = "$seasonNumber ${resources.getString(R.string.one_season)}"

            "${resources.getString(R.string.vod_details_action_play)} " +
            "$seasonNumberActionTextPart за ${price.toRubles()} " +
            "${resources.getString(R.string.price)} " +
            videoQualityActionTextPart
        }
    }

}

/**
 * Returns null for a null or empty list. On equal prices the earlier product wins, because acc is
 * replaced only by a strictly cheaper one. For example, prices 300, 200, 200 give the first 200.
 */
fun List<PricedProductDom>?.asCheapestEstProductOrNull(): PricedProductDom? =
    this?.reduceOrNull { acc: PricedProductDom, product ->
        if (acc.priceKopeikas > product.priceKopeikas) product else acc
    }
