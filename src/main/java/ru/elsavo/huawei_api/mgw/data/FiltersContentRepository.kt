package ru.elsavo.huawei_api.mgw.data

import io.reactivex.Observable
import ru.telvolin.mtstv.feature.filters.api.FilterInfo

/** The filters applied to the filtered-content list; the content itself is fetched per request. */
interface FiltersContentRepository {
    /** The last applied filters (while kept), then each new application. */
    fun getAppliedFilters(): Observable<FilterInfo>

    fun applyFilters(filterInfo: FilterInfo)

    /** Forgets the kept filters, so the next list starts unfiltered. */
    fun clearCache()
}
