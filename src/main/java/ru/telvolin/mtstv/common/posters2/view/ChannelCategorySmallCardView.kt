/*
 * Shows a small category tab whose label is the categoryName button. TabView's setStaySelected
 * keeps that label selected. A Glide CustomTarget puts a loaded icon at the button's start as a
 * compound drawable, and removes it when the load is cleared or fails.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import ru.telvolin.mtstv.common.cards.presenters.TabHeaderRowPresenter.TabView

class ChannelCategorySmallCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), TabView {

    init {
        inflate(context, R.layout.card_channel_category_small_new, this)
    }

    override fun setStaySelected(stay: Boolean) {
        findViewById<TextView>(R.id.categoryName).isSelected = stay
    }

    /**
     * This target is internal, so module code can hand it to a Glide request. Each callback finds
     * the button by id when it runs.
     */
    internal val categoryImageTarget = object : CustomTarget<Drawable>() {

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            val resources = context.resources
            // setCompoundDrawables draws using the drawable's current bounds, so the icon is first
            // sized to a square whose side comes from the dimen.
            resource.setBounds(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.channel_category_card_small_new_icon_side),
                resources.getDimensionPixelSize(R.dimen.channel_category_card_small_new_icon_side)
            )
            findViewById<Button>(R.id.categoryName).apply {
                setCompoundDrawables(resource, null, null, null)
            }
        }

        // After a clear, Glide may recycle the drawable, so the button drops its reference here.
        override fun onLoadCleared(placeholder: Drawable?) {
            findViewById<Button>(R.id.categoryName).apply {
                setCompoundDrawables(null, null, null, null)
            }
        }

        // When loading fails, only the label text is shown.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            findViewById<Button>(R.id.categoryName).apply {
                setCompoundDrawables(null, null, null, null)
            }
        }
    }
}
