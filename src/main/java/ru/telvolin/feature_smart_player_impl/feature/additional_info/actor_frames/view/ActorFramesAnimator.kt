/*
 * Extends the shared additional-info animator with the actor row and the actor VOD row and their
 * heights, read once at construction.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view

import android.content.Context
import android.view.View
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoAnimator

internal class ActorFramesAnimator(
    context: Context,
    dimBackground: View,
    exitButton: View,
    val actorsRow: View,
    val actorVodsRow: View,
) : AdditionalInfoAnimator(dimBackground, exitButton) {

    /**
     * getDimension returns float pixels already scaled for the display density.
     */
    val actorsRowHeight = context.resources.getDimension(R.dimen.actors_row_height)
    val actorVodsRowHeight = context.resources.getDimension(R.dimen.actor_vods_row_height)
}
