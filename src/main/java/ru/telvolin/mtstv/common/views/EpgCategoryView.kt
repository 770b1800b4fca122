/*
 * Focusable card for one category item. Its live indicator's selected state follows the card's
 * focus. It also keeps a corner radius and a Glide request manager, built once here, for whoever
 * fills the card.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import com.bumptech.glide.Glide
import ru.telvolin.mtstv.common.databinding.ItemEpgCategoryBinding
import ru.telvolin.mtstv.core.view_utils.GlideRequests

class EpgCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCardView(context, attrs, defStyle) {

    internal val binding = ItemEpgCategoryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read once from resources as whole pixels.
     */
    internal val radius = resources.getDimensionPixelOffset(R.dimen.miniEpgDefaultRadius)

    /**
     * Fails with a ClassCastException if Glide.with does not return GlideRequests.
     */
    internal val glide: GlideRequests = Glide.with(context) as GlideRequests

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        binding.apply {
            // Lets selected-state drawables on the live indicator change as focus moves.
            itemCategoryLive.isSelected = gainFocus
        }
    }
}
