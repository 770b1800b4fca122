package ru.elsavo.huawei_api.dom.interaction.coldwarm

import ru.elsavo.huawei_api.mgw.model.data.ColdWarmItem

/**
 * The splash (cold/warm start) look the server sent last: read from the local cache, or saved
 * together with its downloaded animation.
 */
interface ColdWarmRepository {
    suspend fun getColdWarmCache(): ColdWarmCacheData

    suspend fun saveData(item: ColdWarmItem)
}
