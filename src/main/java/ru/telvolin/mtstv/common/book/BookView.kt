/*
 * Builds a focusable book card on a shimmer layout that zooms its content on focus and dims itself
 * when its row is not selected. Three flags hold state shared with BookViewShowMore: isRowSelected
 * is set by setDimEffect, isImageLoading is cleared by BookViewShowMore, and isShowMore keeps the
 * icon container hidden. Title and author appear only when the image has loaded and the row is
 * selected, so whichever of the two calls comes last reveals them.
 */
package ru.telvolin.mtstv.common.book

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import atv.version.mts.R
import com.facebook.shimmer.ShimmerFrameLayout
import ru.telvolin.mtstv.common.databinding.ViewBookBinding
import ru.telvolin.mtstv.common.views.IDimmerForMetaView
import ru.telvolin.mtstv.core.view_utils.scale

class BookView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr), IDimmerForMetaView {

    /**
     * Inflated with this view as parent, so the card layout is attached as children during
     * construction.
     */
    val binding = ViewBookBinding.inflate(LayoutInflater.from(context), this)
    var isShowMore: Boolean = false
    var isRowSelected: Boolean = true
    /**
     * Starts true so title and author stay hidden until BookViewShowMore clears it.
     */
    var isImageLoading: Boolean = true

    init {
        // Initial size from dimens; setDimEffect later switches the height between two dimens.
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.book_view_width),
            resources.getDimensionPixelOffset(R.dimen.book_view_height)
        )

        isFocusable = true
        isFocusableInTouchMode = true

        // Enlarge the card slightly while it has focus
        onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                val zoom: Float = if (hasFocus) 1.066f else 1.0f

                // Selected state follows focus, so selector-based drawables change along with the
                // zoom.
                binding.scaleView.isSelected = hasFocus
                binding.scaleView.scale(zoom)
            }
    }

    override fun setDimEffect(selected: Boolean, setWithFixedForVod: Boolean) {
        isRowSelected = selected
        if (selected) {
            binding.imageView.clearColorFilter()
            // While loading, the text stays hidden behind the placeholders.
            if (!isImageLoading) {
                binding.bookTitle.showIfNot()
                binding.bookAuthor.showIfNot()
            }

            if (!isShowMore) {
                binding.iconContainer.showIfNot()
            }
        } else {
            // SRC_ATOP tints only the opaque pixels of the image with the alpha_dark color.
            binding.imageView.setColorFilter(resources.getColor(atv.version.mts.R.color.alpha_dark, null), PorterDuff.Mode.SRC_ATOP)
            binding.iconContainer.hideIfNot()
            binding.bookAuthor.hideIfNot()
            binding.bookTitle.hideIfNot()
        }

        // Only the pair selected=false with setWithFixedForVod=true takes the VOD height;
        // selected=true, or false without the flag, restores book_view_height.
        if (setWithFixedForVod && !selected) {
            val unselectedHeight = resources.getDimensionPixelOffset(R.dimen.vod_card_full_unselected_height)
            // Skips the call when the height already matches.
            if (layoutParams.height != unselectedHeight) {
                setLayoutParams(unselectedHeight)
            }
            binding.bookAuthor.hideIfNot()
            binding.bookTitle.hideIfNot()
        } else {
            val unselectedHeight = resources.getDimensionPixelOffset(R.dimen.book_view_height)
            if (layoutParams.height != unselectedHeight) {
                setLayoutParams(unselectedHeight)
            }
            // Checks selected again because this branch also runs for an unselected row without
            // the flag.
            if (!isImageLoading && selected) {
                binding.bookAuthor.showIfNot()
                binding.bookTitle.showIfNot()
            }
        }
    }
}
