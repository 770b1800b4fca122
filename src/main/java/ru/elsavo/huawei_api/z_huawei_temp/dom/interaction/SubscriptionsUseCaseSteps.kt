package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content.SubscriptionCombined
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase.SubscriptionsMapper

// The steps SubscriptionsUseCaseImpl.filterAndSortToCategories runs, in this order, on the
// subscriptions of each root (TV and mixed, films, personal TV).

/** Step 1: a subscription that sells no product is not shown. */
internal fun filterAndSortStep1(roots: List<List<SubscriptionCombined>>): List<List<SubscriptionCombined>> =
    roots.map { root -> root.filter { it.products.isNotEmpty() } }

/** Step 2: a subscription listed under several roots is shown once, under the first. */
internal fun filterAndSortStep2(roots: List<List<SubscriptionCombined>>): List<List<SubscriptionCombined>> {
    val seen = mutableSetOf<String>()
    return roots.map { root -> root.filter { seen.add(it.subject.id) } }
}

/** Step 3: the subscriptions of each root become one category; empty roots give none. */
internal fun filterAndSortStep3(roots: List<List<SubscriptionCombined>>): List<SubscriptionsCategory> =
    roots.filter { it.isNotEmpty() }.map(SubscriptionsMapper::toSubscriptionUICategory)

/** Step 4: categories of one name (roots of one kind) are merged, keeping their order. */
internal fun filterAndSortStep4(categories: List<SubscriptionsCategory>): List<SubscriptionsCategory> =
    categories.groupBy { it.name }.map { (name, same) -> SubscriptionsCategory(name, same.flatMap { it.items }) }

/** Step 5: in each category the subscriber's own subscriptions come first; the order is kept otherwise. */
internal fun filterAndSortStep5(categories: List<SubscriptionsCategory>): List<SubscriptionsCategory> =
    categories.map { category -> category.copy(items = category.items.sortedByDescending { it.isSubscribed }) }

/** TV subscriptions first, then films, then personal TV; any other category last. */
internal class CategorySortedByComparator : Comparator<SubscriptionsCategory> {
    private val order = listOf(SubscriptionsMapper.CATEGORY_TV, SubscriptionsMapper.CATEGORY_VOD, SubscriptionsMapper.CATEGORY_A_LA_CARTE)

    override fun compare(first: SubscriptionsCategory, second: SubscriptionsCategory): Int =
        rank(first).compareTo(rank(second))

    private fun rank(category: SubscriptionsCategory) = order.indexOf(category.name).takeIf { it >= 0 } ?: order.size
}

/** The subscriptions of [SubscriptionsUseCaseImpl.MANUAL_SORT_ORDER_LIST] lead their category, in that order. */
internal fun List<SubscriptionsCategory>.categoriesSortStep(): List<SubscriptionsCategory> {
    val manual = SubscriptionsUseCaseImpl.MANUAL_SORT_ORDER_LIST
    return map { category ->
        category.copy(items = category.items.sortedBy { manual.indexOf(it.subjectId).takeIf { index -> index >= 0 } ?: manual.size })
    }
}

/** The personal-TV subscriptions whose channels are loaded, and the use case that loads a page of them. */
internal class AlaCartePackageItems(
    val listUiPackage: List<SubscriptionForUi>,
    val getAlaCartePackage: SubscriptionsUseCase,
    val loaded: List<SubscriptionForUi> = emptyList(),
)

/** Loads the channels of all the personal-TV subscriptions, a page after the other. */
@Suppress("UNCHECKED_CAST")
internal fun recursiveGet(data: AlaCartePackageItems): Single<List<SubscriptionForUi>> {
    val total = data.listUiPackage.size
    if (data.loaded.size >= total) return Single.just(data.loaded)
    val page = Paginator<SubscriptionForUi>(total = total, offset = data.loaded.size, limit = ALA_CARTE_PAGE_SIZE, items = emptyList())
    return (data.getAlaCartePackage.getAlaCartePackage(data.listUiPackage, page) as Single<Paginator<SubscriptionForUi>>)
        .flatMap { next ->
            if (next.items.isEmpty()) Single.just(data.loaded)
            else recursiveGet(AlaCartePackageItems(data.listUiPackage, data.getAlaCartePackage, data.loaded + next.items))
        }
}

private const val ALA_CARTE_PAGE_SIZE = 10

/** Puts the loaded personal-TV subscriptions in place of the category's own. */
internal class AlaCarteResultMapper(
    private val categories: List<SubscriptionsCategory>,
) : Function<List<SubscriptionForUi>, List<SubscriptionsCategory>> {
    override fun apply(loaded: List<SubscriptionForUi>): List<SubscriptionsCategory> =
        categories.map { if (it.name == SubscriptionsMapper.CATEGORY_A_LA_CARTE) it.copy(items = loaded) else it }
}

/** When the channels can't be loaded, the categories are shown as they came. */
internal class AlaCarteErrorFallback(
    private val categories: List<SubscriptionsCategory>,
) : Function<Throwable, SingleSource<List<SubscriptionsCategory>>> {
    override fun apply(error: Throwable): SingleSource<List<SubscriptionsCategory>> = Single.just(categories)
}

/**
 * The details screen of [subscription] from its first pages of content (channels, films, series)
 * and its subject; the payment config, read afterwards, tells whether a trial may be offered.
 */
internal class SubscriptionContentMapper(
    private val subscription: SubscriptionForUi,
) : Function<Pair<List<Paginator<PackageContentItem>>, SubjectsDetailsResponse>, (PaymentConfig) -> SubscriptionDetailsForUI> {
    override fun apply(content: Pair<List<Paginator<PackageContentItem>>, SubjectsDetailsResponse>): (PaymentConfig) -> SubscriptionDetailsForUI {
        val (pages, details) = content
        val subject = details.subjects?.firstOrNull { it.id == subscription.subjectId }
        fun items(type: ContentItemType) = pages.flatMap { it.items }.filter { it.type == type }
        fun total(type: ContentItemType) = pages.firstOrNull { page -> page.items.any { it.type == type } }?.total ?: 0
        return { paymentConfig ->
            SubscriptionDetailsForUI(
                subscriptionForUi = subscription,
                name = subject?.name ?: subscription.name,
                introduce = subject?.introduce ?: subscription.description,
                products = subscription.products,
                isTrialAllowed = paymentConfig.isTrialAllowed,
                channels = items(ContentItemType.CHANNEL),
                movies = items(ContentItemType.MOVIE),
                moviesTotal = total(ContentItemType.MOVIE),
                series = items(ContentItemType.SERIES),
                seriesTotal = total(ContentItemType.SERIES),
            )
        }
    }
}
