/*
 * Shows a channel's current program: update fills the name, progress bar, a line with remaining
 * time, country, year and rating, the description and the image, all from program details and an
 * optional drawable. Placeholders and the mature poster go through setImage, and the supplied
 * drawable goes through setRoundImage. setWidthView takes a fresh params object from
 * widthLayoutParams and adds the start margin.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import atv.version.mts.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import ru.telvolin.mtstv.common.databinding.ViewChannelDescriptionVariantABinding
import ru.telvolin.mtstv.common.views.ChannelDescriptionView
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull
import ru.telvolin.mtstv.common.posters2.utils.dp

class VariantAChannelDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChannelDescriptionView<ViewChannelDescriptionVariantABinding>(context, attrs, defStyleAttr) {

    override val bindingInflater: (LayoutInflater, ViewGroup) -> ViewChannelDescriptionVariantABinding
        get() = ViewChannelDescriptionVariantABinding::inflate

    /**
     * Each read builds a new LinearLayout params object, full width with the height from the
     * dimension resource, so changes to one read do not reach the next.
     */
    override val widthLayoutParams: ViewGroup.MarginLayoutParams
        get() = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.varuant_a_epg_height)
        )

    /**
     * If getGlideOrNull returns null, the safe-call chain stops and the image keeps its previous
     * drawable; otherwise Glide rounds all four corners with a radius of dp(3) and no margin.
     */
    fun setRoundImage(puffDrawable: Drawable?) {
        context.getGlideOrNull()
            ?.asDrawable()
            ?.load(puffDrawable)
            ?.transform(RoundedCornersTransformation(dp(3), 0, RoundedCornersTransformation.CornerType.ALL))
            ?.into(binding.image)
    }

    fun setImage(puffDrawable: Drawable?) {
        binding.image.setImageDrawable(puffDrawable)
    }

    /**
     * Takes a fresh params object, adds the start margin and reassigns it, so the view requests a
     * new layout at full width.
     */
    override fun setWidthView() {
        val params: ViewGroup.MarginLayoutParams = widthLayoutParams
        params.marginStart = resources.getDimensionPixelOffset(R.dimen.hover_card_variant_a_padding_left)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = params
    }

    override fun update(data: Pair<PlaybillDetailsForUI?, Drawable?>) {
        val playbillInfo = data.first
        val image = data.second
        binding.apply {
            // An absent or empty program shows a placeholder name and icon. The other fields
            // become INVISIBLE rather than GONE, so the row keeps its size.
            if (playbillInfo == null || playbillInfo.isEmpty()) {
                name.text = context.getString(R.string.empty_playbill_variant_a)
                setImage(ResourcesCompat.getDrawable(resources, R.drawable.ic_channel_placeholder_new, null))
                params.visibility = View.INVISIBLE
                progress?.visibility = View.INVISIBLE
                description.visibility = View.INVISIBLE
            } else {
                name.text = playbillInfo.name
                progress?.progress = playbillInfo.percentToEnd.toInt()
                val builder = StringBuilder()
                // Integer division truncates toward zero: 5,400,000 ms left gives 90 minutes, and
                // 30,000 ms past the end gives 0, which still falls in the first range.
                val minutesLeft = ((playbillInfo.endTime - System.currentTimeMillis()) / 60000).toInt()
                // Negative or implausibly large remaining time is shown as zero minutes
                val timeRemaining = when (minutesLeft) {
                    in 0 until 60 ->
                        context.resources.getQuantityString(R.plurals.minutes, minutesLeft, minutesLeft) +
                            " " + context.getString(R.string.time_remaining)
                    in 60 until 99999 -> {
                        // For 90 minutes this yields 1 hour and 30 minutes, each formatted with
                        // its own plural resource.
                        val hours = minutesLeft / 60
                        val minutes = minutesLeft % 60
                        context.resources.getQuantityString(R.plurals.hours, hours, hours) + " " +
                            context.resources.getQuantityString(R.plurals.minutes, minutes, minutes) + " " +
                            context.getString(R.string.time_remaining)
                    }
                    else ->
                        context.resources.getQuantityString(R.plurals.minutes, 0, 0) +
                            " " + context.getString(R.string.time_remaining)
                }
                builder.appendNotEmpty(timeRemaining)
                builder.appendNotEmpty(playbillInfo.country)
                builder.appendNotEmpty(playbillInfo.year)
                // A ratingId of -1 adds nothing and 21 is shown as 18+. Any other value, such as
                // 16, is shown as itself with a plus.
                val rating = when (playbillInfo.ratingId) {
                    -1 -> ""
                    21 -> "18+"
                    else -> "${playbillInfo.ratingId}+"
                }
                builder.appendNotEmpty(rating)
                params.text = builder
                description.text = playbillInfo.description
                // Branches are checked in order, so an active parental control with rating 21
                // shows the mature poster even when a drawable was supplied.
                when {
                    parentControl != ParentControlRating.DISABLED && playbillInfo.ratingId == 21 -> {
                        setImage(ResourcesCompat.getDrawable(resources, R.drawable.mature_content_poster_horizontal, null))
                    }
                    image != null -> {
                        setRoundImage(image)
                    }
                    else -> {
                        setImage(ResourcesCompat.getDrawable(resources, R.drawable.ic_channel_placeholder_new, null))
                    }
                }
                // Visibility is restored here because the empty branch may have hidden these views
                // on an earlier update.
                params.visibility = View.VISIBLE
                progress?.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
            }
        }
    }
}
