package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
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

    /** The payment routes the platform opens to this subscriber (VSP QuerySubscriber), kept in local storage. */
    fun getSubscriberPaymentConfig(): Single<PaymentConfig> =
        api.getSubscriber()
            .map { response -> response.subscriber?.paymentConfig ?: PaymentConfig() }
            .doOnSuccess { local.saveSubscriberPaymentConfig(it) }

    private companion object {
        const val GENRES_COUNT = 50
        /** The platform's genre type of VODs; HuaweiCustomConfigRepo puts the icons on these. */
        const val GENRE_TYPE_VOD = 2
    }
}
