/*
 * Holds the last applied FilterInfo in a volatile field and pushes each new one through a subject.
 */
package ru.elsavo.huawei_api.mgw.data

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.telvolin.mtstv.feature.filters.api.FilterInfo

/**
 * Keeps the applied filters. GetFilteredContentUseCaseImpl reads [mgwNetworkClient] and [mapper]
 * from it to request and map the content.
 */
class FilterContentRepositoryImpl(
    val mgwNetworkClient: MgwNetworkClient,
    val mapper: FilteredContentMapper,
) : FiltersContentRepository {

    /**
     * A PublishSubject replays nothing, so late subscribers rely on cachedFilters for the current
     * value.
     */
    private val applied = PublishSubject.create<FilterInfo>()

    @Volatile
    private var cachedFilters: FilterInfo? = null

    /**
     * Defer reads the cache at subscription: a kept value is emitted first, then live updates;
     * after clearCache only new applications arrive.
     */
    override fun getAppliedFilters(): Observable<FilterInfo> =
        Observable.defer { cachedFilters?.let { applied.startWith(it) } ?: applied }

    override fun applyFilters(filterInfo: FilterInfo) {
        cachedFilters = filterInfo
        applied.onNext(filterInfo)
    }

    override fun clearCache() {
        cachedFilters = null
    }
}
