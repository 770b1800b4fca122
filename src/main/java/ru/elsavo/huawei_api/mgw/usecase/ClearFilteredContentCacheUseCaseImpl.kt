/*
 * Invoking it clears FiltersContentRepository's cache; nothing else happens here.
 */
package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.FiltersContentRepository

class ClearFilteredContentCacheUseCaseImpl(
    private val filtersContentRepository: FiltersContentRepository,
) {
    operator fun invoke() = filtersContentRepository.clearCache()
}
