/*
 * Shows a list of track items in a RecyclerView, using a two-line layout for items with a subtitle
 * and a one-line layout for items without one. getItemViewType picks the layout from each item's
 * subtitle, and onCreateViewHolder inflates the matching binding. onBindViewHolder then sets the
 * text, the check mark and the colours from the item's selected, enabled and focused flags.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.feature.main.view.MediaTrackViewState
import ru.telvolin.mtstv.common.databinding.TrackLanguageItemViewBinding
import ru.telvolin.mtstv.common.databinding.TrackLanguageWithSubtitleItemViewBinding

internal class MediaTrackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by the count, view-type and bind calls. Nothing in this class notifies
     * RecyclerView when it is reassigned, so the list that is current at the next layout pass is
     * the one shown.
     */
    var currentItems: List<MediaTrackViewState> = emptyList()

    /**
     * Any view type other than WITH_SUBTITLE_VIEW_TYPE gets the one-line holder. Views are
     * inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == WITH_SUBTITLE_VIEW_TYPE) {
            MediaTrackWithSubtitleViewHolder(
                TrackLanguageWithSubtitleItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            MediaTrackViewHolder(
                TrackLanguageItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    override fun getItemCount(): Int = currentItems.size

    /**
     * Only an exactly empty subtitle selects the one-line layout. A subtitle made of spaces still
     * counts as present, so the item gets the two-line layout with a blank second row.
     */
    override fun getItemViewType(position: Int) =
        if (currentItems[position].subtitle == "") NO_SUBTITLE_VIEW_TYPE else WITH_SUBTITLE_VIEW_TYPE


    /**
     * Each branch sets every colour, filter and background it touches in all three states.
     * RecyclerView reuses holders, so a property left unset would keep the previous item's look. A
     * holder of neither type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notSelectedItemColorId = R.color.not_selected_text
        val selectedItemColorId = R.color.selected_text
        val selectedBackgroundColorId = R.color.color_background_selected
        val selectedSubtitleColorId = R.color.subtitle_text
        val disabledItemColorId = R.color.disabled_text
        if (holder is MediaTrackWithSubtitleViewHolder) {
            val item = currentItems[position]
            with(holder) {
                binding.languageLabel.text = item.title
                binding.subtitleLabel.text = item.subtitle
                binding.checkedImage.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
                val selectedColor = itemView.context.resources.getColor(selectedItemColorId, null)
                val selectedBackgroundColor =
                    itemView.context.resources.getColor(selectedBackgroundColorId, null)
                val notSelectedColor =
                    itemView.context.resources.getColor(notSelectedItemColorId, null)
                val selectedSubtitleColor =
                    itemView.context.resources.getColor(selectedSubtitleColorId, null)
                val disabledItemColor =
                    itemView.context.resources.getColor(disabledItemColorId, null)
                // Disabled wins over focused. An item with enabled=false and focused=true gets the
                // disabled colour on both labels and the check mark, and a transparent background.
                // The subtitle uses the subtitle colour in both the focused and the plain state.
                if (!item.enabled) {
                    binding.languageLabel.setTextColor(disabledItemColor)
                    binding.subtitleLabel.setTextColor(disabledItemColor)
                    binding.checkedImage.setColorFilter(disabledItemColor)
                    binding.rootView.setBackgroundColor(Color.TRANSPARENT)
                } else if (item.focused) {
                    binding.languageLabel.setTextColor(selectedColor)
                    binding.subtitleLabel.setTextColor(selectedSubtitleColor)
                    binding.checkedImage.setColorFilter(selectedColor)
                    binding.rootView.setBackgroundColor(selectedBackgroundColor)
                } else {
                    binding.languageLabel.setTextColor(notSelectedColor)
                    binding.subtitleLabel.setTextColor(selectedSubtitleColor)
                    binding.checkedImage.setColorFilter(notSelectedColor)
                    binding.rootView.setBackgroundColor(Color.TRANSPARENT)
                }
                // This is set from focus alone, outside the colour branches, so a disabled but
                // focused item still has its label marked selected.
                binding.languageLabel.isSelected = item.focused
            }
        } else if (holder is MediaTrackViewHolder) {
            val item = currentItems[position]
            with(holder) {
                binding.languageLabel.text = item.title
                binding.checkedImage.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
                val selectedColor = itemView.context.resources.getColor(selectedItemColorId, null)
                val selectedBackgroundColor =
                    itemView.context.resources.getColor(selectedBackgroundColorId, null)
                val notSelectedColor =
                    itemView.context.resources.getColor(notSelectedItemColorId, null)
                val disabledItemColor =
                    itemView.context.resources.getColor(disabledItemColorId, null)
                // Same priority as the subtitle branch, without the subtitle label: disabled
                // first, then focused, then plain.
                if (!item.enabled) {
                    binding.languageLabel.setTextColor(disabledItemColor)
                    binding.checkedImage.setColorFilter(disabledItemColor)
                    binding.rootView.setBackgroundColor(Color.TRANSPARENT)
                } else if (item.focused) {
                    binding.languageLabel.setTextColor(selectedColor)
                    binding.checkedImage.setColorFilter(selectedColor)
                    binding.rootView.setBackgroundColor(selectedBackgroundColor)
                } else {
                    binding.languageLabel.setTextColor(notSelectedColor)
                    binding.checkedImage.setColorFilter(notSelectedColor)
                    binding.rootView.setBackgroundColor(Color.TRANSPARENT)
                }
                binding.languageLabel.isSelected = item.focused
            }
        }
    }

    /**
     * The two values only need to differ, because onCreateViewHolder tests for
     * WITH_SUBTITLE_VIEW_TYPE and treats any other value as the one-line layout.
     */
    private companion object {
        const val WITH_SUBTITLE_VIEW_TYPE = 0
        const val NO_SUBTITLE_VIEW_TYPE = 1
    }
}
