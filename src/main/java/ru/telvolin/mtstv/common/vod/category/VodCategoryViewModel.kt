package ru.telvolin.mtstv.common.vod.category

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.common.filters.FilterData
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import timber.log.Timber

/**
 * The VOD category screen: its videos page by page, with the filter the user chose. Each page is
 * posted as a [VodCategory] holding that page's videos; an empty page ends the list.
 */
open class VodCategoryViewModel(
    private val huaweiApi: HuaweiApi,
    repository: LocalAvailableContentRepo,
) : CategoryVodViewModel(repository), KoinComponent {

    private val local: HuaweiLocalStorage by inject()

    override val categoryLiveData = MutableLiveData<VodCategory>()

    var currentAppliedFilter: FilterData? = null
        private set

    private var previousPaginator = Paginator<Vod>(-1, 0, 0, emptyList())
    private var lastRequest: Disposable? = null

    /** Starts paging again from the first page (a new filter was chosen). */
    fun clear() {
        lastRequest?.dispose()
        previousPaginator = Paginator(-1, 0, 0, emptyList())
    }

    /** Loads the page after the last one of category [categoryId] with [filter]. */
    fun fetchCategory(categoryId: String, filter: FilterData?) {
        currentAppliedFilter = filter
        val appliedFilter = AppliedFilter(
            genres = filter?.genreOptions,
            countries = filter?.countryOptions,
            years = filter?.yearsOptions,
        )
        val previous = previousPaginator
        lastRequest?.dispose()
        lastRequest = huaweiApi.getVodsInCategory(categoryId, previous, filter?.sortType, appliedFilter)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { Timber.e(it); liveErrors.postValue(it) },
                onSuccess = { vods ->
                    previousPaginator = Paginator(-1, previous.offset + previous.items.size, vods.size, vods)
                    categoryLiveData.postValue(VodCategory(id = categoryId, videos = vods.mapNotNull { BaseMapper.mapVodItem(it, local.getBaseUrlForLabel()) }.toMutableList()))
                },
            )
            .also { disposables.add(it) }
    }
}
