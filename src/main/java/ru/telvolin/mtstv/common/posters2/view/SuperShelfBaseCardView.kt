/*
 * Shows one super-shelf item as a Leanback card with a main image and an optional overlay, and
 * loads both off the UI thread. delayBind waits for layout, then builds Glide requests sized to
 * the image view and submits a PostTask to the injected executor. The task returns drawables
 * through postBitmap, which applies them on the UI thread. The bound data and its gid are the
 * shared state: clearViews nulls them and cancels the pending future, and every task result is
 * checked against the current gid so a recycled card drops stale images. Focus scales the frame by
 * factors from subclasses, and selection toggles a dark color filter.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeoutException
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.applyMainImageTransformations
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView
import ru.telvolin.mtstv.huawei.api.data.entity.tv.SuperShelfModel
import timber.log.Timber
import com.bumptech.glide.request.RequestFutureTarget

/**
 * Subclasses pass a layout that must contain frameLayout, mainImageView and scaleFrame;
 * overlayImageView may be absent, which leaves overlay null.
 */
abstract class SuperShelfBaseCardView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
    @LayoutRes layoutId: Int,
    val executorService: ExecutorService
) : BaseCardView(context, set, defStyle), IDimmerView, ClearViewCard, KoinComponent, View.OnFocusChangeListener {

    /**
     * Resolved lazily from Koin, but init already reads it, so it is fetched while the card is
     * being constructed.
     */
    private val res: CommonResourcesController by lazy { getKoin().get() }

    lateinit var frameLayout: ShimmerFrameLayout
    lateinit var image: NotCrashableImageView
    var alwaysUseSelectListener = false
    val scaleFrame: View
    val overlay: NotCrashableImageView?
    var imageFutures: List<*>? = null
    /**
     * Future of the latest submitted PostTask; clearViews cancels it with interruption.
     */
    var currentFuture: Future<*>? = null
    /**
     * The item currently bound; background tasks compare its gid with the gid they captured to
     * decide whether their results still apply.
     */
    var data: SuperShelfModel? = null

    init {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true)
        this.frameLayout = findViewById(R.id.frameLayout)
        this.image = findViewById(R.id.mainImageView)
        this.scaleFrame = findViewById(R.id.scaleFrame)
        // The stub color stays visible behind the image until a drawable arrives.
        this.image.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        this.scaleFrame.background = res.getDrawable(scaleFrame, R.drawable.subscription_card_focus_stroke)
        // Routes focus to the card's own onFocusChange so the subclass scale factors are used.
        setOnFocusChangeListener { v, hasFocus -> onFocusChange(v, hasFocus) }
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.overlay = findViewById(R.id.overlayImageView)
    }

    /**
     * Puts the card into an unbound state. data is nulled so in-flight tasks fail their gid check,
     * the images and stub background are reset, the dark filter is reapplied, and the pending load
     * is cancelled.
     */
    final override fun clearViews() {
        this.data = null
        this.image.clearColorFilter()
        this.image.setImageDrawable(null)
        this.image.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        this.overlay?.setImageBitmap(null)
        this.image.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
        this.currentFuture?.cancel(true)
        this.currentFuture = null
    }

    /**
     * Rebinding an item with the same gid does nothing, so loaded images survive; a new gid clears
     * the card, shows the shimmer and schedules the load.
     */
    final fun delayBind(superShelfModel: SuperShelfModel) {
        if (superShelfModel.gid != this.data?.gid) {
            clearViews()
            frameLayout.showShimmer()
            this.data = superShelfModel
            // Image sizes are only known once the card has been laid out
            doOnLayout {
                // A reference check: if another item was bound before this layout callback ran,
                // the callback exits without loading.
                if (this.data !== superShelfModel) return@doOnLayout
                val mainCustomUrl = ImageType.buildCustomSizeUrlFromPx(this.image.width, this.image.height, superShelfModel.iconUrl)
                val overlayUrl = superShelfModel.backgroundUrl
                val width = this.image.width
                val height = this.image.height
                val strategy = DiskCacheStrategy.AUTOMATIC
                setMainImage(mainCustomUrl, overlayUrl, width, height, strategy)
            }
        }
    }

    /**
     * Does nothing if getGlideOrNull returns null, which leaves the shimmer running. The main
     * request is always added before the overlay request, and PostTask relies on that order
     * through noMain. If both URLs are null, an empty task is still submitted.
     */
    private fun setMainImage(mainCustomUrl: String?, overlayUrl: String?, width: Int, height: Int, strategy: DiskCacheStrategy) {
        this.context.getGlideOrNull()?.let { glide ->
            val glideList = mutableListOf<LoadImagesRunnable.GlideRequestParam>()

            if (mainCustomUrl != null) {
                glideList.add(getGlideRequest(glide, mainCustomUrl, strategy, width, height))
            }

            if (overlayUrl != null) {
                glideList.add(getGlideRequest(glide, overlayUrl, strategy, width, height))
            }

            // The gid is captured now; later results are compared against it.
            val futureTask = PostTask(this, this.data?.gid, glideList)
            futureTask.noMain = mainCustomUrl == null
            this.currentFuture = this.executorService.submit(futureTask)
        }
    }

    /**
     * The frame and overlay are scaled together. For example, a 300 px frame at the default 1.066
     * becomes about 320 px, and losing focus restores 1.0.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            this.scaleFrame.isSelected = true
            val selectedScaleX: Float = scaleSelectedWidth()
            val selectedScaleY: Float = scaleSelectedHeight()
            this.scaleFrame.scaleX = selectedScaleX
            this.scaleFrame.scaleY = selectedScaleY
            overlay?.scaleX = selectedScaleX
            overlay?.scaleY = selectedScaleY
        } else {
            this.scaleFrame.isSelected = false
            this.scaleFrame.scaleX = 1.0f
            this.scaleFrame.scaleY = 1.0f
            overlay?.scaleX = 1.0f
            overlay?.scaleY = 1.0f
        }
    }

    /**
     * true removes the filter; false lays the alpha_dark color over the image with SRC_ATOP.
     */
    override fun setDimEffect(dim: Boolean) {
        if (dim) {
            image.clearColorFilter()
        } else {
            image.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * With alwaysUseSelectListener set, the filter follows selection in both directions. Otherwise
     * selecting only removes the filter, and deselecting leaves it unchanged.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (alwaysUseSelectListener) {
            setDimEffect(selected)
        } else if (!alwaysUseSelectListener && selected) {
            setDimEffect(true)
        }
    }

    open fun scaleSelectedWidth(): Float = 1.066f
    open fun scaleSelectedHeight(): Float = 1.066f

    /**
     * Loads the requests for one card and one captured gid.
     */
    class PostTask(
        private val cardView: SuperShelfBaseCardView,
        private val gid: String?,
        requestList: List<LoadImagesRunnable.GlideRequestParam>
    ) : LoadImagesRunnable(50L, requestList) {

        /**
         * Set when no main image was requested, so the overlay result sits at position 0.
         */
        var noMain = false

        /**
         * A non-timeout error is only logged. A null error or a TimeoutException starts a fresh
         * task with the same gid, reqs and noMain, so every timeout triggers another attempt.
         */
        override fun onFailure(t: Throwable?) {
            if (t != null && t !is TimeoutException) {
                Timber.tag("ChannelPool").e(t, "ChannelPosterLoadFailed")
            } else {
                cardView.executorService.execute(
                    PostTask(cardView, gid, reqs).also { it.noMain = noMain }
                )
            }
        }

        /**
         * Results follow request order: with both URLs the list is [main, overlay]; with noMain it
         * is [overlay]. getOrNull turns a missing slot into null, so a main-only list gives a null
         * overlay.
         */
        override fun postBitmap(bitmaps: ArrayList<Drawable?>, futures: ArrayList<RequestFutureTarget<Drawable>>) {
            cardView.imageFutures = futures
            val mainDrawable = if (noMain) null else bitmaps.getOrNull(0)
            val overlayDrawable = bitmaps.getOrNull(if (noMain) 0 else 1)
            // Drawables are applied only if the card still shows the same item
            cardView.post {
                if (gid == cardView.data?.gid) {
                    cardView.frameLayout.hideShimmer()
                    cardView.image.setImageDrawable(mainDrawable)
                    cardView.overlay?.setImageDrawable(overlayDrawable)
                }
            }
        }

        /**
         * Stays true only while the card is still bound to the gid this task was created for.
         */
        override fun checkActual(): Boolean {
            return gid == cardView.data?.gid
        }
    }

    companion object {

        /**
         * Used for both the main and the overlay request, so both are decoded to the main image
         * view's pixel size, fit-centered and loaded at immediate priority.
         */
        fun getGlideRequest(glide: GlideRequests, url: String, strategy: DiskCacheStrategy, width: Int, height: Int): LoadImagesRunnable.GlideRequestParam {
            return LoadImagesRunnable.GlideRequestParam(
                5000L,
                glide.load(url)
                    .applyMainImageTransformations(false, strategy)
                    .apply(RequestOptions().override(width, height).downsample(DownsampleStrategy.FIT_CENTER))
                    .priority(Priority.IMMEDIATE)
            )
        }

    }

}
