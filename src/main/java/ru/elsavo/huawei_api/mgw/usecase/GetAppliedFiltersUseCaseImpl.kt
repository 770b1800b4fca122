/*
 * Returns the repository's Observable of applied filters as is, without caching or mapping.
 */
package ru.elsavo.huawei_api.mgw.usecase

import io.reactivex.Observable
import ru.elsavo.huawei_api.mgw.data.FiltersContentRepository
import ru.telvolin.mtstv.feature.filters.api.FilterInfo

class GetAppliedFiltersUseCaseImpl(
    private val filtersContentRepository: FiltersContentRepository,
) {
    operator fun invoke(): Observable<FilterInfo> = filtersContentRepository.getAppliedFilters()
}
