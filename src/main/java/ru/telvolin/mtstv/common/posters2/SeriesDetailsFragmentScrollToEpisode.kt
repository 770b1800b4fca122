/*
 * Moves the selection in the episode grid of the currently selected details row, exposed as a
 * reference to the fragment's tryToScrollToEpisode so it fits a one-argument callback.
 */
package ru.telvolin.mtstv.common.posters2

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class SeriesDetailsFragmentScrollToEpisode(private val fragment: SeriesDetailsFragment) :
    FunctionReferenceImpl(
        1, fragment, SeriesDetailsFragment::class.java, "tryToScrollToEpisode",
        "tryToScrollToEpisode(I)V", 0
    ), Function1<Number, Unit> {
    override fun invoke(position: Number) {
        // Fractional positions are truncated, so 4.7 selects episode 4.
        val episodePosition = position.toInt()

        fragment.apply {

            // Nothing happens when the selected row has no view holder or no second grid.
            getRowViewHolderOrNull(mRowsSupportFragment.verticalGridView.selectedPosition)
                ?.secondGridView
                ?.setSelectedPosition(episodePosition)
        }

    }

}
