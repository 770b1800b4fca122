/*
 * Builds the list of products a user can buy for a piece of content or a subscription. In run,
 * subscription parameters always go to the legacy use case. Channel, series, season and VOD
 * parameters go to getContentProducts when the swap flag is on, and to the legacy use case
 * otherwise. For channels only, the chosen list may then be cut down to one-month subscriptions,
 * depending on whether any product has a trial and on two config flags. getContentProducts builds
 * a request from the device type and the content code, then turns every offer of every returned
 * product into its own PricedProductDom.
 */
package ru.telvolin.feature_purchases.domain.swap.useCases

import okio.isDvbOrIptv

import ru.telvolin.feature_purchases.domain.GetProductsForPurchaseUseCase
import ru.telvolin.feature_purchases.features.select_product.models.ChannelInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ContentDetailedParams
import ru.telvolin.feature_purchases.features.select_product.models.SeasonInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SeriesInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SubscriptionInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.VodInitialParams
import ru.telvolin.mtstv.filterOnlyOneMonthSubscription
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.products.api.models.PaymentType
import ru.telvolin.mtstv.products.api.models.enums.BonusContentProvider
import ru.telvolin.mtstv.products.api.models.enums.KionContentType
import ru.telvolin.mtstv.products.api.models.enums.PaymentSource
import ru.telvolin.mtstv.products.api.models.enums.PaymentSystem
import ru.telvolin.mtstv.products.api.models.enums.PeriodType
import ru.telvolin.mtstv.products.api.models.enums.ProductType
import ru.telvolin.mtstv.products.api.models.enums.Resolution
import ru.telvolin.mtstv.products.api.models.enums.VoucherStatus
import ru.telvolin.mtstv.products.api.usecases.GetContentProductsUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

/**
 * The config provider is cast to ConfigParameterProviderImpl wherever a flag is read, so these
 * checks depend on that concrete class being injected.
 */
class GetProductsForPurchaseUseCaseSwap(
    val configParameterProvider: ConfigParameterProvider,
    val legacyUseCase: GetProductsForPurchaseUseCase,
    val getContentProductsUseCase: GetContentProductsUseCase,
    val deviceTypeProvider: GetDeviceType,
) : BaseCoroutineUseCase<GetProductsForPurchaseUseCaseSwap.Params, List<PricedProductDom>>() {

    /**
     * Holds the content parameters and an optional promocode, and passes both unchanged to the
     * legacy use case's Params.
     */
    data class Params(val initialParams: ContentDetailedParams, val promocode: String?) {
        fun toLegacyParams(): GetProductsForPurchaseUseCase.Params {
            return GetProductsForPurchaseUseCase.Params(initialParams, promocode)
        }
    }

    override suspend fun run(params: Params): List<PricedProductDom> {
        // The when has no else branch, so it compiles only while these five subtypes cover
        // ContentDetailedParams; a new subtype needs a branch here and in getContentProducts.
        var productList = when (params.initialParams) {
            is SubscriptionInitialParams -> legacyUseCase(params.toLegacyParams()).getOrThrow()
            is ChannelInitialParams,
            is SeriesInitialParams,
            is SeasonInitialParams,
            is VodInitialParams,
            -> {
                // The swap flag is read on every call, so switching it takes effect on the next
                // request; a failure from the legacy result is rethrown by getOrThrow.
                if ((configParameterProvider as ConfigParameterProviderImpl).isPurchaseSwapEnabled()) {
                    getContentProducts(params.initialParams, params.promocode)
                } else {
                    legacyUseCase(params.toLegacyParams()).getOrThrow()
                }
            }
        }
        // The short-subscription filter runs only for channels, on whichever source produced the
        // list.
        if (params.initialParams is ChannelInitialParams) {
            val hasTrials = productList.any { it.hasTrials }
            // A different flag applies depending on whether trials exist: with no trial offers the
            // first flag decides, and if any product has a trial the second decides, so turning on
            // one flag leaves the other case unfiltered.
            if ((!hasTrials && (configParameterProvider as ConfigParameterProviderImpl).isOnlyShortSubscriptionFromContent()) ||
                hasTrials && (configParameterProvider as ConfigParameterProviderImpl).isOnlyShortSubscriptionFromContentWithTrial()
            ) {
                // The list is replaced by the result of filterOnlyOneMonthSubscription, which is
                // why productList is a var.
                productList = productList.filterOnlyOneMonthSubscription()
            }
        }
        return productList
    }

    /**
     * Maps the content parameters to a content-products request and flattens the response into
     * priced products, one per offer.
     */
    suspend fun getContentProducts(
        initialParams: ContentDetailedParams,
        promocode: String?,
    ): List<PricedProductDom> {
        // The device type is fetched with blockingGet, which waits for the result before the
        // payment type can be chosen.
        val deviceType = this.deviceTypeProvider.invoke().blockingGet()
        // DVB and IPTV devices send no payment type; every other device asks for FORIS_ONLINE paid
        // from ACCOUNT.
        val paymentType = if (deviceType.isDvbOrIptv()) {
            null
        } else {
            PaymentType(PaymentSystem.FORIS_ONLINE, PaymentSource.ACCOUNT)
        }
        // A missing code becomes an empty string here only for the request; the offers below keep
        // the nullable code.
        val contentId = initialParams.productDetails.code.orEmpty()
        // Subscriptions map to UNKNOWN, although run never sends them down this path.
        val kionContentType = when (initialParams) {
            is ChannelInitialParams -> KionContentType.CHANNEL
            is SeasonInitialParams -> KionContentType.SEASON
            is SeriesInitialParams -> KionContentType.SERIES
            is VodInitialParams -> KionContentType.FILM
            is SubscriptionInitialParams -> KionContentType.UNKNOWN
        }
        val params = GetContentProductsUseCase.Params(
            contentId,
            kionContentType,
            paymentType,
            promocode,
        )
        // A failed result is rethrown by getOrThrow, and a success of any type other than
        // ProductsList fails the cast.
        val useCaseResult = getContentProductsUseCase(params)
        val productsList =
            (useCaseResult.delegate.getOrThrow() as GetContentProductsUseCase.ProductsList).products

        // Each product yields a list of its offers and flatten joins them; for example, two
        // products with three and one offers give four entries, and a product with no offers adds
        // nothing.
        return productsList.map { product ->
            val contentId = initialParams.productDetails.code
            // Prices arrive in hundredths: a price of 29900 gives the label "299 ₽" and the value
            // 299.0, while the discount price is passed both divided by 100.0 and raw; the bonus
            // flag is false when bonuses are null.
            product.offers.map { offer ->
                PricedProductDom(
                    offer.gid,
                    product.name,
                    product.longDescription,
                    offer.discountPrice / 100.0,
                    offer.discountPrice,
                    "${offer.price / 100} ₽",
                    offer.price / 100.0,
                    offer.trialDays > 0,
                    offer.trialDays,
                    offer.bonuses?.any { it.contentProvider == BonusContentProvider.MTS_PREMIUM }
                        ?: false,
                    offer.promotion?.timeToLiveValue,
                    offer.promotion?.timeToLiveType?.toString(),
                    contentId,
                    contentId ?: "",
                    "",
                    when (product.productType) {
                        // EST and TVOD products count as purchases, and every other product type
                        // counts as a subscription.
                        ProductType.EST,
                        ProductType.TVOD,
                        -> ru.telvolin.mtstv.huawei.api.data.entity.ProductType.BUY

                        else -> ru.telvolin.mtstv.huawei.api.data.entity.ProductType.SUBSCRIBE
                    },
                    false,
                    product.images?.firstOrNull()?.url ?: "",
                    product.productType == ProductType.EST,
                    offer.tariffPeriod,
                    when (offer.tarrifQuantity) {
                        // The period type sets the charge mode, and an UNKNOWN period leaves it
                        // null.
                        PeriodType.DAY -> ChargeMode.MULTIDAY
                        PeriodType.MONTH -> ChargeMode.MULTIMONTH
                        PeriodType.YEAR -> ChargeMode.YEARLY
                        PeriodType.UNKNOWN -> null
                    },
                    48,
                    product.id.toString(),
                    "",
                    offer.resolution?.map { resolutionServer ->
                        when (resolutionServer) {
                            // Each listed resolution maps to a quality, and a null resolution list
                            // gives an empty quality list.
                            Resolution.RESOLUTION_4K -> Quality._4K
                            Resolution.RESOLUTION_HD -> Quality._HD
                            Resolution.RESOLUTION_SD -> Quality._SD
                            Resolution.UNKNOWN -> Quality.UNDEFINED
                        }
                    } ?: emptyList(),
                    when (product.productType) {
                        // Product types without a matching model, CARTE among them, get UNDEFINED.
                        ProductType.BVOD -> ConsumptionModel.BVOD
                        ProductType.LIVE -> ConsumptionModel.CHANNEL
                        ProductType.SVOD -> ConsumptionModel.SVOD
                        ProductType.EST -> ConsumptionModel.EST
                        ProductType.TVOD -> ConsumptionModel.TVOD
                        else -> ConsumptionModel.UNDEFINED
                    },
                    run {
                        // Only the first resolution decides the final type; for example, a TVOD
                        // offer with [HD, SD] becomes RENT_TVOD_HD, and a null or empty list
                        // becomes UNKNOWN.
                        val quality = offer.resolution?.firstOrNull() ?: Resolution.UNKNOWN

                        // Only EST and TVOD depend on quality; every other product type is
                        // SUBSCRIBE_ALL_QUALITY whatever its resolution.
                        when (product.productType) {
                            ProductType.EST -> {
                                when (quality) {
                                    Resolution.UNKNOWN -> FinalType.UNDEFINED
                                    Resolution.RESOLUTION_SD -> FinalType.BUY_EST_SD
                                    Resolution.RESOLUTION_HD -> FinalType.BUY_EST_HD
                                    Resolution.RESOLUTION_4K -> FinalType.BUY_EST_4K
                                }
                            }

                            ProductType.TVOD -> {
                                when (quality) {
                                    Resolution.UNKNOWN -> FinalType.UNDEFINED
                                    Resolution.RESOLUTION_SD -> FinalType.RENT_TVOD_SD
                                    Resolution.RESOLUTION_HD -> FinalType.RENT_TVOD_HD
                                    Resolution.RESOLUTION_4K -> FinalType.RENT_TVOD_4K
                                }
                            }

                            else -> FinalType.SUBSCRIBE_ALL_QUALITY
                        }
                    },
                    if (offer.voucherStatus == VoucherStatus.ACTIVE) {
                        // The caller's promocode is attached only to offers whose voucher is
                        // ACTIVE; all other offers carry null.
                        promocode
                    } else {
                        null
                    },
                    null,
                    null,
                    true,
                    null,
                    null,
                    product.productType == ProductType.CARTE,
                    null,
                    null,
                    false,
                    false,
                    false,
                )
            }
        }.flatten()
    }
}
