/*
 * Builds subscription data for the UI by joining Huawei subject and product data with TVH
 * available products, promo prices and the payment config, and returns each result as an Rx Single
 * or Completable. The main path is getSubscriptionCategories. It loads three root subscription
 * groups in order, attaches their products, joins the TVH products and runs them through the
 * filter and sort steps. The lookup methods then search that category list by subject id, product
 * id or either. The promo lookup takes another path: a suspend function wrapped in rxSingle that
 * changes the combined subscription and its products in place. VOD paging, ala carte channels and
 * purchases are passed on to the repos.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.SortType
import ru.telvolin.mtstv.huawei.api.data.entity.billing.AvailableProduct
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.ProductForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content.SubscriptionCombined
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase.SubscriptionsMapper

/**
 * Holds no mutable state of its own, so the only state across calls is what the repos and local
 * storage keep.
 */
class SubscriptionsUseCaseImpl(
    private val tvhSubscriptionsRepo: TvhSubscriptionsRepo,
    private val huaweiSubscriptionsRepo: HuaweiSubscriptionsRepoImpl,
    private val billingRepo: HuaweiBillingRepoImpl,
    private val tvhBillingRepo: TvhBillingRepo,
    private val getPaymentConfig: GetSubscriberPaymentConfig,
    private val huaweiLocalStorage: HuaweiLocalStorage,
    private val configParameterProvider: ConfigParameterProvider,

    ) : BaseUseCase(),
    SubscriptionsUseCase {

    /**
     * Returns null when the subject has no product ids or no combined subscription comes back.
     * Otherwise it returns the mapped subscription keeping only products the user already
     * subscribes to or that got a promo price.
     */
    private suspend fun findSubscriptionByCategoryIdWithPromo(subjectId: String, promocode: String?): SubscriptionForUi? {
        val subjectsDetails = billingRepo.getSubjectsDetails(listOf(subjectId)).await()
        // Only the first subject's product ids are read; they limit the TVH products joined below.
        val productsIds = subjectsDetails.subjects?.firstOrNull()?.productsIds
        if (productsIds.isNullOrEmpty()) return null

        //join products data here
        val combinedSubscriptions =
            SubscriptionsMapper.toCombinedSubscription(subjectsDetails.subjects ?: emptyList())
        // blockingGet holds the coroutine's thread until products are attached, while the calls
        // around it suspend with await instead.
        val combinesSubsWithAdjustPriceProducts =
            huaweiSubscriptionsRepo.addProductsToCombinedSubscriptions(combinedSubscriptions)
                .blockingGet()
        val combinedSubscription = combinesSubsWithAdjustPriceProducts.firstOrNull() ?: return null

        // Restricting TVH products to this subject's ids keeps the per-product lookup below from
        // matching products of other subjects.
        val allSubscriptions =
            tvhSubscriptionsRepo.availableProducts.blockingGet().filter { it.productId in productsIds }
        val combinedProductsDomainList = combinedSubscription.products
            .map { combinedProduct -> combinedProduct.platformProduct }
        // Entries with a blank or missing activePromoCode are dropped. So when the code gives no
        // discount, this list is empty and only already subscribed products survive the filter
        // below.
        val productsWithAdjustPrice: List<PricedProductDom> =
            tvhBillingRepo.getProductsWithAdjustPrice(combinedProductsDomainList, promocode).await()
                .filter { !it.activePromoCode.isNullOrBlank() }
        // Changes the fetched combined subscription in place rather than building a copy.
        combinedSubscription.apply {
            products = products
                .map {
                    // Sets tvhProduct to null when TVH has no product with that id, which makes
                    // the currentSubscription check below false.
                    it.tvhProduct = allSubscriptions.find { tvhProduct -> tvhProduct.productId == it.platformProduct.id }
                    it
                }
                .filter {
                    // Example: products A, B and C, where A has a currentSubscription and only B
                    // has a promo price. A and B are kept, and C is dropped.
                    it.tvhProduct?.currentSubscription != null ||
                            productsWithAdjustPrice.isNotEmpty() &&
                            productsWithAdjustPrice.any { adjustPriceProduct -> adjustPriceProduct.id == it.platformProduct.id }
                }

            // Swaps in the promo-priced product so the mapper below reads the adjusted price, not
            // the list price.
            products.forEach {
                productsWithAdjustPrice.find { adjustPriceProduct -> adjustPriceProduct.id == it.platformProduct.id }
                    ?.let { adjustPriceProduct -> it.platformProduct = adjustPriceProduct }
            }
        }
        // The mapper gets a one-element list, so at most one UI item comes back.
        val result = SubscriptionsMapper.toSubscriptionUICategory(listOf(combinedSubscription)).items.firstOrNull()
        // Writes the promo price, code and trial fields onto the UI products before returning.
        result?.let { evaluateSubscriptionData(it, productsWithAdjustPrice) }
        return result
    }

    /**
     * A non-null promocode, even an empty one, takes the suspend promo path, and a null id is sent
     * as an empty string. Without a promocode, the full category list is searched for a matching
     * subject id or product id.
     */
    override fun findSubscriptionByCategoryId(id: String?, promocode: String?): Single<SubscriptionForUi> {
        return if (promocode != null) {
            rxSingle {
                SubscriptionsMapper.getNotNullSubscriptionForUi(findSubscriptionByCategoryIdWithPromo(id.orEmpty(), promocode))
            }
        } else {
            getSubscriptionCategories()
                .map { SubscriptionsMapper.getNotNullSubscriptionForUi(findByCategoryOrProduct(it, id)) }
        }.compose(applySchedulersIoToMainForSingle())
    }

    override fun findSubscriptionById(subjectId: String?): Single<SubscriptionForUi> {
        return getSubscriptionCategories()
            .map { SubscriptionsMapper.getNotNullSubscriptionForUi(findByCategory(it, subjectId)) }
            .compose(applySchedulersIoToMainForSingle())
    }

    override fun findSubscriptionByProductId(productId: String?): Single<SubscriptionForUi> {
        return getSubscriptionCategories()
            .map { SubscriptionsMapper.getNotNullSubscriptionForUi(findByProduct(it, productId)) }
            .compose(applySchedulersIoToMainForSingle())
    }

    /**
     * When needLoad is false, or no category is named "Персональное ТВ", the input list is
     * returned unchanged. Otherwise the ala carte items are loaded and mapped back into the
     * categories. On error, AlaCarteErrorFallback takes over from the same input.
     */
    override fun getFirstAlaCartePackage(
        category: List<SubscriptionsCategory>,
        needLoad: Boolean,
    ): Single<List<SubscriptionsCategory>> {
        if (!needLoad) {
            return Single.just(category)
        }
        // Uses let rather than ?.let, so a missing category reaches the else branch with null and
        // ala falls back below.
        val ala =
            category.firstOrNull { it.name == "Персональное ТВ" }?.items.let { listUiPackage ->
                if (listUiPackage != null) {
                    val data = AlaCartePackageItems(
                        listUiPackage = listUiPackage,
                        getAlaCartePackage = this
                    )

                    recursiveGet(data)
                        .map(AlaCarteResultMapper(category))
                        .onErrorResumeNext(AlaCarteErrorFallback(category))
                        .compose(applySchedulersIoToMainForSingle())
                } else {
                    null
                }
            }
        return ala ?: Single.just(category)
    }

    /**
     * Single.concat and concatMap keep the order channel/mixed, VOD, ala carte. toList then
     * gathers the three groups as a list of lists, which is the shape filterAndSortToCategories
     * expects. The TVH products are zipped in only after all three groups have loaded.
     */
    override fun getSubscriptionCategories(): Single<List<SubscriptionsCategory>> {
        return Single.concat(
            huaweiSubscriptionsRepo.getRootChannelAndMixedSubscriptions(),
            huaweiSubscriptionsRepo.getRootVodSubscriptions(),
            huaweiSubscriptionsRepo.getRootAlaCarteSubscriptions()
        )
            .concatMap { huaweiSubscriptionsRepo.addProductsToCombinedSubscriptions(it).toFlowable() }
            .toList()
            .zipWith(
                tvhSubscriptionsRepo.availableProducts
                    .map { transformBonusUrl(it) }
            ) { subs, tvhProducts ->
                SubscriptionsMapper.includeTvhProducts(subs, tvhProducts)
            }
            .flatMap { combinedSubscriptions -> filterAndSortToCategories(Single.just(combinedSubscriptions)) } // step 1
            .map { subCategories -> subCategories.categoriesSortStep() } // step 2
            .compose(applySchedulersIoToMainForSingle())
    }

    /**
     * Loads package content and subject details in parallel. The mapper turns them into a function
     * that still needs the payment config, which is fetched next and applied.
     */
    override fun getSubscriptionContent(subscription: SubscriptionForUi): Single<SubscriptionDetailsForUI> {
        return Singles.zip(
            billingRepo.getInitialPackageContentSeparated(subscription.subjectId),
            billingRepo.getSubjectsDetails(listOf(subscription.subjectId))
        )
            .map(SubscriptionContentMapper(subscription))
            .flatMap { subsCreator -> getPaymentConfig().map { subsCreator(it) } }
            .compose(applySchedulersIoToMainForSingle())
    }

    override fun getSubscriptionVods(
        subscriptionId: String,
        filter: AppliedFilter,
        sorting: String?,
        paginator: Paginator<*>,
        contentType: ContentItemType?
    ): Single<Paginator<*>> {
        // Example: offset 20, count 10 and total 30 give nextOffset 30. Since 30 >= 30, an empty
        // page with limit 0 is returned without a request.
        val nextOffset = paginator.offset + paginator.count
        // The sorting string is matched against each enum's toString. No match, or null, gives a
        // null sort type.
        val sortingType = SortType.values().firstOrNull { it.toString() == sorting }

        // A total of -1 skips the end check, so a request is always made.
        return if (nextOffset >= paginator.total && paginator.total != -1) {
            Single.just(
                Paginator(
                    total = paginator.total,
                    offset = nextOffset,
                    limit = 0,
                    items = emptyList<Any>()
                )
            )
        } else {
            billingRepo.
                getVodContentPaginatorForPackage(subscriptionId,nextOffset,filter,sortingType,contentType)
        }
    }

    /**
     * Product objects are kept in their original order; the list is rebuilt, and matched ones are
     * changed in place. Both price and promoPrice get the promo priceKopeikas.
     */
    private fun evaluateSubscriptionData(
        subscription: SubscriptionForUi,
        productsWithDuration: List<PricedProductDom>,
    ) {
        val newProducts = mutableListOf<ProductForUI>()
        for (product in subscription.products) {
            // Called once per product, so a subscription with no products never gets setTrialDays
            // here.
            subscription.setTrialDays()
            val productWithDuration = productsWithDuration.find { it.id == product.productId }
            if (productWithDuration != null) {
                product.apply {
                    setHasPromo()
                    promoPrice = productWithDuration.priceKopeikas
                    promoCode = productWithDuration.activePromoCode
                    price = productWithDuration.priceKopeikas
                    setTrialDays()
                    setTrialEndTime()
                    setTrial()
                }
            }
            newProducts.add(product)
        }
        subscription.products = newProducts
    }

    /**
     * Returns the first match across all categories in order, or null if none. A null subjectId
     * matches an item whose subjectId is null.
     */
    private fun findByCategory(
        categories: List<SubscriptionsCategory>,
        subjectId: String?
    ): SubscriptionForUi? {
        return categories.flatMap { it.items }.find { it.subjectId == subjectId }
    }

    /**
     * An item matches on its own subject id or on any of its product ids. The first such item in
     * category order wins.
     */
    private fun findByCategoryOrProduct(
        categories: List<SubscriptionsCategory>,
        id: String?
    ): SubscriptionForUi? =
        categories.flatMap { it.items }.find { it.subjectId == id || it.products.any { it.productId == id} }

    /**
     * Returns the first item owning a product with this id, or null if there is none.
     */
    private fun findByProduct(
        categories: List<SubscriptionsCategory>,
        productId: String?
    ): SubscriptionForUi? =
        categories.flatMap { it.items }.find { it.products.any { it.productId == productId} }


    fun deleteSubscription(id: Long): Completable =
        tvhSubscriptionsRepo.deleteSubscription(id)
            .compose(applySchedulersIoToMainForCompletable())

    /**
     * The paginator and subscriptions are passed unchanged to the repo, which does the paging.
     */
    override fun getAlaCartePackage(
        subscriptions: List<*>,
        paginator: Paginator<*>,
    ): Single<Paginator<SubscriptionForUi>> {
        return huaweiSubscriptionsRepo.getChannelsForAlaCarteSubscriptions(paginator, subscriptions)
            .compose(applySchedulersIoToMainForSingle())
    }

    override fun getChannel(channelId: String?): Single<ChannelForPlaying?> =
        huaweiSubscriptionsRepo.getChannel(channelId).compose(applySchedulersIoToMainForSingle())

    override fun getMyPurchasedVods(): Single<List<MyFilmsCategory>> =
        huaweiSubscriptionsRepo.getPurchasedVods().compose(applySchedulersIoToMainForSingle())

    /**
     * Changes the bonuses in place, replacing the "{vsp}" placeholder in each logo URL with the
     * stored server URL. The same list is returned so it can be used inside map.
     */
    private fun transformBonusUrl(products: List<AvailableProduct>): List<AvailableProduct> {
        products.forEach { product ->
            product.bonuses?.forEach { bonus ->
                bonus.logoImageUrl = bonus.logoImageUrl?.replace(
                    oldValue = "{vsp}",
                    newValue = huaweiLocalStorage.getServerUrl(),
                )
            }
        }
        return products
    }

    companion object {
        val MANUAL_SORT_ORDER_LIST = listOf("bvodalotoftvv1", "bvodmoretvv1")
    }

    /**
     * Products (a promo's) as categories: each under the subscription (subject) it belongs to, then
     * through the steps below.
     */
    @JvmName("filterAndSortProductsToCategories")
    fun filterAndSortToCategories(products: Single<List<PricedProductDom>>): Single<List<SubscriptionsCategory>> =
        filterAndSortToCategories(products.flatMap { list ->
            billingRepo.getSubjectsDetails(list.map { it.subjectID }.distinct()).map { details ->
                listOf(SubscriptionsMapper.toCombinedSubscription(details.subjects.orEmpty()).onEach { subscription ->
                    subscription.products = list.filter { it.subjectID == subscription.subject.id }
                        .map { SubscriptionCombined.CombinedProduct(it) }
                })
            }
        })

    /**
     * The five steps run in this order, each taking the previous step's output, and
     * CategorySortedByComparator orders the final list. Both the promo-products overload and
     * getSubscriptionCategories go through here.
     */
    fun filterAndSortToCategories(subs: Single<List<List<SubscriptionCombined>>>): Single<List<SubscriptionsCategory>> {
        return subs.map { filterAndSortStep1(it) }
            .map { filterAndSortStep2(it) }
            .map { filterAndSortStep3(it) }
            .map { filterAndSortStep4(it) }
            .map { filterAndSortStep5(it) }
            .map { it.sortedWith(CategorySortedByComparator()) }
    }
}
