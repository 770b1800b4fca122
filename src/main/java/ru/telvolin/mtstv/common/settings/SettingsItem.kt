package ru.telvolin.mtstv.common.settings

import ru.telvolin.mtstv.huawei.api.domain.model.CustomerType

/**
 * One row of the settings and curtain menus. icon is a drawable id or one of SettingsAdapter's
 * sentinel values (-1: no icon); action tells the screen which row was clicked; enabled rows show
 * the arrow; switchValue is set for rows with a switch.
 */
data class SettingsItem(
    val icon: Int,
    val title: String,
    val action: Int = -1,
    val enabled: Boolean = false,
    val description: String? = null,
    val switchValue: Boolean? = null,
    val customerType: CustomerType? = null
) {
    /** A menu entry with a title and an icon (SettingsFragment's main menu). */
    constructor(title: String, icon: Int, customerType: CustomerType? = null) :
        this(icon = icon, title = title, customerType = customerType)

    val iconRes: Int get() = icon
    val name: String get() = title
    val info: String? get() = description
    val showArrow: Boolean get() = enabled
}

/** What happened to a settings row. */
enum class SettingsClickAction { CLICK, FOCUS }
