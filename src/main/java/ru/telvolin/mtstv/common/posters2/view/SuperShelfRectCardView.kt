/*
 * Rectangular super-shelf card: it inflates card_super_shelf_rect into the base card and scales
 * the focused frame and overlay by 1.032, so 500 px becomes 516 px.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet
import atv.version.mts.R
import java.util.concurrent.ExecutorService

class SuperShelfRectCardView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
    executorService: ExecutorService
) : SuperShelfBaseCardView(context, set, defStyle, R.layout.card_super_shelf_rect, executorService) {

    override fun scaleSelectedWidth(): Float = 1.032f
    override fun scaleSelectedHeight(): Float = 1.032f

}
