/*
 * Binds a list of season, trailer-list and kinostory-list entries to focusable row views in a
 * RecyclerView. Callers set data and selected, and onBindViewHolder reads both. It fills the
 * texts, shows or hides the episode count and new-season label, and marks the selected row. Clicks
 * and focus gains report the row's adapter position through the two lambdas given at construction.
 * Each holder reaches those lambdas through the adapter reference it was created with.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.feature_content_screen_impl.databinding.SeasonItemBinding

internal class SeasonItemAdapter(
    private val clickListener: (Int) -> Unit,
    private val focusListener: (Int) -> Unit,
    private val nextFocusUpView: View? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into data of the row drawn as selected. It is only read during binding, so a change
     * shows only after the affected rows are rebound.
     */
    var selected: Int = 0
    /**
     * Rows shown in order, and getItemCount follows its size. Assigning it does not by itself
     * notify the RecyclerView.
     */
    var data: List<SeriesDetailsView.Model.ContentsUiData> = emptyList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SeasonViewHolder
        // Only the first item leads focus up to the given view
        if (nextFocusUpView != null) {
            // Other positions are reset to NO_ID because holders are recycled. A holder bound at
            // position 0 would otherwise keep pointing up when it is reused lower in the list.
            viewHolder.itemView.nextFocusUpId = if (position == 0) nextFocusUpView.id else View.NO_ID
        }
        val item = data[position]
        val focusSelected = position == selected
        val binding = viewHolder.binding
        when (item) {
            is SeriesDetailsView.Model.SeasonUi -> {
                binding.seasonName.text = holder.itemView.resources.getString(
                    R.string.content_screen_kinostory_season_label,
                    item.seasonNumber
                )
                binding.episodesCount.apply {
                    visibility = View.VISIBLE
                    text = holder.itemView.resources.getQuantityString(
                        R.plurals.series,
                        item.episodeCount,
                        item.episodeCount
                    )
                }
                binding.newSeasonLabel.apply {
                    visibility = if(item.isNewSeason) View.VISIBLE else View.GONE
                }
            }

            is SeriesDetailsView.Model.KinostoriesUi,
            is SeriesDetailsView.Model.TrailersUi -> {
                // The else branch cannot be reached, since the outer branch only admits these two
                // types.
                val stringId = when(item) {
                    is SeriesDetailsView.Model.KinostoriesUi -> {
                        R.string.content_screen_kinostory_list_label
                    }
                    is SeriesDetailsView.Model.TrailersUi -> {
                        R.string.content_screen_trailer_list_label
                    }
                    else -> error("Unexpected value")
                }
                binding.seasonName.text = holder.itemView.resources.getString(
                    stringId
                )
                binding.episodesCount.apply {
                    visibility = View.GONE
                }
                binding.newSeasonLabel.apply {
                    visibility = View.GONE
                }
            }
        }
        viewHolder.itemView.isSelected = focusSelected
        // Both callbacks receive the position captured at this bind, so tapping the third row
        // calls clickListener(2).
        viewHolder.itemView.setOnClickListener { viewHolder.adapter.clickListener(position) }
        viewHolder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewHolder.adapter.focusListener(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SeasonItemBinding.inflate(inflater, parent, false)
        binding.rootView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return SeasonViewHolder(this, binding)
    }

    override fun getItemCount(): Int = data.size

    internal class SeasonViewHolder(
        val adapter: SeasonItemAdapter,
        val binding: SeasonItemBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

}
