/*
 * Answers one bought-status check by asking the repository that matches the kind of content.
 */
package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiVodRepo

/** One look at whether the content is bought: a subscription by its product, films and series by their VOD details. */
class GetProductPurchaseUseCase(
    private val huaweiSubscriptionsRepo: HuaweiSubscriptionsRepo,
    private val huaweiVodRepo: HuaweiVodRepo,
) : BaseCoroutineUseCase<CheckBoughtStatusParams, Boolean>() {
    /**
     * A subscription counts as bought only when its product comes back with isSubscribed true; an
     * empty list or a null flag gives false. A season is checked through its series id, and every
     * other kind by its own id.
     */
    override suspend fun run(params: CheckBoughtStatusParams): Boolean = when (params) {
        is CheckBoughtStatusParams.Subscription ->
            huaweiSubscriptionsRepo.getProductsByIds(listOf(params.id)).await().firstOrNull()?.isSubscribed == true
        is CheckBoughtStatusParams.Season -> huaweiVodRepo.getVodDetails(params.seriesId, null).await().isSubscribed
        else -> huaweiVodRepo.getVodDetails(params.id, null).await().isSubscribed
    }
}
