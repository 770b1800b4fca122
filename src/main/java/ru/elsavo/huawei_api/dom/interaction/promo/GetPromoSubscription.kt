package ru.elsavo.huawei_api.dom.interaction.promo

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage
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
    override suspend fun run(params: GetPromoSubscriptionUseCase.Params): TvhSubscriptionDomUi.Subscription? = coroutineScope {

        val promoState = partnerPromoLocalStorage.promoState
        // NO_PROMO returns before any promo request is made.
        if (promoState == PartnerPromoState.NO_PROMO) return@coroutineScope null
        // The request is awaited immediately, so it runs sequentially.
        val promoCategoryItems = async {
            getPromoProducts(params.packageId)
        }.await()

        // The latest end time wins, compared as strings; that order is chronological only for the
        // fixed ISO-8601 format. A missing partner or tile throws IllegalStateException.
        val periodPromo = promoCategoryItems.maxByOrNull { it.viosSubscriptionEndTime }?.run {
            TvhSubscriptionDomUi.SubscriptionStatePromoPeriod(
                productPartnerId = partnerLinkID,
                trialInterval = viosSubscriptionEndTime.getDateIso8601(),
                partnerLogo = promoTile?.logoUrl,
                id = id,
                partnerName = currentPartner?.partnerName ?: error("no partner"),
                promoTile = promoTile ?: error("no tile"),
            )
        }

        // Only the first emitted state is used. The result is returned only if its state is
        // subscribed; otherwise the method returns null.
        subscriptionsUseCase.getSubscriptionState(params.forced)
            .map {
                // Any other state type throws ClassCastException.
                it as TvhSubscriptionDomUi.SubscriptionStatePromo
                if(periodPromo == null) return@map it
                val current = System.currentTimeMillis()
                val expireS = it.stopTime.time
                // A zero stop time always yields the promo period.
                if (expireS == 0L) {
                    periodPromo
                } else {
                    val now = Instant.ofEpochMilli(current)
                    val afterThreeDays = now.plus(3, ChronoUnit.DAYS)
                    // With now at T, a stop time at or before T plus 72 hours, including past
                    // ones, is replaced by the promo period.
                    val sub3d = expireS <= afterThreeDays.toEpochMilli()
                    if (sub3d) periodPromo else it
                }
            }
            .first()
            .takeIf { (it as? TvhSubscriptionDomUi.Subscription)?.state?.isSubscribed() ?: false }
    }

    // An empty promo result marks the partner promo as cancelled for this package
    private suspend fun getPromoProducts(packageId: String): List<SubscriptionForUi> =
        getPromoProductsUseCase(packageId).await().also {
            // The cancel flag is set per package id.
            if (it.isEmpty()) {
                partnerPromoLocalStorage.setPartnerPromoCancelFlag(packageId, true)
            }
        }

    companion object {
        private fun String.getDateIso8601(): Date? {
            if (isEmpty()) return null
            // SimpleDateFormat is not thread-safe, so each call builds its own. The trailing Z is
            // a literal, so the time zone is set to UTC explicitly.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Empty or unparseable input yields null; parse errors are only logged.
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
