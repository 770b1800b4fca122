/*
 * Finds the partner promo subscription the user already holds, or returns null. Without a partner
 * promocode, or once a cancel flag is stored for it, nothing is requested. Otherwise the promo
 * items are loaded, and an empty result stores the cancel flag so later calls return early. The
 * first subscribed item is wrapped as a PARTNER PromoSubscription.
 */
package ru.elsavo.huawei_api.dom.interaction.promo

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription
import ru.telvolin.mtstv.huawei.api.domain.model.PromoType
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoSubscriptionUseCase
import timber.log.Timber

class GetPromoSubscription(
    val getPromoProductsUseCase: GetPromoProductsUseCase,
    val subscriptionsUseCase: SubscriptionsUseCase,
    val partnerPromoLocalStorage: PartnerPromoLocalStorage,
    val configParameterProvider: ConfigParameterProvider,
) : GetPromoSubscriptionUseCase() {
    override suspend fun run(params: GetPromoSubscriptionUseCase.Params): PromoSubscription? = coroutineScope {

        // With no partner promocode, the call returns null before touching storage or the network.
        val promocode = params.partnerPromocode ?: return@coroutineScope null
        // A partner promo found empty (or cancelled) before is not asked for again.
        if (partnerPromoLocalStorage.getPartnerPromoCancelFlag(promocode)) return@coroutineScope null
        // Because await follows async at once, this behaves like a direct sequential call to
        // getPromoProducts.
        val promoCategoryItems = async {
            getPromoProducts(promocode)
        }.await()

        // The result is returned only if the subscriber holds the promo subscription; otherwise
        // the method returns null.
        promoCategoryItems.firstOrNull { it.isSubscribed }
            ?.let { PromoSubscription(promoType = PromoType.PARTNER, subscription = it) }
    }

    // An empty promo result marks the partner promo as cancelled for this package
    private suspend fun getPromoProducts(packageId: String): List<SubscriptionForUi> =
        getPromoProductsUseCase(packageId).await().also {
            // A non-empty list with no subscribed item leaves the flag unset, so the request is
            // repeated on the next call.
            if (it.isEmpty()) {
                partnerPromoLocalStorage.setPartnerPromoCancelFlag(packageId, true)
            }
        }

    companion object {
        /**
         * Parses a UTC timestamp with milliseconds and a literal Z. An empty string returns null.
         * Text that fails to parse is logged through Timber, and null is returned. A new formatter
         * is created on every call.
         */
        private fun String.getDateIso8601(): Date? {
            if (isEmpty()) return null
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            var date: Date? = null
            try {
                date = format.parse(this)
            } catch (e: ParseException) {
                Timber.e(e)
            }
            return date
        }
    }
}
