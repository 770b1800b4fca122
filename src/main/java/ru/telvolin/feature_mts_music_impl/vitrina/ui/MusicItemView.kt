/*
 * Renders one music shelf card: a cover image with a title and optional subtitle, inside a shimmer
 * placeholder. The constructor fixes the card size, title visibility and focus frame from the
 * shelf type, which never changes afterwards. setItemData fills the text and starts a Glide cover
 * load whose completion clears the background, stops the shimmer and reports load time. If no load
 * is started, the shimmer stops at once. onRowSelected dims the cover and sets text selection for
 * the card's row.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import atv.version.mts.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.ViewTarget
import com.facebook.shimmer.ShimmerFrameLayout
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Playlist
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfItem
import ru.telvolin.mtstv.core.perf_metrics.api.ImageLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.impl.PerformancePointVisorImpl
import ru.telvolin.mtstv.core.view_utils.GlideApp

internal class MusicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val shelfType: MusicShelf.Type = MusicShelf.Type.Unknown,
    private val pointVisor: PerformancePointVisor?
) : ShimmerFrameLayout(context, attrs, defStyleAttr), ItemInSelectableRow {

    private val thumb: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val scaleContainer: FrameLayout

    init {
        inflate(context, R.layout.item_vitrina_music, this)
        this.thumb = findViewById(R.id.thumb)
        this.title = findViewById(R.id.title)
        this.subtitle = findViewById(R.id.subtitle)
        this.scaleContainer = findViewById(R.id.scaleContainer)

        // Personal algorithmic playlist cards hide their title, so they take the shorter no-title
        // height; every other shelf type uses the height that leaves room for it.
        val width = resources.getDimensionPixelSize(R.dimen.music_item_width)
        val height = resources.getDimensionPixelSize(
            if (shelfType == MusicShelf.Type.PersonalAlgorithmicPlaylist) R.dimen.music_item_no_title_height else R.dimen.music_item_with_title_height
        )
        this.layoutParams = ViewGroup.MarginLayoutParams(width, height)

        if (shelfType == MusicShelf.Type.PersonalAlgorithmicPlaylist) {
            title.isVisible = false
        }

        if (shelfType == MusicShelf.Type.Artists) {
            scaleContainer.setBackgroundResource(R.drawable.music_vitrina_artist_focus_frame)
        }
        // Selection follows focus, except that a personal algorithmic playlist title stays
        // selected even without focus; onRowSelected writes the same flags, so whichever runs last
        // wins.
        setOnFocusChangeListener { _, hasFocus ->
            title.isSelected = hasFocus || shelfType == MusicShelf.Type.PersonalAlgorithmicPlaylist
            subtitle.isSelected = hasFocus
        }
    }

    fun setItemData(data: MusicShelfItem) {
        val musicItem = data.musicItem
        // Stays null when there is neither a cover url nor a playlist stub; the shimmer check at
        // the end relies on that.
        var glideRequest: ViewTarget<*, *>? =
            null

        if (shelfType == MusicShelf.Type.RecommendedBroadcast) {
            val spannableStringBuilder = SpannableStringBuilder()
            // The span covers only the appended prefix, so just that part uses the secondary
            // color, followed by a space and then the item title in the normal color.
            spannableStringBuilder.append(
                context.getString(R.string.music_item_in_style_text),
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.music_vitrina_secondary_text_color)),
                0
            )
            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(musicItem.title)
            title.text = SpannedString(spannableStringBuilder)
            title.maxLines = 2
            subtitle.isVisible = false
        } else if (shelfType == MusicShelf.Type.Album && musicItem is Album) {
            title.text = musicItem.title
            title.maxLines = 1
            subtitle.text = musicItem.artistName
            subtitle.isVisible = true
        } else {
            title.text = musicItem.title
            title.maxLines = 2
            subtitle.isVisible = false
        }

        with(thumb) {
            val requests = GlideApp.with(this)
            requests.clear(this)
            (if (musicItem.rawCoverUrl != null) {
                // the raw cover url is a template with a "%%" size placeholder and no scheme
                requests
                    .load(musicItem.rawCoverUrl?.let { "https://" + it.replace("%%", "300x300") })
            } else if (musicItem is Playlist) {
                // With no cover url, playlists fall back to the row's stub drawable; other items
                // produce null, which skips transform and into entirely.
                requests
                    .load(data.stubDrawableId)
            } else {
                null
            })?.transform(
                when (shelfType) {
                    // Artist covers are cropped to a circle; all other types get corners rounded
                    // by 5 dp converted to pixels.
                    MusicShelf.Type.Artists -> CircleCrop()
                    else -> RoundedCornersTransformation(
                        TypeConverter.dpToPixels(
                            5,
                            context
                        ), 0
                    )
                }
            )?.let { request ->
                val t = System.currentTimeMillis()
                glideRequest = request.doOnComplete {
                    // Elapsed time since the request was built: a start at 1000 ms and completion
                    // at 1350 ms gives 350 ms. It is reported only when the visor is the impl
                    // type.
                    val resTime = System.currentTimeMillis() - t
                    this.setBackgroundColor(resources.getColor(R.color.transparent, context.theme))
                    hideShimmer()
                    (pointVisor as? PerformancePointVisorImpl)?.tryHandlePoint(
                        ImageLoaded("yandex_music_card", resTime)
                    )
                }.into(this)
            }
        }
        // No cover was requested, so nothing else will stop the shimmer.
        if (glideRequest == null) {
            hideShimmer()
        }
    }

    /**
     * Unselected rows tint the cover with the alpha_dark color via SRC_ATOP; selecting the row
     * removes the filter.
     */
    override fun onRowSelected(isSelected: Boolean) {
        title.isSelected = isSelected
        subtitle.isSelected = isSelected
        if (isSelected) {
            thumb.colorFilter = null
        } else {
            thumb.setColorFilter(resources.getColor(R.color.alpha_dark, context.theme), PorterDuff.Mode.SRC_ATOP)
        }
    }

}
