/*
 * Loads a category of all VOD content, filtered by genre, country and year options and sorted by
 * the chosen sort type. Successful results are posted through categoryLiveData wrapped in
 * Resource.success. fetch records the filter, turns it into an AppliedFilter and keeps a handle to
 * the latest request. clear resets the paginator that is sent with each request.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.common.filters.FilterData
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo

class VodAllContentViewModel(
    private val appVolley: HuaweiApi,
    availableContentRepo: LocalAvailableContentRepo,
) : CategoryVodViewModel(availableContentRepo) {

    private val liveCategory = MutableLiveData<Resource<VodCategory>>()
    override val categoryLiveData: MutableLiveData<*>
        get() = liveCategory

    /**
     * The starting paginator has total -1, offset 0, limit 0 and no items, and clear puts back
     * exactly this value.
     */
    private var previousPaginator = Paginator<Vod>(total = -1, offset = 0, limit = 0, items = emptyList())
    private var lastSearchDisposable: Disposable? = null
    var currentAppliedFilter: FilterData? = null

    fun clear() {
        previousPaginator = Paginator<Vod>(total = -1, offset = 0, limit = 0, items = emptyList())
    }

    fun fetch(appliedFilter: FilterData?) {
        currentAppliedFilter = appliedFilter
        // A null filter gives an AppliedFilter with all three option lists null and a null sort
        // type.
        val appliedFilterGql = AppliedFilter(
            genreOptions = appliedFilter?.genreOptions,
            countryOptions = appliedFilter?.countryOptions,
            yearsOptions = appliedFilter?.yearsOptions
        )
        // The previous request's handle is removed from disposables before the new one is added.
        // This way, this method keeps at most one search in the shared container.
        lastSearchDisposable?.let(disposables::remove)
        // Errors are only printed, so liveCategory keeps its last value and observers get no
        // failure state.
        lastSearchDisposable = appVolley.getAllContentVods(
            appliedFilterGql,
            previousPaginator, sortType = appliedFilter?.sortType,
        ).subscribeBy(onError = { throwable ->
            throwable.printStackTrace()
        }, onSuccess = {
            liveCategory.postValue(Resource.success(it))
        })
            .apply { disposables.add(this) }
    }

    override fun onCleared() {
        super.onCleared()
        // The latest search is disposed after the parent's onCleared has run.
        lastSearchDisposable?.dispose()
    }

}
