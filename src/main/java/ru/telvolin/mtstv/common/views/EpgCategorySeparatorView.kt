/*
 * Frame that inflates the category separator layout into itself when built.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import atv.version.mts.R

class EpgCategorySeparatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.epg_category_separator, this)
    }
}
