/*
 * An Android RecyclerView adapter that shows a flat list of EPG category items, mixing category
 * rows with separator rows. getItemViewType maps each item to type 0 for a PlayBillCategory and 1
 * otherwise, and onCreateViewHolder builds the matching view. onBindViewHolder fills in only
 * category rows, setting the background, icon and name. When a bound category row gains focus, it
 * reports that category to the optional focusedListener.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg.adapters

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.model.PlayBillCategoryItem
import ru.telvolin.mtstv.common.views.EpgCategorySeparatorView
import ru.telvolin.mtstv.common.views.EpgCategoryView
import ru.telvolin.mtstv.core.view_utils.ImageType

class CategoriesAdapter(val focusedListener: ((category: PlayBillCategory) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback reads this list by position. Assigning a new list does not notify
     * RecyclerView by itself.
     */
    var items: List<PlayBillCategoryItem> = emptyList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = items[position]
        if (holder is CategoriesHolder && element is PlayBillCategory) {
            val itemView = holder.itemView as EpgCategoryView
            // A selected category gets a flat active colour. Any other category gets a selector
            // drawable that changes with the view's state.
            if (element.isSelected) {
                itemView.binding.itemCategoryLive.background =
                    ColorDrawable(
                        itemView.resources.getColor(R.color.background_category_active_not_focused)
                    )
            } else {
                itemView.binding.itemCategoryLive.background =
                    itemView.resources.getDrawable(R.drawable.mini_epg_category_background_selector)
            }
            // Built-in categories use local icons, the rest load a sized picture URL
            val resourceId = when (element.type) {
                "allTv" -> {
                    R.drawable.ic_all_category
                }
                "favTv" -> {
                    R.drawable.ic_favourite_category
                }
                else -> {
                    ImageType.buildCustomSizeUrlFromPx(
                        itemView.binding.ivCategoryLogo.width,
                        itemView.binding.ivCategoryLogo.height,
                        element.bwPictureUrl
                    )
                }
            }
            // For "allTv" and "favTv" a local drawable id is loaded. Otherwise a URL is built from
            // the logo view's current pixel size. element.resId is used only when the chosen value
            // is null. Only the left corners are rounded, using the view's radius.
            itemView.glide
                .load(resourceId ?: element.resId)
                .transform(RoundedCornersTransformation(itemView.radius, 0, RoundedCornersTransformation.CornerType.LEFT))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .priority(Priority.IMMEDIATE)
                .into(itemView.binding.ivCategoryLogo)
            itemView.binding.stvCategoryName.text = element.name
            // A recycled view may already hold focus. Rebinding does not fire the focus listener,
            // so the highlight is synced here.
            val isFocused = itemView.hasFocus()
            itemView.binding.itemCategoryLive.isSelected = isFocused
            // The listener is replaced on every bind so it captures the element now shown. Losing
            // focus does nothing.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusedListener?.invoke(element)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            CategoriesHolder(EpgCategoryView(parent.context))
        } else {
            SeparatorHolder(EpgCategorySeparatorView(parent.context))
        }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        val element = items[position]
        // For example, a list of category, separator, category gives the types 0, 1, 0.
        return if (element is PlayBillCategory) {
            0
        } else {
            1
        }
    }

    inner class CategoriesHolder(itemView: EpgCategoryView) : RecyclerView.ViewHolder(itemView)
    inner class SeparatorHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
