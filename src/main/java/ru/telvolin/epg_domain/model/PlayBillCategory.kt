package ru.telvolin.epg_domain.model

/** Item of the category list of the EPG: a category or a separator. */
interface PlayBillCategoryItem

object PlayBillCategorySeparator : PlayBillCategoryItem

/**
 * Channel category. [type] is its id ("allTv" and "favTv" for the built-in ones); custom ones
 * are made by the app and carry their own [icon]. [isSelected] marks the one the guide shows.
 */
data class PlayBillCategory(
    val title: String,
    val type: String,
    val code: String?,
    val nameData: String?,
    val isCustom: Boolean = false,
    val icon: Int? = null,
    val isSelected: Boolean = false,
) : PlayBillCategoryItem {
    val name: String get() = title

    fun isVirtual(): Boolean = isCustom
}
