/*
 * Moves the selection in the button grid of the currently selected details row, exposed as a
 * reference to the fragment's tryToScrollToButton so it fits a one-argument callback.
 */
package ru.telvolin.mtstv.common.posters2

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class SeriesDetailsFragmentScrollToButton(private val fragment: SeriesDetailsFragment) :
    FunctionReferenceImpl(
        1, fragment, SeriesDetailsFragment::class.java, "tryToScrollToButton",
        "tryToScrollToButton(I)V", 0
    ), Function1<Number, Unit> {
    override fun invoke(position: Number) {
        // Fractional positions are truncated, so 2.9 selects button 2.
        val buttonPosition = position.toInt()

        fragment.apply {
            // Nothing happens when the selected row has no view holder or no first grid.
            getRowViewHolderOrNull(mRowsSupportFragment.verticalGridView.selectedPosition)
                ?.firstGridView
                ?.setSelectedPosition(buttonPosition)
        }
    }

}
