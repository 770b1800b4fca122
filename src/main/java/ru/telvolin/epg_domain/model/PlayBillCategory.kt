package ru.telvolin.epg_domain.model

/** Item of the category list of the EPG: a category or a separator. */
interface PlayBillCategoryItem

class PlayBillCategorySeparator : PlayBillCategoryItem

/**
 * Channel category. [type] is its id ("allTv" and "favTv" for the built-in ones); platform ones
 * carry their pictures, custom ones are made by the app and carry their own icon [resId].
 * [isSelected] marks the one the guide shows.
 */
data class PlayBillCategory(
    val title: String,
    val type: String,
    val bwPictureUrl: String?,
    val pictureUrl: String?,
    val isCustom: Boolean = false,
    val resId: Int? = null,
    var isSelected: Boolean = false,
) : PlayBillCategoryItem {
    val name: String get() = title

    fun isVirtual(): Boolean = isCustom
}
