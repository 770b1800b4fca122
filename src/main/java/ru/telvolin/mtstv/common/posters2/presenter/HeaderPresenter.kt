/*
 * Binds a category header made of a title, an optional subtitle, an optional logo image and a
 * filter button that calls the constructor callback. Items that are not HeaderInfo still get the
 * click and focus listeners, but their texts and visibility are left as they were. When a
 * HeaderInfo has a non-empty shelfLogo, the title is hidden and Glide loads the logo with all disk
 * caching.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import atv.version.mts.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.telvolin.mtstv.common.databinding.HeaderCategoryBinding

class HeaderPresenter(val onFilterClick: () -> Unit) : FillItemPresenter() {

    /**
     * Empty strings mean "absent". An empty shelfLogo shows the title and hides the logo. A null
     * or empty subtitle hides the subtitle view.
     */
    data class HeaderInfo(
        var title: CharSequence? = "",
        var subtitle: CharSequence? = "",
        var shelfLogo: String = "",
        var showFilter: Boolean = true,
        var showFilterEnabled: Boolean = true
    )

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val holder = viewHolder ?: return
        val view = holder.view
        with(HeaderCategoryBinding.bind(view)) {
            filterHeaderBtn.setOnClickListener {
                onFilterClick()
            }
            // Installs a no-op focus listener, which replaces any listener set earlier on this
            // view.
            view.setOnFocusChangeListener { _, _ -> }
            if (item is HeaderInfo) {
                categoryTitle.text = item.title
                subtitle.text = item.subtitle
                categoryTitle.isVisible = item.shelfLogo.isEmpty()
                subtitle.isVisible = !item.subtitle.isNullOrEmpty()
                with(filterHeaderBtn) {
                    isEnabled = item.showFilterEnabled
                    visibility = if (item.showFilter) View.VISIBLE else View.GONE
                }
                shelfLogo.visibility =
                    if (item.shelfLogo.isEmpty()) View.GONE else View.VISIBLE
                // Glide starts only when there is a URL. With an empty logo the view is just
                // hidden.
                if (item.shelfLogo.isNotEmpty()) {
                    Glide.with(view.context).load(item.shelfLogo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(shelfLogo)
                }
            }
        }
    }

    /**
     * If parent or its context is null, the holder is built with a null view.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = parent?.context?.let {
            LayoutInflater.from(it).inflate(
                R.layout.header_category,
                parent,
                false
            )
        }
        return ViewHolder(view)
    }
}
