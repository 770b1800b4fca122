/*
 * Fetches the backend's confirmation texts for buying a product and sorts the purchase into
 * blocked, allowed with automatic cancellation, or allowed. The texts and that status are returned
 * together as RelatedSubscriptions.
 */
package ru.telvolin.feature_purchases.data

import ru.elsavo.huawei_api.data.api.TvHouseApiRequests
import ru.telvolin.feature_purchases.domain.RelatedSubscriptionWrap
import ru.telvolin.feature_purchases.domain.repositories.PaymentMode
import ru.telvolin.feature_purchases.domain.repositories.PaymentSource
import ru.telvolin.feature_purchases.domain.repositories.PaymentSystem
import ru.telvolin.feature_purchases.domain.repositories.PurchaseTextFormerRepository
import ru.telvolin.feature_purchases.features.purchase_product.models.RelatedSubscriptions
import ru.telvolin.feature_purchases.features.purchase_product.models.SubscribeActionStatus

/**
 * Depends only on the text-former part of the TV house API.
 */
class PurchaseTextFormerRepositoryImpl(
    private val tvHouseApiRequests: TvHouseApiRequests.TextFormerApi
) : PurchaseTextFormerRepository {

    override suspend fun getRelatedSubscriptions(
        addRenewSubscriptionLoyaltyPercent: Int,
        useCashback: Boolean,
        nowDate: String,
        paymentMode: PaymentMode?,
        paymentSystem: PaymentSystem?,
        paymentSource: PaymentSource?,
        productId: String,
        promocode: String?,
    ): RelatedSubscriptionWrap {
        // The payment options are optional. A null mode, system or source is passed as null;
        // otherwise the mode is sent as its tvhValue and the other two by name.
        val texts = tvHouseApiRequests.getSubscribeConfirmTexts(
            productId = productId,
            promocode = promocode,
            nowDate = nowDate,
            useCashback = useCashback,
            loyaltyPercent = addRenewSubscriptionLoyaltyPercent,
            paymentMode = paymentMode?.tvhValue,
            paymentSystem = paymentSystem?.name,
            paymentSource = paymentSource?.name,
        )
        // Products that block the purchase forbid it; products it cancels are cancelled automatically.
        val status = when {
            // This case is checked first, so a response that lists both blocking and cancelling
            // products is BLOCKED.
            texts.blockingProductGids.isNotEmpty() -> SubscribeActionStatus.BLOCKED
            texts.cancelingProductGids.isNotEmpty() -> SubscribeActionStatus.ALLOWED_WITH_AUTOCANCEL
            else -> SubscribeActionStatus.ALLOWED
        }
        // The status is worked out here from the product lists; the texts are passed on as they
        // came.
        return RelatedSubscriptions(texts, status)
    }
}
