/*
 * Builds subscription-package data for billing screens by combining requests made through
 * HuaweiNetworkClient with local storage. Subject details are fetched by id and written into each
 * PackageProduct's packageDetail. Package content is loaded as channel and VOD pages, mapped to
 * showable items and merged into one list whose per-type totals are set on the product. Price
 * lookups send content-based or channel-based requests, and the channel business type is chosen
 * from the ids present. Every VOD request carries the parent-control rating from local storage,
 * and channel results pass through a local database lookup and regional filtering.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Flowable
import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.SortType
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.telvolin.mtstv.huawei.api.data.entity.channels.CategoryItemUiViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageDetail
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.AuthPlayContentResponse
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.purchase.PurchaseMapper
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.purchase.PackageContentMapper
import ru.telvolin.mtstv.huawei.api.utils.kopeikasToRubDouble
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.ChannelSubscriptionRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.ProductByContentRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.SubjectsDetailsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.VodsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubjectsDetailsResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.VodBySubjectResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelFromDbMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl

/**
 * Implements HuaweiBillingRepo. Its methods return lazy Rx sources, so no request is sent until a
 * caller subscribes.
 */
class HuaweiBillingRepoImpl(
    private val retrofitApi: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
    private val versionsStorage: PersonalDataVersionsStorage,
    private val filterUseCase: HuaweiFiltersUseCaseImpl,
    private val regionalizationMapper: RegionalizationMapper,
    private val configParameterProvider: ConfigParameterProvider
) : HuaweiBillingRepo {
    /**
     * Sends one details request for all packages and then mutates each PackageProduct in place,
     * returning the same objects. A null input sends a request with an empty id list and emits an
     * empty list.
     */
    override fun gatherSubscriptionDetails(productPackage: List<PackageProduct>?): Single<List<PackageProduct>?> {
        // Request ids come from each package's first product, using "" when it has none. Matching
        // below uses packageDetail.subjectId instead.
        val ids = productPackage?.map { it.products.firstOrNull()?.subjectID ?: "" }
        return getSubjectsDetails(ids ?: emptyList())
            .map { response ->
                with(PackageContentMapper) {
                    productPackage?.map { subject ->
                        val detail =
                            response.subjects?.firstOrNull { it.id == subject.packageDetail.subjectId }
                        // If no returned subject matches, the package's existing packageDetail is
                        // left as it was.
                        if (detail != null) {
                            // featuredPrice is read as a kopeikas string. The rubles value comes
                            // from kopeikasToRubDouble, and the integer field falls back to 0 when
                            // the string is missing or not numeric. For example, "19900" gives
                            // featuredProductPriceKopeikas 19900.
                            val price = detail.customFields?.let { findCustomFieldStringByName("featuredPrice", it) } ?: ""
                            // featuredProductId keeps the previous packageDetail.subjectId, while
                            // subjectId takes the id from the response.
                            subject.packageDetail = PackageDetail(
                                featuredProductId = subject.packageDetail.subjectId,
                                subjectId = detail.id ?: "",
                                featuredProductPrice = price.kopeikasToRubDouble(),
                                featuredProductPriceKopeikas = price.toIntOrNull() ?: 0,
                                code = detail.code ?: "",
                                name = detail.name ?: "",
                                introduce = detail.introduce ?: "",
                                productDescription = detail.customFields?.let { findCustomFieldStringByName("productDescription", it) } ?: "",
                                ageRating = detail.customFields?.let { findCustomFieldStringByName("ageRating", it) } ?: "",
                                contentType = detail.contentType ?: "",
                                parentSubjectId = detail.parentSubjectID ?: ""
                            )
                        }
                        // The package is returned whether it matched or not, so the output has the
                        // same size and order as the input.
                        subject
                    } ?: emptyList()
                }
            }
    }

    /**
     * A null package yields a Flowable that completes without emitting. Otherwise it emits the
     * same PackageProduct once, after its content and totals have been set.
     */
    override fun gatherPackageContent(packageProduct: PackageProduct?): Flowable<PackageProduct?> {
        return packageProduct?.let { subject ->
            val categoryContentSubject = subject.packageDetail.subjectId
            getInitialPackageContent(categoryContentSubject)
                .map { list ->
                    val channelContent = list.firstOrNull { paginator ->
                        paginator.items.firstOrNull()?.type == ContentItemType.CHANNEL
                    }
                    // A paginator's kind is judged only by its first item, so an empty paginator
                    // matches no type and adds nothing to the totals.
                    val movieContent = list.firstOrNull { paginator ->
                        paginator.items.firstOrNull()?.type == ContentItemType.MOVIE
                    }
                    val seriesContent = list.firstOrNull { paginator ->
                        paginator.items.firstOrNull()?.type == ContentItemType.SERIES
                    }

                    // Items are concatenated in the order the merged requests completed, so
                    // channels and VOD items may come in either order.
                    subject.content = list.flatMap { it.items }

                    // getInitialPackageContent returns one combined VOD paginator. Whichever of
                    // movie or series its first item is receives that paginator's whole total, and
                    // the other total stays 0.
                    subject.moviesTotal = movieContent?.total?.toInt() ?: 0
                    subject.seriesTotal = seriesContent?.total?.toInt() ?: 0
                    subject.channelsTotal = channelContent?.total?.toInt() ?: 0

                    subject
                }.toFlowable()
        } ?: Flowable.empty()
    }


    /**
     * Starts the channel request and an unfiltered VOD request and collects exactly two
     * paginators. Single.merge emits them in completion order, and an error from either request
     * fails the whole Single.
     */
    fun getInitialPackageContent(subjectId: String): Single<List<Paginator<PackageContentItem>>> {
        val channelContent =
            getChannelContentForPackage(subjectId).map { PackageContentMapper.channelsToShowableContent(Paginator(items = it.items, total = it.total, offset = 0, limit = 51)) }


        val videoBySubject =
            getVodContentForPackage(subjectID = subjectId, targetContentType = null)
                .map { PackageContentMapper.vodsToShowableContent(Paginator(items = it.items, total = it.total, offset = 0, limit = 51)) }

        return Single.merge(Flowable.fromArray(channelContent, videoBySubject))
            .toList()
    }

    /**
     * Same as getInitialPackageContent, but it issues separate movie and series VOD requests. Each
     * uses the excluder from getExcluderByTargetContentType, giving three paginators in completion
     * order.
     */
    fun getInitialPackageContentSeparated(subjectId: String): Single<List<Paginator<PackageContentItem>>> {
        val channelContent =
            getChannelContentForPackage(subjectId).map { PackageContentMapper.channelsToShowableContent(Paginator(items = it.items, total = it.total, offset = 0, limit = 51)) }

        val movieContent =
            getVodContentForPackage(subjectID = subjectId, targetContentType = ContentItemType.MOVIE)
                .map { PackageContentMapper.vodsToShowableContent(Paginator(items = it.items, total = it.total, offset = 0, limit = 51)) }
        val showsContent =
            getVodContentForPackage(subjectID = subjectId, targetContentType = ContentItemType.SERIES)
                .map { PackageContentMapper.vodsToShowableContent(Paginator(items = it.items, total = it.total, offset = 0, limit = 51)) }

        return Single.merge(Flowable.fromArray(channelContent, movieContent, showsContent))
            .toList()
    }

    /**
     * Copies every field of the network response into SubjectsDetailsResponseImpl so callers
     * receive the interface type.
     */
    override fun getSubjectsDetails(subjectID: List<String>): Single<SubjectsDetailsResponse> {
        return retrofitApi.getSubjectsDetails(SubjectsDetailsRequest(subjectIds = subjectID))
            .map { response ->
                SubjectsDetailsResponseImpl(
                    rtn = response.rtn,
                    retDesc = response.retDesc,
                    msgParam = response.msgParam,
                    total = response.total,
                    subjects = response.subjects
                )
            }
    }

    /**
     * Looks up products by content id with IdType.CONTENT. A missing product list becomes empty,
     * and the filterIsInstance step keeps only PricedProductDom entries from the mapper's result.
     */
    override fun getPlatformPrices(getPriceEntity: GetPriceEntity, vodIdForLabel: String?): Single<List<PricedProductDom>> {
        return retrofitApi.getProductsByContent(
            ProductByContentRequest(getPriceEntity.id, ProductByContentRequest.IdType.CONTENT)
        )
            .map { response -> response.products ?: emptyList() }
            .map { products -> AuthPlayContentResponse(products = products) }
            .map { response -> PurchaseMapper.platformPricesFromNetwork(getPriceEntity, response, vodIdForLabel) }
            .map { pricedProducts -> pricedProducts.filterIsInstance<PricedProductDom>() }
    }

    /**
     * Always asks for live (BTV) products, using the media id carried by GetPriceEntity.
     */
    override fun getChannelPlatformPrices(
        getPriceEntity: GetPriceEntity
    ): Single<AuthPlayContentResponse> =
        retrofitApi.getChannelBuyableProducts(
            request = ChannelSubscriptionRequest(
                channelID = getPriceEntity.id,
                businessType = BusinessType.BTV.value,
                mediaID = getPriceEntity.mediaId
            )
        )

    /**
     * Picks the business type from the UI item's ids, in priority order: catch-up, then
     * time-shift, then live.
     */
    fun getChannelPlatformPrices(getPriceEntity: CategoryItemUiViewModel): Single<AuthPlayContentResponse> =
        retrofitApi.getChannelBuyableProducts(
            request = when {
                // Catch-up needs both a non-empty catchupId and a playbill. An item with catchupId
                // but no playbill falls through to the time-shift or live branch.
                getPriceEntity.catchupId.isNotEmpty() && getPriceEntity.playbill != null -> ChannelSubscriptionRequest(
                    channelID = getPriceEntity.id,
                    businessType = BusinessType.CUTV.value,
                    mediaID = getPriceEntity.catchupId,
                    playbillID = getPriceEntity.playbill?.id.toString()
                )

                // For example, with catchupId empty and timeShiftId "x", the request is PLTV with
                // mediaID "x".
                getPriceEntity.timeShiftId.isNotEmpty() -> ChannelSubscriptionRequest(
                    channelID = getPriceEntity.id,
                    businessType = BusinessType.PLTV.value,
                    mediaID = getPriceEntity.timeShiftId
                )

                else -> ChannelSubscriptionRequest(
                    channelID = getPriceEntity.id,
                    businessType = BusinessType.BTV.value,
                    mediaID = getPriceEntity.liveTvId
                )
            }
        )

    /**
     * The server is used only for channel ids. Channel data is read from local storage, and the
     * requested page holds up to 999 rows.
     */
    private fun getChannelContentForPackage(categoryId: String, offset: Int = 0): Single<Paginator<*>> {
        return retrofitApi.getChannelsBySubject(
            userFilter = versionsStorage.getUserFilter(),
            request = ChannelsBySubjectRequest(
                rowCount = "999",
                pageOffset = offset.toString(),
                categoryId = categoryId
            )
        ).map { result ->
            val ids = result.channels.map { it.id }
            // The ids are passed to local storage in server order, and each stored composite
            // channel is converted with ChannelFromDbMapper.
            val channels = local.getCompositeChannelsByIdsList(ids)
                .map {
                    ChannelFromDbMapper.fromDb(it)
                }
            // Regional filtering depends on the device's current timezone from local storage, so
            // results can differ between timezones.
            val channelResult = regionalizationMapper.filterRegionalChannels(channels, local.getCurrentTimezone()).filteredChannels

            // total is the count left after filtering, not a server total, so callers' channel
            // totals reflect only regionally visible channels.
            Paginator(items = channelResult, total = channelResult.size, offset = offset, limit = 50)
        }
    }

    /**
     * The offset is sent in the request, but the returned paginator always reports offset 0 and
     * limit 50.
     */
    private fun getVodContentForPackage(subjectID: String, targetContentType: ContentItemType?, offset: Int = 0): Single<Paginator<*>> {
        return getVodListByCategory(
            subjectID,
            offset,
            VodFilter(),
            SortType.PRODICE_DATE_DESCENDING,
            getExcluderByTargetContentType(targetContentType)
        ).map { paginator ->
            Paginator(total = paginator.total, offset = 0, limit = 50, items = paginator.items)
        }
    }

    /**
     * Maps a target type to an exclusion list. Null means no exclusion. SERIES excludes the
     * all-movies subject, MOVIE excludes the all-shows subject, and any other type gives a single
     * empty-string entry.
     */
    private fun getExcluderByTargetContentType(contentItemType: ContentItemType?): VodExcluder? {
        return when (contentItemType) {
            null -> null
            else -> VodExcluder(
                subjectIDList = listOf(
                    when (contentItemType) {
                        ContentItemType.SERIES -> local.getAllMoviesSubject()
                        ContentItemType.MOVIE -> local.getAllShowsSubjects()
                        else -> ""
                    }
                )
            )
        }
    }

    /**
     * Common VOD request with pages of 50 rows. sortType is sent through toString, and a null
     * filter is replaced with a new VodFilter.
     */
    private fun getVodListByCategory(
        categoryId: String,
        offset: Int = 0,
        appliedFilter: VodFilter? = VodFilter(),
        sortType: SortType? = null,
        excluder: VodExcluder? = null
    ): Single<VodBySubjectResponse> {
        // apply writes ratingID into the VodFilter instance that was passed in, so the caller's
        // filter object is changed as well.
        return retrofitApi.getVodListByCategory(
            userFilter = versionsStorage.getUserVodListFilter(),
            request = VodsBySubjectRequest(
                rowCount = 50,
                pageOffset = offset,
                categoryId = categoryId,
                sortType = sortType?.toString(),
                filter = (appliedFilter ?: VodFilter()).apply { ratingID = local.getParentControlRating().value.toString() },
                excluder = excluder
            )
        )
    }

    /**
     * Paged VOD loading for a package with user-chosen filters. Genre, country and year options go
     * through filterUseCase, and only the first element of its result is used as the VodFilter.
     */
    fun getVodContentPaginatorForPackage(
        subjectID: String,
        offset: Int = 0,
        appliedFilter: AppliedFilter?,
        sortType: SortType?,
        targetContentType: ContentItemType? = null
    ): Single<Paginator<*>> {
        // Unlike getVodContentForPackage, the returned paginator keeps the requested offset, so
        // callers can compute the next page from it.
        return getVodListByCategory(
            subjectID,
            offset,
            filterUseCase.mapFilterDataToUseCase(
                rubrics = appliedFilter?.genreOptions,
                countries = appliedFilter?.countryOptions,
                years = appliedFilter?.yearsOptions
            ).first,
            sortType,
            getExcluderByTargetContentType(targetContentType)
        ).map { paginator ->
            Paginator(total = paginator.total, offset = offset, limit = 50, items = paginator.items)
        }
    }
}
