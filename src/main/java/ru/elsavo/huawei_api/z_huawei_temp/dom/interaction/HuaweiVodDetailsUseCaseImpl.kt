/*
 * Builds the data for a film's details screen by resolving a film, season or episode to its
 * top-level record and assembling the purchase offers for it. Offer lists flow from the platform
 * prices through price adjustment and a price-existence filter, then renaming of subscriptions
 * from their subject details, sorting, and finally an optional cut to short subscriptions driven
 * by config flags. Each step is a Single chained with flatMap, so a failure at any step fails the
 * whole list. Bookmarks and subscription creation are passed straight to their repositories.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse
import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CreateableSubscription
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.vod.IdType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodTypeForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.dom.interaction.SortAdjustedProducts
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBookmarkRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl

/**
 * Holds no state of its own; every result comes from the injected repositories, the sorter and the
 * config provider.
 */
class HuaweiVodDetailsUseCaseImpl(
    private val vodRepo: HuaweiVodRepoImpl,
    private val huaweiBillingRepo: HuaweiBillingRepoImpl,
    private val tvhBillingRepo: TvhBillingRepoImpl,
    private val bookmarkRepo: HuaweiBookmarkRepoImpl,
    private val sortAdjustedProducts: SortAdjustedProducts,
    private val configParameterProvider: ConfigParameterProvider
) : BaseUseCase(), HuaweiVodDetailsUseCase {

    /**
     * Adjusts the prices, optionally with the promo code, then drops the products the billing
     * repository finds without a price. No scheduler is applied here; the public chains that call
     * it apply one.
     */
    fun getFilteredAdjustedProducts(
        pricedProducts: List<PricedProductDom>,
        promoCode: String? = null
    ) =
        tvhBillingRepo.getProductsWithAdjustPrice(pricedProducts, promoCode)
            .flatMap { adjustWithPrice ->
                tvhBillingRepo.filterProductsByExistsPrices(adjustWithPrice)
            }

    /**
     * Makes two lookups: the given id is fetched, then the first entry of that record's series
     * list. A null id and an empty series list both fall back to an empty string id.
     */
    private fun getSeriesFromEpisode(seasonId: String?): Single<VodDetails?> {
        return vodRepo.getVodDetails(seasonId ?: "", null)
            .flatMap { vod ->
                vodRepo.getVodDetails(vod.series?.firstOrNull()?.vodId ?: "", null)
                    .compose(applySchedulersIoToMainForSingle())
            }
    }

    override fun getAdjustedProducts(
        getPriceEntity: GetPriceEntity,
        promoCode: String?,
        vodIdForLabel: String?
    ) =
        huaweiBillingRepo.getPlatformPrices(getPriceEntity, vodIdForLabel)
            .flatMap { pricedProducts -> getFilteredAdjustedProducts(pricedProducts, promoCode) }
            .flatMap { products -> sortProducts(products) }
            .flatMap { products ->
                filterByShortExperiments(products)
            }
            .compose(applySchedulersIoToMainForSingle())

    /**
     * Unlike getAdjustedProducts, the subscribed products are taken from the unadjusted platform
     * list and put in front, so they stay in the result even when the price filter drops them.
     */
    override fun getAdjustedProductsWithSubscribed(
        getPriceEntity: GetPriceEntity,
        promoCode: String?,
        vodIdForLabel: String?
    ) =
        huaweiBillingRepo.getPlatformPrices(getPriceEntity, vodIdForLabel)
            .flatMap { pricedProducts ->
                // подписанные продукты идут первыми, за ними продукты с пересчитанными ценами
                getFilteredAdjustedProducts(pricedProducts, promoCode)
                    .map { productsWithPrice ->
                        pricedProducts.filter { pricedProduct ->
                            pricedProduct.isSubscribed
                        }.toMutableList()
                            .apply {
                                addAll(productsWithPrice)
                            }
                            .toList()
                    }
            }
            .flatMap { products ->
                sortProducts(products)
            }
            .flatMap { products ->
                filterByShortExperiments(products)
            }
            .compose(applySchedulersIoToMainForSingle())

    /**
     * Запрашивает детали подписок для всех продуктов, кроме TVOD и EST
     */
    override fun getCorrectSubscriptionsNames(productsList: List<PricedProductDom>): Single<List<PricedProductDom>> {
        // Keeps the product objects themselves, not their ids: every product other than TVOD and
        // EST.
        val subjectIds = productsList.filter { pricedProduct ->
            pricedProduct.consumptionModel != ConsumptionModel.TVOD && pricedProduct.consumptionModel != ConsumptionModel.EST
        }
        // With no subscription product there is nothing to rename, so the list is returned without
        // a network call.
        return if (subjectIds.isEmpty()) {
            Single.just(productsList)
        } else {
            // Details are requested by the subjectID of every remaining product; duplicate ids are
            // not removed.
            huaweiBillingRepo.getSubjectsDetails(subjectIds.map { it.subjectID })
                .map(correctSubscriptionsNamesMapper(subjectIds, productsList))
        }
    }

    override fun getVodDetails(vodId: String, type: IdType?): Single<VodDetails?> =
        vodRepo.getVodDetails(vodId, null)
            .flatMap { vod ->
                when (vod.type) {
                    // A season resolves to the first entry of its series list in one more lookup.
                    VodTypeForUi.SEASON -> {
                        vodRepo.getVodDetails(vod.series?.firstOrNull()?.vodId ?: "", null)
                    }
                    VodTypeForUi.EPISODE -> {
                        // The episode's first series entry is passed on, and getSeriesFromEpisode
                        // fetches it and then that record's first series entry, so two more
                        // lookups follow.
                        getSeriesFromEpisode(vod.series?.firstOrNull()?.vodId ?: "")
                    }
                    else -> {
                        // Films and any other type are returned as fetched.
                        Single.just(vod)
                    }
                }
            }
            .compose(applySchedulersIoToMainForSingle())

    /**
     * Renaming runs before sorting, so the sorter sees the corrected names.
     */
    override fun sortProducts(productsList: List<PricedProductDom>) =
        getCorrectSubscriptionsNames(productsList)
            .flatMap { sortAdjustedProducts(it) }

    /**
     * The cut applies only when nothing in the list is subscribed, and which config flag decides
     * depends on whether any product has a trial. The provider must be a
     * ConfigParameterProviderImpl, or the cast throws.
     */
    private fun filterByShortExperiments(productsList: List<PricedProductDom>): Single<List<PricedProductDom>> {
        val withTrial = productsList.any { pricedProduct ->
            pricedProduct.hasTrials
        }
        return if (productsList.any { it.isSubscribed }) {
            Single.just(productsList)
        } else {
            if (
                (!withTrial && (configParameterProvider as ConfigParameterProviderImpl).isOnlyShortSubscriptionFromContent()) ||
                (withTrial && (configParameterProvider as ConfigParameterProviderImpl).isOnlyShortSubscriptionFromContentWithTrial())
            ) {
                // TVOD and EST are always kept; a subscription stays only if it is MONTHLY with
                // rentPeriod at most 1, or MULTIMONTH with rentPeriod exactly 1. Example: MONTHLY
                // with rentPeriod 3 makes both bracketed terms true, so the negation is false and
                // the product is dropped; MULTIMONTH with rentPeriod 1 makes the second term
                // false, so it is kept.
                Single.just(
                    productsList.filter { pricedProduct ->
                        (pricedProduct.consumptionModel == ConsumptionModel.EST || pricedProduct.consumptionModel == ConsumptionModel.TVOD)
                                || !((pricedProduct.chargeMode != ChargeMode.MONTHLY || pricedProduct.rentPeriod > 1) && (pricedProduct.chargeMode != ChargeMode.MULTIMONTH || pricedProduct.rentPeriod != 1))
                    }
                )
            } else {
                // Both flags off for the current trial case leaves the list unchanged.
                Single.just(productsList)
            }
        }
    }

    /**
     * Reads synchronously, with no Single and no scheduler.
     */
    override fun getLocalBookmarks(): List<BookmarkForUI> = bookmarkRepo.getLocalBookmarks()

    /**
     * Creation goes through the TVH billing repository, not the Huawei one.
     */
    override fun subscribeForProduct(subscription: CreateableSubscription): Single<Subscription> {
        return tvhBillingRepo.createSubscription(subscription = subscription)
            .compose(applySchedulersIoToMainForSingle())
    }

    /** The chapters of the film the code names, read from its details (blocks; callers run it on io). */
    override fun getEmentsChapters(code: String?): List<Chapter> =
        vodRepo.getVodDetails(code ?: "", null).blockingGet().chapters.orEmpty()
}

/**
 * Names each subscription product after its subject in the details answer; a product whose
 * subject is not in it keeps its name. The whole list is handed on.
 */
private fun correctSubscriptionsNamesMapper(
    subscriptions: List<PricedProductDom>,
    products: List<PricedProductDom>,
): io.reactivex.functions.Function<SubjectsDetailsResponse, List<PricedProductDom>> =
    io.reactivex.functions.Function { response ->
        subscriptions.forEach { product ->
            response.subjects?.firstOrNull { it.id == product.subjectID }?.let { product.name = it.name }
        }
        // Kotlin's filter keeps the same object references, so the names set through the
        // subscriptions list show up in this list too.
        products
    }
