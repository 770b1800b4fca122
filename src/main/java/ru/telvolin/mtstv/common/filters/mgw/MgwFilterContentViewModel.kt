package ru.telvolin.mtstv.common.filters.mgw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import ru.elsavo.huawei_api.mgw.usecase.ClearFilteredContentCacheUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetAppliedFiltersUseCaseImpl
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.usecase.ClearFiltersCacheUseCase
import ru.telvolin.mtstv.huawei.api.domain.MgwFiltersPaginator
import ru.telvolin.mtstv.huawei.api.domain.model.FilterContentData
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetFilteredContentUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import timber.log.Timber

/**
 * The content of shelf [shelfId] narrowed by the filters applied on the filters screen, batch by
 * batch. Each application starts again from the first batch; a purchase reloads the loaded items.
 */
class MgwFilterContentViewModel(
    val shelfId: String,
    private val getFilteredContent: GetFilteredContentUseCase<FilterContentData>,
    getAppliedFilters: GetAppliedFiltersUseCaseImpl,
    private val clearFilteredContentCache: ClearFilteredContentCacheUseCaseImpl,
    private val clearFiltersCache: ClearFiltersCacheUseCase,
    availableContentRepo: LocalAvailableContentRepo,
) : RxViewModel() {

    var paginator = MgwFiltersPaginator()
    var currentAppliedFilters: List<Filter> = emptyList()

    /** The last request sent; the same request is not sent twice while it stands. */
    var cachedRequestParams: FilterContentData? = null

    /** True while the batch being delivered is the first one of its request. */
    var clearOnUpdate = true
        private set

    private val loadedItems = mutableListOf<ShelfItemBase>()

    /** The names of the applied filters, shown as the screen's subtitle. */
    val appliedFilters: LiveData<String> = MutableLiveData()
    val addShelfItems: LiveData<List<ShelfItemBase>> = MutableLiveData()
    val updateItems: LiveData<List<ShelfItemBase>> = MutableLiveData()
    val dataExistsForFilters: LiveData<Boolean> = MutableLiveData()
    val contentFiltrationError = LiveEvent<Throwable>()
    val _stopFetch = LiveEvent<Unit>()
    val stopFetch: LiveData<Unit> = _stopFetch

    init {
        disposables.add(
            getAppliedFilters().subscribeBy(onError = Timber::e, onNext = { filterInfo ->
                currentAppliedFilters = filterInfo.filterEntities
                paginator = MgwFiltersPaginator()
                cachedRequestParams = null
                (appliedFilters as MutableLiveData).postValue(filterInfo.activeNames())
                fetch()
            })
        )
        disposables.add(availableContentRepo.purchaseSuccess.subscribeBy(onError = Timber::e, onNext = { reloadLoaded() }))
    }

    /** Requests the paginator's next batch with the applied filters. */
    fun fetch() {
        val params = FilterContentData(
            filters = currentAppliedFilters,
            limit = paginator.limit,
            offset = paginator.offset,
            shelfId = shelfId.takeIf { it != ALL_CONTENT_SHELF },
            contentType = CONTENT_TYPES,
        )
        if (params == cachedRequestParams) return
        cachedRequestParams = params
        val requestPaginator = paginator
        disposables.add(
            getFilteredContent(params).subscribeBy(
                onSuccess = { content ->
                    // A batch of a request that new filters replaced is dropped.
                    if (requestPaginator !== paginator) return@subscribeBy
                    requestPaginator.onBatchLoaded(content.total, content.contents.size)
                    clearOnUpdate = params.offset == 0
                    if (clearOnUpdate) {
                        loadedItems.clear()
                        (dataExistsForFilters as MutableLiveData).postValue(content.contents.isNotEmpty())
                    }
                    loadedItems.addAll(content.contents)
                    (addShelfItems as MutableLiveData).postValue(content.contents)
                },
                onError = {
                    Timber.e(it)
                    cachedRequestParams = null
                    contentFiltrationError.postValue(it)
                }
            )
        )
    }

    /** Loads again everything loaded so far, with the same filters, for the changed availability. */
    private fun reloadLoaded() {
        if (loadedItems.isEmpty()) return
        val params = FilterContentData(
            currentAppliedFilters, loadedItems.size, 0, shelfId.takeIf { it != ALL_CONTENT_SHELF }, CONTENT_TYPES
        )
        val requestPaginator = paginator
        disposables.add(
            getFilteredContent(params).subscribeBy(
                onSuccess = { content ->
                    // A reload for filters that were replaced since is dropped.
                    if (requestPaginator !== paginator) return@subscribeBy
                    loadedItems.clear()
                    loadedItems.addAll(content.contents)
                    (updateItems as MutableLiveData).postValue(content.contents)
                },
                onError = Timber::e
            )
        )
    }

    /** Leaving the list forgets its filters, so the next list opens unfiltered. */
    override fun onCleared() {
        clearFilteredContentCache()
        clearFiltersCache(Unit)
        super.onCleared()
    }

    private fun FilterInfo.activeNames(): String =
        (FilterInfo.getActiveSelectableFilters(this).map { it.selectedName ?: it.name } +
            FilterInfo.getActiveInputFilters(this).mapNotNull(InputFilter::value))
            .joinToString(", ")

    companion object {
        /** The all-content shelf is not one MGW shelf: its request names none. */
        private const val ALL_CONTENT_SHELF = "AllContent"
        private val CONTENT_TYPES = listOf(ShelfItemType.MOVIE, ShelfItemType.SERIES)
    }
}
