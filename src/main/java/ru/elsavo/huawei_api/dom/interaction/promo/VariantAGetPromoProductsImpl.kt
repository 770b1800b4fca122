/*
 * Builds the promo subscription categories for param as one RxJava Single chain. It loads promo
 * products and drops those whose campaign has ended. It pairs them with the result of a product
 * query and fetches details for their subjects. Each stage passes earlier results forward in
 * Pairs, so later mappers can use both products and subject details. The last steps mark
 * purchases, filter categories through the remote-config use case and shape the final list.
 */
package ru.elsavo.huawei_api.dom.interaction.promo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.VariantAGetPromoProductsUseCase
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsRemoteConfigUseCaseImpl

class VariantAGetPromoProductsImpl(
    val subscriptionsUseCase: SubscriptionsRemoteConfigUseCaseImpl,
    val queryProducts: QueryProductsUseCase,
    val billingRepo: TvhBillingRepoImpl,
    val huaBilling: HuaweiBillingRepo
) : VariantAGetPromoProductsUseCase() {

    override fun buildUseCaseObservable(param: String?): Single<List<SubscriptionsCategory>> {

        // param must not be null: the !! throws synchronously before any Single is built, and the
        // same param is used again by getSubscriptionCategories at the end.
        return billingRepo.getPromoProducts(param!!)
            .map { products ->
                products.data.filter {
                    // An end time of 0 keeps the product forever; otherwise it is kept only before
                    // that millisecond, e.g. end 1000 keeps it at now 999 and drops it at 1000.
                    it.campaignEndTime == 0L || System.currentTimeMillis() < it.campaignEndTime
                }
            }
            // pair each value with the result of a request that depends on it
            .flatMap { promoProducts ->
                makeQueryProducts(promoProducts).map { huaweiProducts -> promoProducts to huaweiProducts }
            }
            .map { (promoProducts, huaweiProducts) ->
                getActualProducts(promoProducts, huaweiProducts)
            }
            .flatMap { actualProducts ->
                val (_, products) = actualProducts
                // Duplicate subject IDs are collapsed, so each subject is requested only once.
                val subjects = products.map { it.subjectID }.distinct()
                huaBilling.getSubjectsDetails(subjects)
                    .map { it.subjects }
                    .map { subjectDetails -> actualProducts to subjectDetails }
            }
            .map { (products, subjects) ->
                convertToSubjectsWithPackages(subjects, products)
            }
            .map(::setIsPurchased)
            .map { (products, subjects) ->
                products to subscriptionsUseCase.filterCategories(subjects)
            }
            .map { (products, subjects) ->
                getAdjustedCategoriesToUse(subjects, products)
            }
            .map { (package2Charges, categories) ->
                getSubscriptionCategories(categories, param, package2Charges)
            }
    }
}
