/*
 * Extends the shared additional-info animator with the similar-vods row and the distance that row
 * travels, taken from two dimension resources.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.view

import android.content.Context
import android.view.View

import atv.version.mts.R

import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoAnimator

internal class SimilarVodsAnimator(
    context: Context,
    dimBackground: View,
    exitButton: View,
    val similarVodsRow: View,
) : AdditionalInfoAnimator(dimBackground, exitButton) {

    /**
     * Difference of two dimension resources in pixels; for example 300 minus 100 gives 200.
     */
    val similarVodsFullRowHeight =
        context.resources.getDimension(R.dimen.actor_vods_row_height) -
                context.resources.getDimension(R.dimen.similar_vods_preview_height)
}
