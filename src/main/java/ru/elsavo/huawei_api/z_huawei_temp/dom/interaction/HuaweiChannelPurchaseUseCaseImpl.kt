package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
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
     * Empty or null filterByProducts keeps every product, and a null or empty promoCode skips
     * validation. Filtering runs before promo validation, so only kept ids are validated. Extra
     * test products are added after validation, so they never get promo extensions. Packages come
     * back sorted by item count, largest first, and items inside each by price, lowest first.
     */
    override fun getAdjustedProductsWithPackageContent(getPriceEntity: GetPriceEntity, promoCode: String?, filterByProducts: List<PricedProductDom>?): Single<List<PackageProduct>> {
        return huaweiBillingRepo.getChannelPlatformPrices(getPriceEntity)
            .flatMap { platformPricesCallResponse ->
                if (platformPricesCallResponse.authorizeResult?.pricedProducts.isNullOrEmpty())
                    // With no priced products, the promo, package-content and price calls are all
                    // skipped and an empty list is emitted.
                    Single.just(listOf<PackageProduct>())
                else
                    Single.just(platformPricesCallResponse)
                        .map { PurchaseMapper.platformPricesFromNetwork(getPriceEntity, it, null) }
                        .map { products ->
                            if (filterByProducts.isNullOrEmpty()) products
                            else products.filter { product -> filterByProducts.any { it.id == product.id } }
                        }
                        .flatMap { products ->
                            promoCode
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { code ->
                                    tvhBillingRepo.validatePromoCode(products.map { it.id }, code)
                                        .map { priceListResponse ->
                                            products.map { product ->
                                                product.copy().apply { extensions = priceListResponse.priceListItems.find { it.id == product.id }?.extensions }
                                            }
                                        }
                                }
                                ?: Single.just(products)
                        }
                        .map { products -> products + PurchasedProductDomBase.prepareExtraTestProducts() }
                        .map {
                            it.map(::PackageProductBase)
                        }
                        .flatMap { packageProducts ->
                            tvhBillingRepo.fetchPackageContents(packageProducts.distinctBy { it.id }.map { it.id })
                                .map { productsResponses ->
                                    packageProducts.map { packageProduct ->
                                        packageProduct.copy().apply { products = productsResponses.first { it.success && it.products[0].id == packageProduct.id }.products }
                                    }
                                }

                        }
                        .toFlowable().flatMapIterable { it.toList() }
                        .flatMap { packageProduct -> tvhBillingRepo.getPriceByProducts(packageProduct.products).map { packageProduct.copy().apply { products = it } }.toFlowable() }
                        .toList().map { it.sortedByDescending { packageProduct -> packageProduct.products.size } }
                        .map { it.map { product -> product.apply { products = products.sortedBy { item -> item.price }.toMutableList() } } }
            }.compose(applySchedulersIoToMainForSingle())
    }

    /**
     * NotPurchased carries only the products that filterProductsByExistsPrices keeps, so it may
     * hold fewer than were passed in.
     */
    private fun mapNotPurchasedStateProducts(products: List<PricedProductDom>): Single<ChannelPurchaseState.NotPurchased> {
        return Single.just(products)
            .flatMap { tvhBillingRepo.filterProductsByExistsPrices(it) }
            .map(ChannelPurchaseState::NotPurchased)
    }

    /**
     * The work runs on the IO scheduler and results are delivered on the main thread.
     */
    override fun getChannelPurchaseState(getPriceEntity: GetPriceEntity): Single<ChannelPurchaseState> {
        return huaweiBillingRepo.getChannelPlatformPrices(getPriceEntity)
            .flatMap {
                // This check runs before priced products are looked at, so this return code yields
                // Error even when products are present.
                if (checkResultError(it.result))
                    Single.just(ChannelPurchaseState.Error(it.result.retMsg))
                else {
                    val noPricedProducts = it.authorizeResult?.pricedProducts.isNullOrEmpty()
                    // Mapped on both branches but read only when priced products exist.
                    val platformPrices = PurchaseMapper.platformPricesFromNetwork(getPriceEntity, it, null)
                    when (noPricedProducts) {
                        // With no priced products, the state comes from the blocked-channel check
                        // instead of NotPurchased.
                        true -> huaweiCheckChannelIdBlockedUseCase(getPriceEntity.id)
                        false -> mapNotPurchasedStateProducts(platformPrices)
                    }
                }
            }
            .compose(applySchedulersIoToMainForSingle())
    }

    // Only this return code is treated as an error state for the channel
    private fun checkResultError(result: RequestResult): Boolean {
        return result.retCode == "146020014"
    }

}
