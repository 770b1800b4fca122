/*
 * Card view for a super shelf that hands its square titled layout and the executor to the base
 * card and sets only the selected scale.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet

import atv.version.mts.R

import java.util.concurrent.ExecutorService

class SuperShelfSquareTitledCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    executorService: ExecutorService
) : SuperShelfBaseCardView(
    context,
    attrs,
    defStyleAttr,
    R.layout.card_super_shelf_square_titled,
    executorService
) {
    /**
     * Equal width and height factors keep the card square when it grows on selection.
     */
    override fun scaleSelectedWidth(): Float = 1.054f
    override fun scaleSelectedHeight(): Float = 1.054f
}
