/*
 * Shows search suggestions as text rows in a RecyclerView and forwards focus and click events to a
 * callback. Each bind installs fresh listeners that capture that row's suggestion. Gaining focus
 * recolours the text and background and reports the row's position.
 */
package ru.telvolin.mtstv.common.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R

class SearchSuggestionAdapter(
    var items: List<SuggestionItem>,
    val callback: SearchSuggestionAdapterItemCallback
) : RecyclerView.Adapter<SearchSuggestionAdapter.SuggestionViewHolder>() {

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {

        // Inflated with a null parent, so the item root's layout attributes are not resolved
        // against the list.
        val view = View.inflate(parent.context, R.layout.search_suggestion_item, null)

        return SuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = items[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.searchSuggestionText).text = suggestion.text

            setOnFocusChangeListener { _, hasFocus ->
                // The focused suggestion is highlighted; an unfocused one has a transparent background.
                findViewById<TextView>(R.id.searchSuggestionText).setTextColor(
                    resources.getColor(if (hasFocus) R.color.selected_text else R.color.not_selected_text, null)
                )
                setBackgroundColor(if (hasFocus) resources.getColor(R.color.color_background_selected, null) else 0x000000)
                if (hasFocus) {
                    // The position is read when focus arrives, so it reflects where the row is
                    // now, not where it was at bind time.
                    callback.onItemFocused(holder.absoluteAdapterPosition, suggestion)
                }
            }
            setOnClickListener {
                callback.onItemClicked(suggestion)
            }
        }
    }

    /**
     * As a fun interface, a lambda supplies only onItemFocused, and clicks then do nothing by
     * default.
     */
    fun interface SearchSuggestionAdapterItemCallback {

        fun onItemFocused(position: Int, suggestion: SuggestionItem)

        fun onItemClicked(suggestion: SuggestionItem) {}
    }
}
