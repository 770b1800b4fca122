/*
 * Loads one category's VODs through a query each subclass supplies, and publishes the resulting
 * list to LiveData. fetchCategory turns the given FilterData into an AppliedFilter, cancels the
 * request still running, subscribes to getVodsInCategory and posts the list into liveCategory,
 * which the base class sees as categoryLiveData. previousPaginator goes into every query
 * unchanged, and clear puts it back to the value it starts with.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.common.filters.FilterData
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import timber.log.Timber

internal abstract class VodMoreForCategoryVodViewModel(
    availableContentRepo: LocalAvailableContentRepo
) : CategoryVodViewModel(availableContentRepo) {

    /**
     * Filled with postValue, so results may arrive on any thread; an error leaves the last list in
     * place.
     */
    val liveCategory = MutableLiveData<List<VodUiData>>()
    var previousPaginator = Paginator<VodUiData>(-1, 0, 0, emptyList())

    override val categoryLiveData: MutableLiveData<*>
        get() = liveCategory

    abstract fun getVodsInCategory(
        categoryId: String,
        previous: Paginator<VodUiData>,
        sortType: String?,
        filter: AppliedFilter
    ): Single<List<VodUiData>>

    fun clear() {
        previousPaginator = Paginator<VodUiData>(-1, 0, 0, emptyList())
    }

    var currentAppliedFilter: FilterData? = null

    /**
     * The parameter shadows the property, so the assignment needs this. A null filter gives an
     * AppliedFilter with all three fields null and no sort type.
     */
    fun fetchCategory(id: String, currentAppliedFilter: FilterData?) {
        this.currentAppliedFilter = currentAppliedFilter
        val filter = AppliedFilter(
            genres = currentAppliedFilter?.genreOptions,
            countries = currentAppliedFilter?.countryOptions,
            years = currentAppliedFilter?.yearsOptions
        )
        // Drop the previous request so only the latest result reaches the UI
        lastSearchDisposable?.let { disposables.remove(it) }
        // Errors are only logged. The subscription is kept both here, so the next call can drop
        // it, and in disposables.
        lastSearchDisposable = getVodsInCategory(
            categoryId = id,
            previous = previousPaginator,
            sortType = currentAppliedFilter?.sortType,
            filter = filter
        ).subscribeBy(
            onError = { Timber.e(it) }, onSuccess = { liveCategory.postValue(it) }
        )
            .also { disposables.add(it) }
    }

    private var lastSearchDisposable: Disposable? = null

    abstract val vodType: VodType

    override fun onCleared() {
        super.onCleared()
        // Disposes the latest request, whether or not it is still running.
        lastSearchDisposable?.dispose()
    }
}
