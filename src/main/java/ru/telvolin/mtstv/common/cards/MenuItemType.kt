/*
 * Menu levels from which LauncherMenuItem.setItemType picks text size and height.
 */
package ru.telvolin.mtstv.common.cards

enum class MenuItemType {
    MAIN_MENU_ITEM,
    NESTED_MENU_ITEM,
    SUBSCRIPTIONS_MENU_ITEM
}
