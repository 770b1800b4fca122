/*
 * Turns control-panel labels into snackbar messages. A favorite label picks the added or removed
 * string, and a shuffle label picks the enabled or disabled one.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import android.content.res.Resources

import atv.version.mts.R

import ru.telvolin.feature_mts_music_impl.databinding.LayoutControlPanelBinding

internal class ControlPanelView(
    private val binding: LayoutControlPanelBinding
) {

    /**
     * Strings come from the root view's resources, so they follow its context.
     */
    private val resources: Resources = binding.root.resources

    fun singleEffect(label: ControlPanelStore.Label) {
        // Labels of any other type fall to the else branch and show nothing.
        when (label) {
            is ControlPanelStore.Label.ShowToastFavorite -> {
                // The label's flag describes the new state, so true means the track was just
                // added.
                val message = if (label.addedToFavorite) {
                    resources.getString(R.string.toast_added_to_favorites)
                } else {
                    resources.getString(R.string.toast_removed_from_favorites)
                }
                binding.root.showSnackbar(message)
            }
            is ControlPanelStore.Label.ShowToastShuffle -> {
                val message = if (label.isEnable) {
                    resources.getString(R.string.toast_shuffle_enabled)
                } else {
                    resources.getString(R.string.toast_shuffle_disabled)
                }
                binding.root.showSnackbar(message)
            }
            else -> Unit
        }
    }
}
