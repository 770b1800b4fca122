package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.feature.filters.api.FilterInfo

/** Hands the filters the user applied on the filters screen to the filtered-content list. */
interface ApplyFiltersUseCase {
    operator fun invoke(filterInfo: FilterInfo)
}
