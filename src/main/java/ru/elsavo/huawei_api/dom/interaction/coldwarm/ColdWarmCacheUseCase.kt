/*
 * Loads the cold/warm start screen data from the repository inside a coroutine, logging a timing
 * mark before the read.
 */
package ru.elsavo.huawei_api.dom.interaction.coldwarm

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import timber.log.Timber

class ColdWarmCacheUseCase(private val coldWarmRepository: ColdWarmRepository) : NoArgBaseCoroutineUseCase<ColdWarmCacheData>() {

    override suspend fun run(): ColdWarmCacheData {
        Timber.tag("MGW_TIMING").d("start getColdWarmCache")
        return (coldWarmRepository as ColdWarmRepositoryImpl).getColdWarmCache()
    }
}
