/*
 * A callable that sets the given margins of a view from dimension resource IDs, with
 * getDimensionPixelSize turning each into pixels; null sides stay as they are. It ignores its list
 * argument, and errors come back in the returned Result.
 */
package ru.telvolin.mtstv.common.cards

import android.view.View
import android.view.ViewGroup

class SetMarginsInResourcesLambda(
    private val view: View,
    private val start: Int?,
    private val top: Int?,
    private val right: Int?,
    private val bottom: Int?
) : (List<Any>) -> Result<Unit> {

    override fun invoke(p1: List<Any>): Result<Unit> = runCatching {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        start?.let { params.marginStart = view.resources.getDimensionPixelSize(it) }
        top?.let { params.topMargin = view.resources.getDimensionPixelSize(it) }
        // right is written to marginEnd, so that side follows the layout direction.
        right?.let { params.marginEnd = view.resources.getDimensionPixelSize(it) }
        bottom?.let { params.bottomMargin = view.resources.getDimensionPixelSize(it) }
        view.layoutParams = params
    }
}
