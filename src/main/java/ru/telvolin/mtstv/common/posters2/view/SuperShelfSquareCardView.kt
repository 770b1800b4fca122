/*
 * Square super-shelf card: it inflates card_super_shelf_square into the base card and scales the
 * focused frame and overlay by 1.054, so 300 px becomes 316.2 px.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet
import atv.version.mts.R
import java.util.concurrent.ExecutorService

class SuperShelfSquareCardView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
    executorService: ExecutorService
) : SuperShelfBaseCardView(context, set, defStyle, R.layout.card_super_shelf_square, executorService) {

    override fun scaleSelectedWidth(): Float = 1.054f
    override fun scaleSelectedHeight(): Float = 1.054f

}
