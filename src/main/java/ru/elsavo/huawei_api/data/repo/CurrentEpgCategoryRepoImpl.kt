/*
 * Holds the selected EPG category with its position, and a separate custom category, in memory
 * only, so both are lost with this object.
 */
package ru.elsavo.huawei_api.data.repo

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.repository.CurrentEpgCategoryRepo

/** Keeps the chosen EPG category in memory. */
class CurrentEpgCategoryRepoImpl(
    @Suppress("unused") private val scope: CoroutineScope,
) : CurrentEpgCategoryRepo {

    @Volatile
    private var current: Pair<PlayBillCategory, Int>? = null

    @Volatile
    private var custom: PlayBillCategory? = null

    override fun getCurrentCategory(): PlayBillCategory? = current?.first

    override fun getCurrentCategoryPosition(): Int = current?.second ?: -1

    override fun setCurrentCategory(category: PlayBillCategory, position: Int) {
        current = category to position
    }

    override fun getCustomCategory(): PlayBillCategory? = custom

    override fun setCustomCategory(category: PlayBillCategory?) {
        custom = category
    }

    override fun resetCategory() {
        current = null
        custom = null
    }
}
