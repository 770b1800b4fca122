/*
 * A Leanback row layout that inflates its own content and holds a horizontal grid, a lazily
 * inflated player, text fields, logos and poster images. Each setter updates one part of the row,
 * and the text setters hide their view when given null. The URL setters remember the last value
 * and skip repeats. The poster URL is public state that FadeInPosterTarget checks before it swaps
 * images, under lockObject.
 */
package ru.telvolin.mtstv.trailerrow.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.media3.ui.PlayerView
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.telvolin.mtstv.core.view_utils.debounce

class TrailerRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val gridView: HorizontalGridView
    var playerView: PlayerView? = null
    private val playerViewStub: ViewStub?
    private val movieDescription: TextView
    private val movieTitle: TextView
    private val movieInfo: TextView
    val posterImageBlock: View
    var posterImage: ImageView
    var backImage: ImageView
    val rowCover: ImageView
    private val logoOriginalsImage: ImageView
    private val logoKinostoriesImage: ImageView

    /**
     * FadeInPosterTarget synchronizes on this object while it swaps the poster and back images.
     */
    val lockObject = Any()
    val selectedMargin = resources.getDimension(R.dimen.trailer_row_selected_margin).toInt()
    val unselectedMargin =
        resources.getDimension(R.dimen.trailer_row_unselected_margin).toInt()

    init {
        val rowView = View.inflate(context, R.layout.view_trailer_row, this)
        // The row itself never takes focus, and FOCUS_AFTER_DESCENDANTS gives focus to children
        // first, such as the grid's cards.
        isFocusable = false
        isFocusableInTouchMode = false
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        gridView = rowView.findViewById(R.id.grid_view)
        // A fixed size, no item animator and zero spacing mean adapter updates apply without
        // change animations or gaps between cards.
        gridView.setHasFixedSize(true)
        gridView.itemAnimator = null
        gridView.setItemSpacing(0)

        playerViewStub = rowView.findViewById(R.id.player_view_stub)
        movieDescription = rowView.findViewById(R.id.movie_description)
        movieTitle = rowView.findViewById(R.id.movie_title)
        movieInfo = rowView.findViewById(R.id.movie_info)
        posterImageBlock = rowView.findViewById(R.id.poster_image_block)
        posterImage = rowView.findViewById(R.id.poster_image)
        backImage = rowView.findViewById(R.id.back_image)
        rowCover = rowView.findViewById(R.id.row_cover)
        logoOriginalsImage = rowView.findViewById(R.id.logo_originals)
        logoKinostoriesImage = rowView.findViewById(R.id.logo_kinostories)
        val shadowImage: ImageView = rowView.findViewById(R.id.shadow_image)
        Glide
            .with(context)
            .load(R.drawable.trailer_bg_shadow)
            .into(shadowImage)
    }

    private var currentKinostoriesUrl: String? = null
    fun setKinostoriesUrl(url: String?) {
        // A null equals the initial null, so a first call with null returns here and loads
        // nothing. A repeated URL is not reloaded either.
        if (currentKinostoriesUrl == url) return
        currentKinostoriesUrl = url

        Glide
            .with(context)
            .load(url)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(logoKinostoriesImage)
    }

    private var currentOriginalsUrl: String? = null
    fun setOriginalsUrl(url: String?) {
        if (currentOriginalsUrl == url) return
        currentOriginalsUrl = url

        Glide
            .with(context)
            .load(url)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(logoOriginalsImage)
    }

    /**
     * The stub is inflated only on the first call, and later calls return the stored view. If
     * there is no stub and no player_view, the !! throws.
     */
    fun getAndInitPlayerView(): PlayerView {
        if (playerView == null) {
            playerViewStub?.inflate()
            playerView = findViewById(R.id.player_view)
        }
        return playerView!!
    }

    fun setDescription(description: String?) {
        // An empty string is still shown as visible, and only null hides the view with GONE.
        if (description != null) {
            movieDescription.visibility = View.VISIBLE
            movieDescription.text = description
        } else {
            movieDescription.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        if (title != null) {
            movieTitle.visibility = View.VISIBLE
            movieTitle.text = title
        } else {
            movieTitle.visibility = View.GONE
        }
    }

    fun setInfo(info: String?) {
        if (info != null) {
            movieInfo.visibility = View.VISIBLE
            movieInfo.text = info
        } else {
            movieInfo.visibility = View.GONE
        }
    }

    /**
     * The setter assigns this before the load starts, so a FadeInPosterTarget created for an
     * earlier URL sees a mismatch and discards its result.
     */
    var currentPosterUrl: String? = null

    fun setPosterUrl(posterUrl: String) {
        // The repeat check comes before debounce, so the same URL again does not schedule another
        // load.
        if (currentPosterUrl == posterUrl) return
        currentPosterUrl = posterUrl
        // The load runs inside posterImage.debounce with 200L, and the block receives the target
        // view as it. It loads straight into posterImage, not through FadeInPosterTarget.
        posterImage.debounce(200L) {
            Glide
                .with(context)
                .load(posterUrl)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565)
                .apply(
                    RequestOptions().override(
                        resources.getDimensionPixelSize(R.dimen.variant2_poster_width),
                        resources.getDimensionPixelSize(R.dimen.variant2_poster_height),
                    )
                )
                .into(it)
        }
    }
}
