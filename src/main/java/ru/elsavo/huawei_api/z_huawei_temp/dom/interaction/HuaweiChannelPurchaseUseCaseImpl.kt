/*
 * Turns a channel's platform prices into purchase data along two paths: a list of packages with
 * adjusted prices and content, and the channel's purchase state. Both paths start from
 * huaweiBillingRepo.getChannelPlatformPrices and map the response through
 * PurchaseMapper.platformPricesFromNetwork. tvhBillingRepo then adjusts or filters the prices.
 * When no priced products come back, the state path hands the channel id to
 * huaweiCheckChannelIdBlockedUseCase. Each result is composed with
 * applySchedulersIoToMainForSingle from BaseUseCase.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageDetail
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.mapper.purchase.PurchaseMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiChannelPurchaseUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl

internal class HuaweiChannelPurchaseUseCaseImpl(
    private val huaweiBillingRepo: HuaweiBillingRepo,
    private val tvhBillingRepo: TvhBillingRepoImpl,
    private val huaweiCheckChannelIdBlockedUseCase: HuaweiCheckChannelIdBlockedUseCase,
) : BaseUseCase(), HuaweiChannelPurchaseUseCase {

    /**
     * Empty or null filterByProducts keeps every product, and a null or empty promoCode leaves the
     * TV house prices without a promo. Each priced product makes a package of its own subject;
     * the subject details and content are then gathered for each. Packages come back sorted by
     * item count, largest first, and items inside each by price, lowest first.
     */
    override fun getAdjustedProductsWithPackageContent(getPriceEntity: GetPriceEntity, promoCode: String?, filterByProducts: List<PricedProductDom>?): Single<List<PackageProduct>> {
        // The package list goes to a Flowable so that gatherPackageContent runs once per package,
        // and toList collects the results again. Flowable.flatMap may interleave these, so the
        // final order comes only from the sorts. sortedByDescending is stable, so packages with
        // equal item counts keep their arrival order. The last step reorders each package's items
        // in place through apply.
        return huaweiBillingRepo.getChannelPlatformPrices(getPriceEntity)
            .flatMap { platformPricesCallResponse ->
                if (platformPricesCallResponse.authorizeResult?.pricedProducts.isNullOrEmpty())
                    // This short-circuit still passes through the scheduler compose below, so
                    // callers get an empty list on the main thread.
                    Single.just(listOf<PackageProduct>())
                else
                    Single.just(platformPricesCallResponse)
                        .map { PurchaseMapper.platformPricesFromNetwork(getPriceEntity, it, null) }
                        .map { products ->
                            if (filterByProducts.isNullOrEmpty()) products
                            else products.filter { product -> filterByProducts.any { it.id == product.id } }
                        }
                        .flatMap { products ->
                            tvhBillingRepo.getProductsWithAdjustPrice(products, promoCode?.takeIf { it.isNotEmpty() })
                        }
                        .map {
                            // Packages are never merged here, so two products that share a subject
                            // still give two separate packages.
                            it.map(::packageProductOf)
                        }
                        .flatMap { packageProducts ->
                            huaweiBillingRepo.gatherSubscriptionDetails(packageProducts)
                        }
                        .toFlowable().flatMapIterable { it.toList() }
                        .flatMap { packageProduct -> huaweiBillingRepo.gatherPackageContent(packageProduct) }
                        .toList().map { it.sortedByDescending { packageProduct -> packageProduct.products.size } }
                        .map { it.map { product -> product.apply { products = products.sortedBy { item -> item.price }.toMutableList() } } }
            }.compose(applySchedulersIoToMainForSingle())
    }

    /** A package of one product; its detail names the product's subject until the details call fills it. */
    private fun packageProductOf(product: PricedProductDom) =
        PackageProduct(product.id, mutableListOf(product)).apply {
            // The blank strings are placeholders; only subjectId, the featured product fields and
            // name carry data before gatherSubscriptionDetails runs.
            packageDetail = PackageDetail(
                subjectId = product.subjectID,
                featuredProductId = product.id,
                featuredProductPrice = product.price,
                featuredProductPriceKopeikas = product.priceKopeikas,
                code = "",
                name = product.name,
                introduce = "",
                productDescription = "",
                ageRating = "",
                contentType = "",
                parentSubjectId = "",
            )
        }

    /**
     * The list returned by filterProductsByExistsPrices is wrapped in NotPurchased whatever its
     * size.
     */
    private fun mapNotPurchasedStateProducts(products: List<PricedProductDom>): Single<ChannelPurchaseState.NotPurchased> {
        return Single.just(products)
            .flatMap { tvhBillingRepo.filterProductsByExistsPrices(it) }
            .map(ChannelPurchaseState::NotPurchased)
    }

    /**
     * The state is decided from a single platform prices call: an error return code, then no
     * priced products, then the priced list.
     */
    override fun getChannelPurchaseState(getPriceEntity: GetPriceEntity): Single<ChannelPurchaseState> {
        return huaweiBillingRepo.getChannelPlatformPrices(getPriceEntity)
            .flatMap {
                // The error check runs first, so that return code yields Error even when priced
                // products are present.
                if (checkResultError(it.result))
                    Single.just(ChannelPurchaseState.Error(it.result.retMsg))
                else {
                    val noPricedProducts = it.authorizeResult?.pricedProducts.isNullOrEmpty()
                    val platformPrices = PurchaseMapper.platformPricesFromNetwork(getPriceEntity, it, null)
                    // A when over the Boolean covers true and false, so no else branch is needed.
                    // For example, a null authorizeResult gives true and leads to the
                    // blocked-channel check.
                    when (noPricedProducts) {
                        true -> huaweiCheckChannelIdBlockedUseCase(getPriceEntity.id)
                        false -> mapNotPurchasedStateProducts(platformPrices)
                    }
                }
            }
            .compose(applySchedulersIoToMainForSingle())
    }

    // Only this return code is treated as an error state for the channel
    private fun checkResultError(result: BaseHuaweiResponse.Result): Boolean {
        // retCode is compared as a string, so it matches only this exact text.
        return result.retCode == "146020014"
    }

}
