/*
 * A focusable Leanback card that shows one favorite channel: its logo, its channel number, and
 * markers for favorite and blocked. The constructor inflates CardAdjustChannelBinding into the
 * card itself and makes the card its own focus listener, so binding is ready before any call to
 * bindView. bindView is the only public entry point. It drives the private setters and then starts
 * an asynchronous Glide load into mainImage, which FavoriteTvCardAdjustChannelPresenter clears on
 * unbind.
 */
package ru.telvolin.mtstv.common.cards.presenters

import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.databinding.CardAdjustChannelBinding
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType

class FavoriteTvAdjustChannelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    /**
     * Corner radius in pixels, read once when the card is built and reused for every logo load.
     */
    val radius = resources.getDimensionPixelOffset(R.dimen.channel_adjust_card_corner_radius)
    val binding: CardAdjustChannelBinding

    init {
        val inflater = LayoutInflater.from(context)
        // The generated inflate method takes either (inflater, parent, attachToParent) or (inflater, parent)
        val inflateMethod = getInflateMethod(CardAdjustChannelBinding::class.java)
        // The reflected inflate method is static, so it is invoked with a null receiver. Passing
        // this card as the parent makes the card the binding's root container, and the untyped
        // result is cast back to the binding.
        binding = (if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true)
        } else {
            inflateMethod.invoke(null, inflater, this)
        }) as CardAdjustChannelBinding
        // The card can take focus in touch mode as well as normally, so it can be focused with or
        // without touch input.
        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this
    }


    override fun onFocusChange(view: View?, hasFocus: Boolean) {
    }

    private fun setBlocked(isBlocked: Boolean) {
        if (isBlocked) {
            binding.isBlockedImage.show()
        } else {
            binding.isBlockedImage.hide(true)
        }
    }

    private fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            binding.isFavoriteImage.show()
        } else {
            binding.isFavoriteImage.hide(true)
        }
    }

    fun bindView(favoriteTv: FavoriteTvModel) {
        setFavorite(favoriteTv.channel.isFavorite)
        setBlocked(favoriteTv.channel.isBlocked)
        setChannelNum(favoriteTv.channel.number.toString())
        val posterUrl = favoriteTv.logoUrl
        // These hold dimension resource ids, not sizes; buildCustomSizeUrlFromDp receives them
        // together with context to build the sized logo URL.
        val height = R.dimen.favorite_tv_card_height
        val width = R.dimen.favorite_tv_card_width

        val options =
            (Glide.with(context) as GlideRequests)
                .load(ImageType.buildCustomSizeUrlFromDp(width, height, context, posterUrl))

        options
            .transform(RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))
            .placeholder(R.drawable.poster_placeholder)
            .into(binding.mainImage)
    }

    private fun setChannelNum(channelNum: String) {
        // padStart(3) left-pads with spaces to three characters, so 7 becomes "  7"; numbers with
        // three or more digits are left unchanged.
        binding.channelNumTextView.text = channelNum.padStart(3)
    }

    private fun getChannelNum(): String {
        return binding.channelNumTextView.text.toString()
    }
}
