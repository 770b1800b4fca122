/*
 * Square edge variant: it inflates card_super_shelf_square_edge into the base card and scales the
 * focused frame and overlay by 1.054, so 200 px becomes 210.8 px.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet
import atv.version.mts.R
import java.util.concurrent.ExecutorService

class SuperShelfSquareEdgeCardView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
    executorService: ExecutorService
) : SuperShelfBaseCardView(context, set, defStyle, R.layout.card_super_shelf_square_edge, executorService) {

    override fun scaleSelectedWidth(): Float = 1.054f
    override fun scaleSelectedHeight(): Float = 1.054f

}
