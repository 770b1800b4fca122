/*
 * Builds the subscriptions screen from the platform's three root lists, read one after another.
 * Each root gets its products, those products get the subscriber's adjusted prices from billing,
 * and the TV-house products are merged in. Steps 1 and 2 then drop subscriptions with no product
 * and repeated subscriptions. When the config parameter parses, its categories set the grouping
 * and order; otherwise steps 3 to 5 and the category comparator run. The parameter is read and
 * parsed again on every call.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsRemoteConfigUseCase
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content.SubscriptionCombined
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase.SubscriptionsMapper
import timber.log.Timber

/**
 * The subscriptions screen of the A variant: the same subscriptions as [SubscriptionsUseCaseImpl],
 * priced for the subscriber, but grouped and ordered as the remote config parameter
 * [CATEGORIES_KEY] sets (a JSON list of {"name", "subjects": [subject ids]}). Without that
 * parameter the categories are the roots', in the usual order.
 */
class SubscriptionsRemoteConfigUseCaseImpl(
    private val tvhSubscriptionsRepo: TvhSubscriptionsRepo,
    private val huaweiSubscriptionsRepo: HuaweiSubscriptionsRepoImpl,
    private val tvhBillingRepo: TvhBillingRepo,
    private val configParameterProvider: ConfigParameterProvider,
) : SubscriptionsRemoteConfigUseCase() {

    /**
     * concat starts each root request only after the one before it completes, and concatMap keeps
     * the roots in that order. zipWith waits for both the priced roots and availableProducts, and
     * an error in any request fails the whole Single.
     */
    override fun buildUseCaseObservable(param: Unit?): Single<List<SubscriptionsCategory>> =
        Single.concat(
            huaweiSubscriptionsRepo.getRootChannelAndMixedSubscriptions(),
            huaweiSubscriptionsRepo.getRootVodSubscriptions(),
            huaweiSubscriptionsRepo.getRootAlaCarteSubscriptions()
        )
            .concatMap { huaweiSubscriptionsRepo.addProductsToCombinedSubscriptions(it).toFlowable() }
            .toList()
            .flatMap { roots -> applySubscriberPrices(roots) }
            .zipWith(tvhSubscriptionsRepo.availableProducts) { roots, tvhProducts ->
                SubscriptionsMapper.includeTvhProducts(roots, tvhProducts)
            }
            .map { roots -> toCategories(filterAndSortStep2(filterAndSortStep1(roots))) }

    /** Of these subjects, those a configured category shows, in the config's order; all when nothing is configured. */
    fun filterCategories(subjects: List<Subject>?): List<Subject> {
        val all = subjects.orEmpty()
        val categories = configuredCategories() ?: return all
        val byId = all.associateBy { it.id }
        // Subject ids from all categories are flattened and de-duplicated, and ids with no
        // matching subject are skipped. For example, categories [a, b] and [b, c] over subjects b
        // and c give b, c.
        return categories.flatMap { it.subjects.orEmpty() }.distinct().mapNotNull { byId[it] }
    }

    private fun toCategories(roots: List<List<SubscriptionCombined>>): List<SubscriptionsCategory> {
        // With no usable parameter, steps 3 to 5 run and the comparator orders the categories TV,
        // films, personal TV.
        val categories = configuredCategories()
            ?: return filterAndSortStep5(filterAndSortStep4(filterAndSortStep3(roots))).sortedWith(CategorySortedByComparator())
        val byId = roots.flatten().associateBy { it.subject.id }
        // A configured category keeps the config's name (empty when absent) and its subject order.
        // An id missing from the roots is skipped, and a category left with no items is dropped. A
        // subject listed in two categories shows in both.
        return categories.map { category ->
            SubscriptionsCategory(
                name = category.name.orEmpty(),
                items = category.subjects.orEmpty().mapNotNull { byId[it] }.map(SubscriptionsMapper::toSubscriptionForUi),
            )
        }.filter { it.items.isNotEmpty() }
    }

    /** The platform products with the subscriber's own prices of the TV-house backend. */
    private fun applySubscriberPrices(roots: List<List<SubscriptionCombined>>): Single<List<List<SubscriptionCombined>>> {
        val products = roots.flatten().flatMap { it.products }
        // With no products, billing is not called.
        if (products.isEmpty()) return Single.just(roots)
        return tvhBillingRepo.getProductsWithAdjustPrice(products.map { it.platformProduct }.distinctBy { it.id }, null)
            .map { adjusted ->
                val byId = adjusted.associateBy { it.id }
                // Each product is replaced in place by the billing entry with the same id; a
                // product missing from the answer keeps its platform price. The same roots are
                // returned, now holding the replaced products.
                products.forEach { product -> byId[product.platformProduct.id]?.let { product.platformProduct = it } }
                roots
            }
    }

    /** null when the parameter is missing or unreadable. */
    private fun configuredCategories(): List<ConfiguredCategory>? {
        val json = configParameterProvider.getConfigParameter(CATEGORIES_KEY).takeIf { it.isNotBlank() } ?: return null
        return try {
            GsonFactory.gson.fromJson<List<ConfiguredCategory>>(json, object : TypeToken<List<ConfiguredCategory>>() {}.type)
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
    }

    private class ConfiguredCategory(
        @SerializedName("name") val name: String?,
        @SerializedName("subjects") val subjects: List<String>?,
    )

    companion object {
        const val CATEGORIES_KEY = "subscriptions_categories"
    }
}
