/*
 * Gathers the inputs for the repository's related-subscriptions query from one purchase: a loyalty
 * amount, a UTC timestamp, a payment mode and, unless the box is DVB or IPTV, a payment system and
 * source. All of these are sent with the product id and promocode.
 */
package ru.telvolin.feature_purchases.domain

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okio.isDvbOrIptv

import ru.telvolin.feature_purchases.domain.repositories.PaymentMode
import ru.telvolin.feature_purchases.domain.repositories.PaymentSource
import ru.telvolin.feature_purchases.domain.repositories.PaymentSystem
import ru.telvolin.feature_purchases.domain.repositories.PurchaseTextFormerRepository
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases_api.PaymentMethodType
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class GetRelatedSubscriptionsUi(
    private val repository: PurchaseTextFormerRepository,
    private val boxDeviceTypeProvider: GetDeviceType
) : BaseCoroutineUseCase<GetRelatedSubscriptionsUi.Params, RelatedSubscriptionWrap>() {

    class Params(
        val purchaseParams: PurchaseParams
    )

    override suspend fun run(params: Params): RelatedSubscriptionWrap {
        /**
         * Read first because the payment system and source below are both left null on DVB or IPTV
         * boxes.
         */
        val boxDeviceType = boxDeviceTypeProvider.invoke().blockingGet()

        val isDvbOrIptv = boxDeviceType.isDvbOrIptv()

        /**
         * A missing loyalty value counts as 0; otherwise it is multiplied by 100, so a loyalty of
         * 3 is sent as 300.
         */
        val addRenewSubscriptionLoyaltyPercent: Int =
                 (params.purchaseParams.loyalty ?: 0) * 100

        val useCashback: Boolean = params.purchaseParams.useCashback

        /**
         * Timestamp with milliseconds and a literal Z; the UTC zone set below keeps that suffix
         * accurate.
         */
        val sdf: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val nowDate: String = sdf.format(Date())

        /**
         * NEW_CARD is sent only when no payment method was chosen; any chosen method leaves the
         * mode null.
         */
        val paymentMode: PaymentMode? =
            if (params.purchaseParams.paymentMethodParams == null) {
                PaymentMode.NEW_CARD
            } else {
                null
            }

        var paymentSourceSystem: PaymentSystem? = null
        if (isDvbOrIptv) {
            paymentSourceSystem = null
        } else {
            // ACCOUNT and every unmatched case, including a missing payment method, map to the
            // same system; only VPS_ACCOUNT selects the other one.
            paymentSourceSystem = when (params.purchaseParams.paymentMethodParams?.paymentMethodType) {
                PaymentMethodType.ACCOUNT -> {
                    PaymentSystem.MTS_MONEY
                }
                PaymentMethodType.VPS_ACCOUNT -> {
                    PaymentSystem.FORIS_ONLINE
                }
                else -> PaymentSystem.MTS_MONEY
            }
        }

        //Для ТВ
        var paymentSourceType: PaymentSource? = null
        if (isDvbOrIptv) {
            paymentSourceType = null
        } else {
            // Both account kinds collapse to the ACCOUNT source and CARD maps to CARD; any other
            // type or a missing method yields null.
            paymentSourceType = when (params.purchaseParams.paymentMethodParams?.paymentMethodType) {
                PaymentMethodType.ACCOUNT -> {
                    PaymentSource.ACCOUNT
                }
                PaymentMethodType.VPS_ACCOUNT -> {
                    PaymentSource.ACCOUNT
                }
                PaymentMethodType.CARD -> {
                    PaymentSource.CARD
                }
                else -> null
            }
        }


        return repository.getRelatedSubscriptions(
            addRenewSubscriptionLoyaltyPercent = addRenewSubscriptionLoyaltyPercent,
            useCashback = useCashback,
            nowDate = nowDate,
            paymentMode = paymentMode,
            paymentSystem = paymentSourceSystem,
            paymentSource = paymentSourceType,
            productId = params.purchaseParams.product.id,
            promocode = params.purchaseParams.promocode
        )
    }
}
