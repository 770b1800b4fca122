/*
 * Extends the VOD poster card with a favourite button under the poster and a three-way selection
 * state. initLayout inflates the layout variant that includes the button, and initViews runs the
 * base lookups first, then finds the button and its icon switcher. bindData converts a
 * PlayerVodData into the base card's VodData and its delayed-bind parameters, then hands both to
 * the base bindData. setFavoriteIcon uses isFavorite and isIconSet so the icon changes only when
 * the flag actually flips.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.LinearLayout

import atv.version.mts.R

import java.util.concurrent.ThreadPoolExecutor

import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.common.ext.getRatingWithReplacedDot

class ButtonVodCardView(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
    labelsColorScheme: PurchaseTypeLabelsColorScheme
) : VodCardLayoutView(context, set, defStyleAttr, labelsColorScheme) {

    /**
     * Holds the favourite flag that was last displayed, which later binds compare against.
     */
    private var isFavorite: Boolean = false
    /**
     * Stays false until the first setFavoriteIcon call; after that, the switcher has its fade
     * animations installed.
     */
    private var isIconSet: Boolean = false
    private lateinit var buttonView: LinearLayout
    private lateinit var buttonIconSwitcher: ImageSwitcher

    override fun getCardFullHeight(): Int =
        resources.getDimensionPixelOffset(R.dimen.vod_card_with_button_full_height)

    /**
     * Inflating with a non-null root and no attachToRoot argument attaches the layout directly to
     * this card.
     */
    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.card_vod_with_button_layout, this)
    }

    override fun initViews() {
        super.initViews()
        buttonView = findViewById(R.id.vodCardButtonLayout)
        buttonIconSwitcher = findViewById(R.id.imageSwitcher)
        // The factory builds the two ImageView children the switcher alternates between, and each
        // one stretches its icon to fit.
        buttonIconSwitcher.setFactory {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }

    /**
     * The first call sets the icon before installing the 500 ms fades, so only later changes
     * animate. A repeated call with the same flag does nothing, for example true followed by true,
     * while false followed by true crossfades to the checkmark.
     */
    private fun setFavoriteIcon(isFavorite: Boolean) {
        if (!isIconSet) {
            buttonIconSwitcher.setImageResource(if (isFavorite) R.drawable.ic_chekmark_select else R.drawable.ic_add_favorite_select)
            val animationIn: Animation = AlphaAnimation(0f, 1f)
            animationIn.duration = 500
            val animationOut: Animation = AlphaAnimation(1f, 0f)
            animationOut.duration = 500
            buttonIconSwitcher.inAnimation = animationIn
            buttonIconSwitcher.outAnimation = animationOut
            isIconSet = true
        } else if (this.isFavorite != isFavorite) {
            buttonIconSwitcher.setImageResource(if (isFavorite) R.drawable.ic_chekmark_select else R.drawable.ic_add_favorite_select)
        }
        this.isFavorite = isFavorite
    }

    fun bindData(vodData: PlayerVodData, parentControlRating: ParentControlRating, postersGlideExecutor: ThreadPoolExecutor) {
        setFavoriteIcon(vodData.isFavorite)
        // The poster URL is requested at the focused card size in pixels, so the image fits the
        // enlarged card.
        val width = resources.getDimensionPixelOffset(R.dimen.vod_card_width_focused_new)
        val height = resources.getDimensionPixelOffset(R.dimen.vod_card_height_focused_new)
        val vodDelayBindParameters = VodCardDelayBindParameters(
            id = vodData.id,
            posterUrl = ImageType.buildCustomSizeUrlFromPx(width, height, vodData.imageUrl),
            logos = vodData.cinemaLogos,
            ratingId = vodData.ratingId,
            progress = vodData.progress,
            parentControlRating = parentControlRating
        )
        // The score has its dot replaced by getRatingWithReplacedDot, and the type is always
        // NORMAL for this card.
        val vodBindData = VodData(
            title = vodData.title,
            score = vodData.averageScore.getRatingWithReplacedDot(),
            progress = vodData.progress,
            isSeries = vodData.isSeries,
            type = VodCardType.NORMAL,
            label = vodData.label,
            id = vodData.id
        )
        bindData(
            data = vodBindData,
            vodCardDelayBindParameters = vodDelayBindParameters,
            vodPostersExecutor = postersGlideExecutor
        )
    }

    /**
     * POSTER highlights the poster and shows the button unselected. BUTTON selects the button and
     * drops the poster frame's highlight, unless lockSelected is set. NONE deselects the card and
     * removes the button from the layout with GONE.
     */
    fun setState(state: ButtonVodCardSelectionState) {
        when (state) {
            ButtonVodCardSelectionState.POSTER -> {
                select()
                buttonView.visibility = VISIBLE
                buttonView.isSelected = false
            }
            ButtonVodCardSelectionState.BUTTON -> {
                if (!lockSelected) {
                    scaleFrame.isSelected = false
                }
                buttonView.visibility = VISIBLE
                buttonView.isSelected = true
            }
            ButtonVodCardSelectionState.NONE -> {
                this.isSelected = false
                buttonView.visibility = GONE
            }
        }
    }
}
