/*
 * A Leanback card that shows a banner poster loaded through Glide, fills in the title image,
 * description and info once the poster is ready, and on focus hands a bitmap of the poster to a
 * trailer player. Glide and the delayed attach both check their results against `banner.cacheKey`,
 * so a recycled card ignores results meant for an earlier banner. The shimmer's visibility is the
 * readiness flag: `attachToPlayer` waits while it shows and `LoadImageTarget` replays a waiting
 * attach after hiding it. Assign `banner` before calling `initView`, because a null `banner` never
 * matches the non-null key the target holds.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Trace
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.toBitmap
import androidx.leanback.widget.BaseCardView
import androidx.media3.ui.PlayerView

import atv.version.mts.R

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.facebook.shimmer.ShimmerFrameLayout

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode
import ru.telvolin.mtstv.core.view_utils.fadeIn
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull
import ru.telvolin.mtstv.core.view_utils.hide

import ru.telvolin.mtstv.core.rx_utils.applyIoToMainSchedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.views.ISelectedView
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTracker
import ru.telvolin.mtstv.core.view_utils.GlideRequest

class BannerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, ISelectedView, KoinComponent {

    /**
     * Resolved from Koin on first use, and the init block uses it, so it is already resolved when
     * construction finishes.
     */
    private val res: CommonResourcesController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CommonResourcesController>()
    }

    internal lateinit var shimmer: ShimmerFrameLayout
    private lateinit var imageView: ImageView
    private lateinit var bannerShadow: ImageView
    private lateinit var titleImageView: ImageView
    private lateinit var descriptionText: TextView
    private lateinit var infoText: TextView
    private lateinit var unselectedShadow: View
    /**
     * This is the pixel bottom margin that `increaseMetaInformation` puts back on the description;
     * the float dimension is truncated by `toInt`.
     */
    private val descriptionMarginBottom =
        resources.getDimension(R.dimen.banner_description_margin_bottom).toInt()

    var trailerStartListener: (() -> Unit)? = null

    var trailerStopListener: (() -> Unit)? = null

    var trailerEndListener: (() -> Unit)? = null

    /**
     * It is cancelled before `increaseMetaInformation` resets scales and margins, so it cannot
     * overwrite the restored values.
     */
    @JvmField
    var minimizeMetaAnimator: ValueAnimator? = null

    var trailerPlayer: BannerTrailerPlayer? = null

    /**
     * While this is non-null, a player view is shown. `hidePlayer` clears it only when the fade
     * ends, so it stays non-null during the fade.
     */
    @JvmField
    var playerView: PlayerView? = null

    /**
     * `LoadImageTarget` and the delayed attach compare their captured key with this field's
     * current `cacheKey` and drop anything that no longer matches.
     */
    @JvmField
    var banner: BannerModel? = null

    private lateinit var playerContainer: ViewGroup

    /**
     * This tracker fires once: the next `onDraw` reports it and then clears it.
     */
    @JvmField
    var drawTracker: LoadTracker? = null

    var initViewDebounce: Disposable? = null
    /**
     * It is replaced on every attach and disposed on focus loss and in `clearResources`, so at
     * most one delayed attach is pending.
     */
    var initPlayerDebounce: Disposable? = null
    /**
     * Nothing shown resets this flag, so the shadow drawable is set only on the first poster load
     * for this view instance.
     */
    private var isShadowLoaded = false
    /**
     * Records a focus-triggered attach that arrived while the shimmer was visible; the image
     * target replays it after hiding the shimmer.
     */
    private var isAttachPlayer = false

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The card is its own focus listener, so focus changes drive the trailer start and stop.
        onFocusChangeListener = this

        Trace.beginSection("BannerCardView LayoutInflater")
        LayoutInflater.from(context).inflate(R.layout.view_banner_card, this, true)
        val cardView = findViewById<View>(R.id.card_view)
        shimmer = findViewById(R.id.banner_shimmer)
        imageView = findViewById(R.id.banner_image)
        bannerShadow = findViewById(R.id.banner_shadow)
        titleImageView = findViewById(R.id.title_image)
        descriptionText = findViewById(R.id.description_text)
        infoText = findViewById(R.id.info_text)
        // With the pivot at x = 0, scaling the info text keeps its left edge fixed.
        infoText.pivotX = 0f
        unselectedShadow = findViewById(R.id.unselected_card_shadow)
        playerContainer = findViewById(R.id.player_container)

        cardView.background = res.getDrawable(cardView, R.drawable.background_banner_card)
        shimmer.background = res.getDrawable(shimmer, R.drawable.background_loading_item)
        // This is the unfocused, unselected look, the same colour the `else` branch of
        // `setSelection` uses.
        unselectedShadow.setBackgroundColor(res.getColor(R.color.sooty_shadow))
        Trace.endSection()

        // The card is a ViewGroup, so without this `onDraw` is skipped and `drawTracker` would
        // never report.
        setWillNotDraw(false)
    }

    class LoadImageTarget(
        private val imageLoadTracker: LoadTracker?,
        private val view: BannerCardView,
        private val cacheKey: String?
    ) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // The tracker is notified even when the result turns out stale below.
            imageLoadTracker?.onLoad(view)
            val request = view.banner?.cacheKey
            // If the card asked for key "a" and was then rebound to key "b", the drawable for "a"
            // arrives, fails this check, and is dropped.
            if (cacheKey == request) {
                if (!view.isShadowLoaded) {
                    view.isShadowLoaded = true
                    view.bannerShadow.setImageDrawable(
                        view.res.getDrawable(
                            view.bannerShadow,
                            R.drawable.banner_shadow
                        )
                    )
                }
                view.imageView.setImageDrawable(resource)
                // Hiding the shimmer marks the card as ready, which lets `attachToPlayer`
                // continue.
                view.shimmer.hideShimmer()
                view.shimmer.hide(true)
                // The metadata comes from the banner bound at arrival time; its key was just
                // checked.
                view.banner?.let { banner ->
                    view.setTitleImageUrl(banner.titleImageUrl)
                    view.setDescription(banner.description)
                    view.setInfo(banner.info)
                }
                if (view.isAttachPlayer) view.attachToPlayer()
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
        /**
         * On failure the shimmer stays visible, so any attach request keeps being deferred.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            imageLoadTracker?.onLoad(view)
        }
    }

    /**
     * A null URL removes the title image from layout. A non-null URL makes it visible even if no
     * Glide instance is available.
     */
    fun setTitleImageUrl(titleImageUrl: String?) {
        titleImageUrl?.let {
            titleImageView.visibility = View.VISIBLE
            getGlideOrNull(context)?.load(it)?.format(DecodeFormat.PREFER_ARGB_8888)
                ?.into(titleImageView)
        } ?: run {
            titleImageView.visibility = View.GONE
        }
    }

    fun attachToPlayer() {
        banner?.let { banner ->
            if (banner.playVideo) {
                if (shimmer.visibility == View.VISIBLE) {
                    isAttachPlayer = true
                    return@let // if view not ready wait
                }
                // The key is captured so that a card rebound during the 100 ms delay does not
                // attach the old banner's trailer.
                val request = banner.cacheKey
                initPlayerDebounce?.dispose()
                // The current poster drawable is turned into a bitmap for the player. Any error in
                // the chain goes to the empty error consumer, and nothing is attached.
                initPlayerDebounce = Single
                    .fromCallable { imageView.drawable.toBitmap() }
                    .delay(
                        100L,
                        TimeUnit.MILLISECONDS
                    )
                    .applyIoToMainSchedulers()
                    .subscribe(
                        { image ->
                            if (request == this.banner?.cacheKey) trailerPlayer?.attachToView(
                                this@BannerCardView,
                                image
                            ) {
                                // Each time the player calls back while a player view exists, the
                                // card returns to the poster and full-size metadata.
                                if (playerView != null) {
                                    hidePlayer()
                                    increaseMetaInformation()
                                }
                            }
                        },
                        {
                        }
                    )
            }
        }
    }

    /**
     * Clears content for reuse but leaves `banner` and `isShadowLoaded` as they are.
     */
    fun clearResources() {
        initViewDebounce?.dispose()
        imageView.setImageDrawable(null)
        titleImageView.setImageDrawable(null)
        descriptionText.text = ""
        infoText.text = ""
        isAttachPlayer = false
        initPlayerDebounce?.dispose()
        if (playerView != null) {
            hidePlayer()
            increaseMetaInformation()
            playerView?.let {
                trailerPlayer?.player?.detachView(it)
            }
        }
    }

    /**
     * The removal is deferred to the fade's end action, so the poster fades in over the player
     * before the player is dropped.
     */
    fun hidePlayer() {
        // bring the poster image back; the player is dropped once the fade ends
        imageView.fadeIn(endAction = {
            playerContainer.removeView(playerView)
            playerView = null
        })
    }

    fun increaseMetaInformation() {
        // Cancelling first stops a running minimize animation from overwriting the values set
        // below.
        minimizeMetaAnimator?.cancel()
        titleImageView.scaleX = 1f
        titleImageView.scaleY = 1f
        (descriptionText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                it.leftMargin,
                it.topMargin,
                it.rightMargin,
                descriptionMarginBottom
            )
            // The margins are changed in place, so a layout pass must be requested for them to
            // apply.
            descriptionText.requestLayout()
        }
        descriptionText.alpha = 1f
        infoText.scaleY = 1f
        infoText.scaleX = 1f
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        //todo по хорошему бы тут проверку делать, есть ли экран и тогда уже рисовать
        if (hasFocus) {
            attachToPlayer()
            unselectedShadow.setBackgroundColor(res.getColor(R.color.transparent))
        } else {
            // Clearing this stops a poster that arrives late from starting a trailer on an
            // unfocused card.
            isAttachPlayer = false
            initPlayerDebounce?.dispose()
            hidePlayer()
            increaseMetaInformation()
            trailerPlayer?.player?.stop()
            unselectedShadow.setBackgroundColor(res.getColor(R.color.faint_shadow))
        }
    }

    /**
     * A null value hides the text with GONE, so it takes no space; `setInfo` follows the same
     * rule.
     */
    fun setDescription(description: String?) {
        description?.let {
            descriptionText.visibility = View.VISIBLE
            descriptionText.text = it
        } ?: run {
            descriptionText.visibility = View.GONE
        }
    }

    fun setInfo(info: String?) {
        info?.let {
            infoText.visibility = View.VISIBLE
            infoText.text = it
        } ?: run {
            infoText.visibility = View.GONE
        }
    }

    /**
     * `request` is what is loaded, and `imageUrl` serves only as the cache signature; `initView`
     * passes the model's image URL and `cacheKey` respectively. A null signature becomes an empty
     * key, and the decode size is fixed by the two trailer-banner dimensions.
     */
    fun getImageRequest(request: String?, imageUrl: String?): GlideRequest<*>? {
        return getGlideOrNull(context)
            ?.load(request)
            ?.diskCacheStrategy(DiskCacheStrategy.ALL)
            ?.skipMemoryCache(false)
            ?.apply(
                RequestOptions().override(
                    resources.getDimensionPixelSize(R.dimen.banners_with_trailer_width),
                    resources.getDimensionPixelSize(R.dimen.banners_with_trailer_height)
                )
            )
            ?.fitCenter()
            ?.signature(ObjectKey(imageUrl.orEmpty()))
            ?.placeholder(R.drawable.ic_playbill_placeholder_new)
    }

    /** Loads the poster of [model]; title, description and info follow once it is shown. */
    fun initView(model: BannerModel, imageLoadTracker: LoadTracker?) {
        // The cast is needed because `getImageRequest` returns a wildcard request type.
        @Suppress("UNCHECKED_CAST")
        (getImageRequest(model.imageUrl, model.cacheKey) as GlideRequest<Drawable>?)
            ?.into(LoadImageTarget(imageLoadTracker, this, model.cacheKey))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTracker?.onLoad(this)
        drawTracker = null
    }

    /**
     * Focused and selected clears the shadow, focused and unselected leaves it unchanged,
     * unfocused and selected gets the faint shadow, and anything else gets the sooty shadow.
     */
    override fun setSelection(selected: Boolean) {
        when {
            isFocused && selected -> R.color.transparent
            isFocused && !selected -> return
            !isFocused && selected -> R.color.faint_shadow
            else -> R.color.sooty_shadow
        }.let {
            unselectedShadow.setBackgroundColor(res.getColor(it))
        }
    }

    /**
     * `cacheKey` ties async results to a banner. `initView` uses it as the Glide signature, so the
     * same image URL under different keys is cached separately.
     */
    data class BannerModel(
        val imageUrl: String?,
        val cacheKey: String, //could be not only imageUrl
        val titleImageUrl: String?,
        val description: String?,
        val info: String?,
        val playVideo: Boolean
    )
}
