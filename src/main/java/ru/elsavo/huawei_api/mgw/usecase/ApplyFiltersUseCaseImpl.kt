/*
 * Forwards the filter selection to FiltersContentRepository.applyFilters and returns its result
 * unchanged; the use case keeps no state.
 */
package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.FiltersContentRepository
import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.huawei.api.domain.usecase.ApplyFiltersUseCase

class ApplyFiltersUseCaseImpl(
    private val filtersContentRepository: FiltersContentRepository,
) : ApplyFiltersUseCase {
    override fun invoke(filterInfo: FilterInfo) = filtersContentRepository.applyFilters(filterInfo)
}
