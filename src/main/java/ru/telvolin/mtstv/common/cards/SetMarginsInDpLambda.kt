/*
 * A callable that sets the given margins of a view from dp values and leaves null sides unchanged;
 * it ignores its list argument. A failure, such as layout params that are not MarginLayoutParams,
 * comes back as a failed Result instead of being thrown.
 */
package ru.telvolin.mtstv.common.cards

import android.view.View
import android.view.ViewGroup
import ru.telvolin.mtstv.core.view_utils.dpToPixels

class SetMarginsInDpLambda(
    private val view: View,
    private val start: Int?,
    private val top: Int?,
    private val right: Int?,
    private val bottom: Int?
) : (List<Any>) -> Result<Unit> {

    override fun invoke(p1: List<Any>): Result<Unit> = runCatching {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // toInt truncates the pixel value, so 1.5 becomes 1.
        start?.let { params.marginStart = it.dpToPixels(view.context).toInt() }
        top?.let { params.topMargin = it.dpToPixels(view.context).toInt() }
        right?.let { params.rightMargin = it.dpToPixels(view.context).toInt() }
        bottom?.let { params.bottomMargin = it.dpToPixels(view.context).toInt() }
        // Assigning layoutParams again is what makes the view apply the new margins.
        view.layoutParams = params
    }
}
