package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content.SubscriptionCombined
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase.SubscriptionsMapper
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.mapper.purchase.PurchaseMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelCategoriesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.ProductsBySubscriptionIdsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.MyPurchasesMapper

/** Subscription products of the platform and what the subscriber bought. */
class HuaweiSubscriptionsRepoImpl(
    private val api: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
) : HuaweiSubscriptionsRepo {

    /** Bought state and prices are the platform's: a product is bought only when it says so. */
    override fun getProductsByIds(productIds: List<String>): Single<List<PricedProductDom>> {
        if (productIds.isEmpty()) return Single.just(emptyList())
        return api.getProductsByIds(
            ProductsBySubscriptionIdsRequest(count = productIds.size.toString(), offset = "0", productIds = productIds)
        ).map { response -> response.products.orEmpty().map(PurchaseMapper::pricedProductToProductDom) }
    }

    /** The genre subjects under the config's genres root; each subject's icon is its genre's icon. */
    override fun getIcoGenres(): Single<List<Genre>> =
        api.getChannelCategories(
            userFilter = null,
            request = ChannelCategoriesRequest(subjectID = local.getFilterSubjectRootCategoryId(), count = GENRES_COUNT, offset = 0)
        ).map { response ->
            response.subjects.orEmpty().map { subject ->
                Genre(id = subject.id, type = GENRE_TYPE_VOD, name = subject.name, icoUrl = subject.picture?.icons?.firstOrNull())
            }
        }

    /** The bought films by access kind (48-hour rental, forever, preorder), within the parental rating. */
    fun getPurchasedVods(): Single<List<MyFilmsCategory>> =
        api.getAllMyContent().map { contents ->
            MyPurchasesMapper.fromNetwork(contents, local.getBaseUrlForLabel(), local.getParentControlRating())
        }

    /** The TV (and mixed TV and film) subscriptions: the subjects under the config's TV subscriptions root. */
    fun getRootChannelAndMixedSubscriptions(): Single<List<SubscriptionCombined>> =
        getRootSubscriptions(rootSubjectId("tvSubscriptionsRootSubject", "subscriptions"), null)

    /** The film subscriptions: the subjects under the config's film subscriptions root. */
    fun getRootVodSubscriptions(): Single<List<SubscriptionCombined>> =
        getRootSubscriptions(rootSubjectId("vodSubscriptionsRootSubject", "vodSubscriptions"), SubscriptionType.VOD)

    /** The personal TV: one subscription a channel, under the config's a-la-carte root. */
    fun getRootAlaCarteSubscriptions(): Single<List<SubscriptionCombined>> =
        getRootSubscriptions(rootSubjectId("alaCarteSubscriptionsRootSubject", "alaCarteSubscriptions"), SubscriptionType.A_LA_CARTE)

    /** Subscriptions the config declines are left out. */
    private fun getRootSubscriptions(rootId: String, type: SubscriptionType?): Single<List<SubscriptionCombined>> {
        val declined = local.getDeclinedSubscriptionsList()
        return api.getChannelCategories(
            userFilter = null,
            request = ChannelCategoriesRequest(subjectID = rootId, count = SUBSCRIPTIONS_COUNT, offset = 0)
        ).map { response ->
            SubscriptionsMapper.toCombinedSubscription(response.subjects.orEmpty().filter { it.id !in declined }, type)
        }
    }

    private fun rootSubjectId(key: String, default: String) = local.getCustomConfig()?.getValue(key) ?: default

    /** Gives each subscription the platform products its subject lists, in that order; one request for all. */
    fun addProductsToCombinedSubscriptions(subscriptions: List<SubscriptionCombined>): Single<List<SubscriptionCombined>> {
        val ids = subscriptions.flatMap { it.subject.productsIds.orEmpty() }.distinct()
        return getProductsByIds(ids).map { products ->
            val byId = products.associateBy { it.id }
            subscriptions.onEach { subscription ->
                subscription.products = subscription.subject.productsIds.orEmpty()
                    .mapNotNull { byId[it] }
                    .map { SubscriptionCombined.CombinedProduct(it) }
            }
        }
    }

    /**
     * The page of [paginator] (offset and size) of the personal-TV [subscriptions], each showing the
     * logo of its channel (the channel of its subject).
     */
    fun getChannelsForAlaCarteSubscriptions(paginator: Paginator<*>, subscriptions: List<*>): Single<Paginator<SubscriptionForUi>> {
        val all = subscriptions.filterIsInstance<SubscriptionForUi>()
        val page = all.drop(paginator.offset).take(paginator.limit)
        if (page.isEmpty()) return Single.just(Paginator(total = all.size, offset = paginator.offset, limit = paginator.limit, items = emptyList()))
        return Single.concat(page.map { subscription ->
            api.getChannelsBySubject(null, ChannelsBySubjectRequest(rowCount = "1", pageOffset = "0", categoryId = subscription.subjectId))
                .map { response ->
                    response.channels.firstOrNull()?.logo?.url?.let { subscription.copy(picture = it) } ?: subscription
                }
                .onErrorReturnItem(subscription)
        }).toList().map { items -> Paginator(total = all.size, offset = paginator.offset, limit = paginator.limit, items = items) }
    }

    /** The channel with this id from the stored channel list; fails when there is none. */
    fun getChannel(channelId: String?): Single<ChannelForPlaying?> = Single.fromCallable {
        val channel = channelId?.let { local.getCompositeChannelById(it) } ?: throw NoSuchElementException("No channel $channelId")
        ChannelForPlaying(name = channel.statics.name, platormId = channel.id, number = channel.dynamics.channelNO, icon = channel.statics.logo.url)
    }

    /** The payment routes the platform opens to this subscriber (VSP QuerySubscriber), kept in local storage. */
    fun getSubscriberPaymentConfig(): Single<PaymentConfig> =
        api.getSubscriber()
            .map { response -> response.subscriber?.paymentConfig ?: PaymentConfig() }
            .doOnSuccess { local.saveSubscriberPaymentConfig(it) }

    private companion object {
        const val GENRES_COUNT = 50
        const val SUBSCRIPTIONS_COUNT = 50
        /** The platform's genre type of VODs; HuaweiCustomConfigRepo puts the icons on these. */
        const val GENRE_TYPE_VOD = 2
    }
}
