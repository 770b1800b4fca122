/*
 * Builds, as one Rx Single chain, the subscription items a promo id offers. The TVH backend
 * supplies promo product ids and prices, and Huawei is queried for those products. Each product
 * gets its promo price and is kept only if Huawei returns details for its subject. The products
 * are then sorted by price and grouped into categories, which are flattened. Every item is marked
 * as having a promocode, and the promo id is set on each of its products.
 */
package ru.elsavo.huawei_api.dom.interaction.promo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsUseCaseImpl

class GetPromoProducts(
    val subscriptionsUseCase: SubscriptionsUseCaseImpl,
    val queryProducts: QueryProductsUseCase,
    val billingRepo: TvhBillingRepoImpl,
    val huaBilling: HuaweiBillingRepo,
) : GetPromoProductsUseCase() {

    override fun buildUseCaseObservable(params: String?): Single<List<SubscriptionForUi>> {
        // A null promo id throws NullPointerException while the Single is being built, not as an
        // error inside the chain.
        val promoId = params!!
        // The backend price is in kopeikas: 29900 becomes price 299.0 with priceKopeikas 29900. A
        // Huawei product with no matching backend entry keeps its own price.
        return billingRepo.getPromoProducts(promoId)
            // promo products known to the TVH backend
            .map { response -> response.copy(products = response.products.filter { it.productId.isNotEmpty() }) }
            // pair each response with the matching products from Huawei
            .flatMap { response ->
                queryProducts(response.products.map { it.productId }).map { response to it }
            }
            // apply the promo prices to the Huawei products
            .map { (response, products) ->
                response to products.map { product ->
                    response.products.find { it.productId == product.id }
                        ?.let { product.copy(price = it.price / 100.0, priceKopeikas = it.price) }
                        ?: product
                }
            }
            // load the details of every distinct subject the products belong to
            .flatMap { productsPair ->
                productsPair.let { (_, products) ->
                    val subjectIds = products.map { it.subjectID }.distinct()
                    // Subject ids are deduplicated before the request. The details are keyed by id
                    // so that the next step drops products whose subject is missing. A null
                    // subject list gives an empty map, which removes every product.
                    huaBilling.getSubjectsDetails(subjectIds)
                        .map { details -> details.subjects.orEmpty().associateBy { it.id } }
                }.map { productsPair to it }
            }
            .map { (productsPair, subjects) ->
                productsPair.first to productsPair.second.filter { subjects.containsKey(it.subjectID) }
            }
            .map { (response, products) -> response to products.sortedBy { it.price } }
            // group the products into subscription categories
            .flatMap { pair ->
                val (response, list) = pair
                // The sorted list is wrapped in Single.just for the category step. Only the
                // categories are used after this, and their items are flattened in category order.
                subscriptionsUseCase.filterAndSortToCategories(Single.just(list)).map { pair to it }
            }
            .map { (_, categories) -> categories.flatMap { it.items } }
            .map { items -> items.map { it.copy(hasPromocode = true, products = it.products.map { product -> product.copy(promoCode = promoId) }) } }
    }
}
