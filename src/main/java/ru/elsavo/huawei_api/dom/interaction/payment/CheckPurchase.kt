package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.CheckPurchaseUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl

class CheckPurchase(
    val repo: HuaweiSubscriptionsRepoImpl,
    val vodRepo: HuaweiVodRepoImpl
) : CheckPurchaseUseCase() {

    override fun buildUseCaseObservable(cast: PricedProductDom?): Single<Result<Unit>> {
        val id = cast!!.id
        // Subscriptions covering all qualities are checked by product id; anything else is checked
        // by the subscription flag of the current content.
        val purchaseCheck: Single<Boolean> = if (cast.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
            repo.getProductsByIds(listOf(id)).map { it.firstOrNull().isSuitableAndBought() }
        } else {
            vodRepo.getVodDetails(cast.currentContentId, null)
                .map {
                    // Throwing makes an unpurchased result go through the same retries as a
                    // network failure.
                    if (!it.isSubscribed) error("Product not purchased")
                    it.isSubscribed
                }
        }
        // Retries once after each listed delay, then gives up
        return purchaseCheck.retryWhen {
            // The delays are in seconds: six retries, 15 seconds of waiting in total.
            it.zipWith<Long, Long>(
                Flowable.fromIterable(longArrayOf(6, 1, 2, 1, 1, 4).toList()),
                { _, d -> d }
            ).delay(
                { delay -> Flowable.timer(delay, TimeUnit.SECONDS) }
            )
        }.map { Result.success(Unit) }.onErrorReturn { Result.failure(it) }
    }
}

/**
 * True once the platform lists the product as subscribed. A missing or unbought product throws, as
 * the content branch does, so it goes through the same retries and ends as a failure.
 */
private fun PricedProductDom?.isSuitableAndBought(): Boolean {
    if (this == null) error("Product not found")
    if (!isSubscribed) error("Product not purchased")
    return true
}
