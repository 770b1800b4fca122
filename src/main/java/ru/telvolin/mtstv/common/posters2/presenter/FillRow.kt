/*
 * A leanback row whose adapter, built with the given presenter, holds just the one data item.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Row

class FillRow(val presenter: FillItemPresenter, var data: Any? = null) : Row() {
    val singleViewAdapter = ArrayObjectAdapter(presenter).apply {
        add(data)
    }
}
