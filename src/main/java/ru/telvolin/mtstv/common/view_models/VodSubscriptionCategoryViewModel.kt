package ru.telvolin.mtstv.common.view_models

import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.SortType
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase

internal class VodSubscriptionCategoryViewModel(
    private val subscriptionsUseCase: SubscriptionsUseCase,
    configParameterProvider: ConfigParameterProvider,
    availableContentRepo: LocalAvailableContentRepo,
) : VodMoreForCategoryVodViewModel(availableContentRepo) {

    override val vodType = VodType.COMMON_SERIES
    /**
     * Passed straight to the use case; stays null until a caller sets it.
     */
    var vodContentFilter: ContentItemType? = null
    
    override fun getVodsInCategory(
        categoryId: String,
        previous: Paginator<VodUiData>,
        sortType: String?,
        filter: AppliedFilter
    ): Single<List<VodUiData>> {
        // With no sort chosen, results fall back to SortType.PRODICE_DATE_DESCENDING, so the use
        // case always receives a non-null sort.
        val sort = sortType ?: SortType.PRODICE_DATE_DESCENDING.toString()
        // The use case answers with the page (a Paginator); its items are the VODs.
        return subscriptionsUseCase.getSubscriptionVods(categoryId, filter, sort, previous, vodContentFilter)
            .map { page -> (page as Paginator<*>).items.filterIsInstance<VodUiData>() }
    }
}
