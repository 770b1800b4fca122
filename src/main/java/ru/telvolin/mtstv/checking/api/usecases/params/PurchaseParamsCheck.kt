package ru.telvolin.mtstv.checking.api.usecases.params

import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.models.SeasonInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SeriesInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.VodInitialParams

/**
 * What to ask the bought-status check after paying: the film, series or season the screen was
 * opened for (by its VOD ids), otherwise the bought product as a subscription. Null when the
 * content has no id to ask about.
 */
fun PurchaseParams.toCheckBoughtStatusParams(): CheckBoughtStatusParams? = when (val initial = initialParams) {
    is VodInitialParams -> initial.productDetails.id?.let { CheckBoughtStatusParams.Movie(it) }
    is SeriesInitialParams -> initial.productDetails.id?.let { CheckBoughtStatusParams.Series(it) }
    is SeasonInitialParams -> {
        val seasonId = initial.productDetails.productSeasonId
        val seriesId = initial.productDetails.id
        if (seasonId.isNullOrEmpty() || seriesId == null) null else CheckBoughtStatusParams.Season(seasonId, seriesId)
    }
    else -> CheckBoughtStatusParams.Subscription(product.id)
}
