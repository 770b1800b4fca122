package ru.telvolin.mtstv.utils

import android.content.Context
import android.view.View
import ru.telvolin.mtstv.common.utils.dp as dpOf

/** Static helpers called as `TuplesKt.*` (the stdlib owns kotlin.TuplesKt, hence this package). */
object TuplesKt {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides [view]: removed from layout when [gone], otherwise kept in place invisible. */
    @JvmStatic
    fun hide(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.INVISIBLE
    }

    /** [value] dp in whole pixels of [context]'s screen. */
    @JvmStatic
    fun dp(value: Int, context: Context): Int = value.dpOf(context).toInt()
}
