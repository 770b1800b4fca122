package ru.telvolin.epg_domain.repository

import ru.telvolin.epg_domain.model.PlayBillCategory

/** The EPG category the user chose, kept while the TV screens live. */
interface CurrentEpgCategoryRepo {
    fun getCurrentCategory(): PlayBillCategory?

    /** Position of the current category in its list, -1 when none is chosen. */
    fun getCurrentCategoryPosition(): Int

    fun setCurrentCategory(category: PlayBillCategory, position: Int)

    /** The category the app made for a subject opened from outside the EPG, if any. */
    fun getCustomCategory(): PlayBillCategory?

    fun setCustomCategory(category: PlayBillCategory?)

    /** Forgets the current and the custom category. */
    fun resetCategory()
}
