package ru.telvolin.mtstv.common.menu_screens.views_history

import android.view.View
import ru.telvolin.mtstv.common.ui.VerticalListPopupWindow

/** One line of a card's popup menu: its text and what choosing it does. */
class PopmenuItem(val text: String, val onClick: () -> Unit)

/** Shows the items, in order, as a popup list at [anchor]; [forceShowDown] keeps it below the anchor. */
fun List<PopmenuItem>.showPopup(anchor: View, forceShowDown: Boolean = false) {
    val builder = VerticalListPopupWindow.Builder()
    builder.with(anchor.context) {}
    forEachIndexed { index, item ->
        val type = when (index) {
            0 -> VerticalListPopupWindow.Builder.Type.TOP
            lastIndex -> VerticalListPopupWindow.Builder.Type.BOTTOM
            else -> VerticalListPopupWindow.Builder.Type.MIDDLE
        }
        builder.addItem(null, item.text, item.onClick, type)
    }
    builder.build().show(anchor, null, forceShowDown)
}
