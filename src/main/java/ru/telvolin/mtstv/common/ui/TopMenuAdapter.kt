/*
 * Shows one LauncherMenuItem per header string, giving each item the adapter's focus and click
 * listeners when it is created, and its header text and position as view id when it is bound.
 */
package ru.telvolin.mtstv.common.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mtstv.common.cards.LauncherMenuItem

class TopMenuAdapter(var menuHeaderNames: List<String>) : RecyclerView.Adapter<TopMenuAdapter.MenuItemViewHolder>() {
    var onFocusChangeListener: View.OnFocusChangeListener? = null
    var onClickListener: ((LauncherMenuItem) -> Unit)? = null

    class MenuItemViewHolder(view: LauncherMenuItem) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val item = LauncherMenuItem(parent.context)
        /**
         * Copied once at creation, so a later change to onFocusChangeListener misses existing
         * items.
         */
        item.onFocusChangeListener = onFocusChangeListener
        /**
         * The lambda reads onClickListener on each click, so reassigning it still applies.
         */
        item.setOnClickListener { onClickListener?.invoke(item) }
        return MenuItemViewHolder(item)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val item = holder.itemView as LauncherMenuItem
        val text = menuHeaderNames[position]
        // For example, the third header's item gets id 2.
        item.id = position
        item.mText.text = text
    }

    override fun getItemCount(): Int = menuHeaderNames.size
}
