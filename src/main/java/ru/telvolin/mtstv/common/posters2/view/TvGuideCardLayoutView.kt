/*
 * A channel-row card that shows a loading shimmer until its picture is ready. init inflates the
 * channel card layout at channel card size and calls clearViews, so every new card starts loading.
 * Callers set the picture through image and then call showFirstView; a recycled card needs
 * clearViews again before its next picture.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import com.facebook.shimmer.ShimmerFrameLayout
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

/**
 * The "TV guide" card of a channel row, sized like a channel card: a shimmer while it is bound,
 * then its picture (the first view) once showFirstView runs.
 */
class TvGuideCardLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCardView(context, attrs, defStyleAttr) {

    val res: Resources get() = resources
    val image: ImageView
    private val frameLayout: ShimmerFrameLayout
    private val textHolder: ImageView
    private val shadow: ImageView

    init {
        // The size is fixed before inflation from the channel card dimensions, so this card lines
        // up with the channel cards in the same row.
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.channel_card_width),
            resources.getDimensionPixelOffset(R.dimen.channel_card_height)
        )
        LayoutInflater.from(context).inflate(R.layout.card_channel_layout_new, this, true)
        frameLayout = findViewById(R.id.frameLayout)
        image = findViewById(R.id.channelImage)
        textHolder = findViewById(R.id.channelTextHolder)
        shadow = findViewById(R.id.dark)
        clearViews()
    }

    /**
     * The loading state ends here: the shimmer stops, the placeholder and shadow go, and image is
     * shown.
     */
    fun showFirstView() {
        frameLayout.hideShimmer()
        textHolder.hide(true)
        shadow.hide(true)
        image.show()
    }

    /**
     * Only image is cleared; the shadow stays as showFirstView left it.
     */
    fun clearViews() {
        image.setImageDrawable(null)
        image.hide(true)
        textHolder.show()
        frameLayout.showShimmer(true)
    }
}
