package ru.elsavo.huawei_api.dom.interaction.promo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.promocode.PromoProductsResponse.PromoProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content.SubscriptionCombined
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase.SubscriptionsMapper

// The steps of VariantAGetPromoProductsImpl: the promo's products of the TV-house backend, the
// platform's products and subscriptions (subjects) they belong to, as subscription categories.

/** The promo products and the platform products they name, priced by the promo. */
internal typealias PromoOffer = Pair<List<PromoProduct>, List<PricedProductDom>>

/** The platform products the promo names. */
internal fun VariantAGetPromoProductsImpl.makeQueryProducts(promoProducts: List<PromoProduct>): Single<List<PricedProductDom>> =
    queryProducts(promoProducts.map { it.productId }.filter { it.isNotEmpty() })

/** Only the platform products the promo names stay, each at the promo's price (kopecks) when it gives one. */
internal fun getActualProducts(promoProducts: List<PromoProduct>, huaweiProducts: List<PricedProductDom>): PromoOffer {
    val promoById = promoProducts.associateBy { it.productId }
    val actual = huaweiProducts.mapNotNull { product ->
        promoById[product.id]?.let { promo ->
            if (promo.price > 0) product.copy(price = promo.price / 100.0, priceKopeikas = promo.price) else product
        }
    }
    return promoProducts to actual
}

/** The subscriptions (subjects) that sell at least one of the offered products. */
internal fun convertToSubjectsWithPackages(subjects: List<Subject>?, offer: PromoOffer): Pair<PromoOffer, List<Subject>> {
    val subjectIds = offer.second.map { it.subjectID }.toSet()
    return offer to subjects.orEmpty().filter { it.id in subjectIds }
}

/** A subscription the subscriber already has (one of its offered products is bought) is not offered again. */
internal fun setIsPurchased(offerWithSubjects: Pair<PromoOffer, List<Subject>>): Pair<PromoOffer, List<Subject>> {
    val (offer, subjects) = offerWithSubjects
    val purchased = offer.second.filter { it.isSubscribed }.map { it.subjectID }.toSet()
    return offer to subjects.filter { it.id !in purchased }
}

/** The offered products of each subscription (package2Charges, by subject id), and the subscriptions to show. */
internal fun getAdjustedCategoriesToUse(subjects: List<Subject>, offer: PromoOffer): Pair<Map<String, List<PricedProductDom>>, List<Subject>> {
    val package2Charges = offer.second.groupBy { it.subjectID }
    return package2Charges to subjects.filter { !package2Charges[it.id].isNullOrEmpty() }
}

/** The subscriptions as categories (TV, films, personal TV), each product carrying the promo code. */
internal fun getSubscriptionCategories(
    subjects: List<Subject>,
    promocode: String,
    package2Charges: Map<String, List<PricedProductDom>>,
): List<SubscriptionsCategory> {
    val combined = SubscriptionsMapper.toCombinedSubscription(subjects).onEach { subscription ->
        subscription.products = package2Charges[subscription.subject.id].orEmpty().map { SubscriptionCombined.CombinedProduct(it) }
    }
    return combined.groupBy { it.type }.values.map(SubscriptionsMapper::toSubscriptionUICategory).map { category ->
        category.copy(items = category.items.map { subscription ->
            subscription.copy(hasPromocode = true, products = subscription.products.map { it.copy(promoCode = promocode) })
        })
    }
}
