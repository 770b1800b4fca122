/*
 * Chooses what to poll after a purchase, based on where it was started. A movie, a series or a
 * season is checked by its content ids. Every subscription, channel, product or promo code start
 * is checked by the bought product's id. A missing content id gives null, and then there is
 * nothing to poll.
 */
package ru.telvolin.mtstv.checking.api.usecases.params

import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.models.ChannelInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductIdInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.PromocodeInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SeasonInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SeriesInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SubscriptionInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.VodInitialParams

/**
 * What to check after a purchase started from these params: the film, series or season it was
 * opened for, else the bought subscription (product). Null when the content has no id.
 */
fun PurchaseParams.toCheckBoughtStatusParams(): CheckBoughtStatusParams? =
    when (val initial = initialParams) {
        is VodInitialParams -> initial.productDetails.vodId?.let { CheckBoughtStatusParams.Movie(it) }
        is SeriesInitialParams -> initial.productDetails.vodId?.let { CheckBoughtStatusParams.Series(it) }
        is SeasonInitialParams -> initial.productDetails.run {
            // A season needs both its own id and the series id. If either one is missing, the
            // result is null.
            val seriesId = vodId
            // Season takes the season id first and the series id second. For example, season "s1"
            // of series "v9" becomes Season("s1", "v9").
            if (productSeasonId != null && seriesId != null) CheckBoughtStatusParams.Season(productSeasonId, seriesId) else null
        }
        is SubscriptionInitialParams, is ChannelInitialParams, is ProductIdInitialParams, is ProductInitialParams,
        is PromocodeInitialParams -> CheckBoughtStatusParams.Subscription(product.id)
    }
