/*
 * Shows one focusable video-on-demand card on a TV screen: a poster, an optional logo, and title,
 * status, progress and series views that are inflated from stubs only when first needed. bindData
 * builds the image requests and submits a PostTask to the executor it is given. The task builds
 * the status texts on the worker thread, then posts to viewHandler, which applies the images only
 * if the card still holds the same id and has not been cleared. Row dimming (setDimEffect), focus
 * and selection then decide the card's height, which metadata is visible, the dark shadow filter
 * and the focus scale. clearViews cancels pending work and resets every view, so the card can be
 * reused for a new item.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString

import atv.version.mts.R

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.facebook.shimmer.ShimmerFrameLayout

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.views.IDimmerForMetaView
import ru.telvolin.mtstv.core.view_utils.GlideRequest
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

import timber.log.Timber

import java.util.concurrent.TimeoutException
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull
import ru.telvolin.mtstv.core.view_utils.applyMainImageTransformations
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import com.bumptech.glide.request.RequestFutureTarget
import ru.telvolin.mtstv.core.view_utils.scale

/**
 * Each constructor parameter after context has a default except labelsColorScheme, so callers
 * always pass a color scheme. The class is open, and init calls initLayout and initViews, so
 * overrides of those run before a subclass's own property initializers.
 */
open class VodCardLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    protected val labelsColorScheme: PurchaseTypeLabelsColorScheme,
) : FrameLayout(context, attrs, defStyleAttr), IDimmerForMetaView, ClearViewCard, KoinComponent,
    View.OnFocusChangeListener {

    lateinit var frameLayout: ShimmerFrameLayout
    lateinit var poster: ImageView
    lateinit var logo: ImageView
    lateinit var scaleFrame: FrameLayout

    /**
     * Future of the PostTask most recently submitted for the current item; clearViews cancels it,
     * and a timeout retry replaces it.
     */
    private var currentFuture: Future<*>? = null
    /**
     * Written on the main thread and read from the worker inside PostTask.checkActual and
     * applyPostedBitmaps, so writes have to be visible across threads.
     */
    @Volatile
    private var data: VodData = VodData("")
    private var logoUrl: String = ""
    /**
     * While true, both setSelected and onFocusChange return early, so the focus scale stays as it
     * is.
     */
    var lockSelected: Boolean = false
    var isRowSelected: Boolean = true
    private var isHideMeta: Boolean = true
    internal var isMoreCard: Boolean = false
    private var isLargeTextShow: Boolean = false
    /**
     * Stays false from resetView until the posted image result is applied; until then
     * showDescription shows titlePlaceholder instead of the title and status.
     */
    protected var isPosterLoaded: Boolean = false
    private var delayBindParameters: VodCardDelayBindParameters? = null
    /**
     * Non-null only while a load for the current item may still be applied; applyPostedBitmaps
     * drops results once clearViews or a non-timeout failure sets it to null.
     */
    private var vodPostersExecutor: ExecutorService? = null
    private var mainImageRequest: GlideRequest<Drawable>? = null
    private var logoImageRequest: GlideRequest<Drawable>? = null
    /**
     * Bound to the looper of the constructing thread (the main looper if that thread has none), so
     * posted UI updates run where the view was built.
     */
    private val viewHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val res: CommonResourcesController by inject()
    private var imageFutures: List<Future<*>>? = null
    private var title: TextView? = null
    private var status: TextView? = null
    private var vodInfoLargeText: TextView? = null
    private var seriesHead: ImageView? = null
    private var progress: ProgressBar? = null
    /**
     * Status texts cached per selection state. They are cleared whenever data or its label
     * changes, so they are rebuilt from the new values.
     */
    private var statusSelectedText: SpannedString? = null
    private var statusUnselectedText: SpannedString? = null

    internal lateinit var titlePlaceholder: ImageView
    private var titleStub: ViewStub? = null
    private var statusStub: ViewStub? = null
    private var progressStub: ViewStub? = null
    private var vodInfoLargeTextStub: ViewStub? = null
    private var seriesHeadStub: ViewStub? = null

    init {
        // setLayoutParams takes the height first, so this sets the full card height and the full
        // card width.
        setLayoutParams(getCardFullHeight(), resources.getDimensionPixelOffset(R.dimen.vod_card_full_width))
        onFocusChangeListener = this
        isFocusable = true
        isFocusableInTouchMode = true
        initLayout()
        initViews()
        scaleFrame.background = res.getDrawable(scaleFrame, R.drawable.subscription_card_focus_stroke)
        titlePlaceholder.setImageDrawable(res.getDrawable(titlePlaceholder, R.drawable.ic_vod_placeholder_title))
        poster.setBackgroundColor(res.getColor(R.color.poster_stub_color))
    }

    /**
     * Returns an empty text when the value is -1 or the hour count falls outside the shown range,
     * which leaves the status line blank.
     */
    private fun getSubscriptionTimeRemaining(): SpannedString {
        return buildSpannedString {
            if (data.subscriptionTimeRemaining > -1) {
                // subscriptionTimeRemaining is an absolute end time in epoch milliseconds, not a
                // duration. For example, an end 5,400,000 ms after now gives 1 hour, because
                // integer division truncates. Only values from 0 to below 100 hours are shown, so
                // an end already past shows nothing.
                val hours = ((data.subscriptionTimeRemaining - System.currentTimeMillis()) / 3600000).toInt()
                if (hours in 0 until 100) {
                    val hoursRes = resources.getQuantityString(R.plurals.hours, hours, hours)
                    val remainText = resources.getQuantityText(R.plurals.remains, hours).toString()
                    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.MTS_TV_EMERALD))
                    val text = "$remainText $hoursRes"
                    append(text, colorSpan, 0)
                }
            }
        }
    }

    /**
     * Inflates the large text view once. The stub is then set to null, because a ViewStub cannot
     * be inflated a second time. Setting isLargeTextShow keeps handleShadow from clearing the dark
     * filter while this text is visible.
     */
    private fun setInfoLargeText(sequence: CharSequence) {
        if (vodInfoLargeText == null) {
            vodInfoLargeTextStub?.inflate()
            findViewById<TextView>(R.id.vodInfoLargeText).let {
                res.applyFont(it, R.font.mts_sans_ultra_wide, 13)
                vodInfoLargeText = it
            }
            vodInfoLargeTextStub = null
        }
        vodInfoLargeText?.show()
        vodInfoLargeText?.text = sequence
        showShadow()
        isLargeTextShow = true
    }

    /**
     * Called by the row. The flags are stored first, because showDescription, hideDescription and
     * handleShadow all read them.
     */
    override fun setDimEffect(isRowSelected: Boolean, isHideMeta: Boolean) {
        this.isRowSelected = isRowSelected
        this.isHideMeta = isHideMeta
        if (isRowSelected) {
            showDescription()
        } else {
            hideDescription(isHideMeta)
        }
        handleShadow()
    }

    /**
     * A full rebind happens only when the id changes or is blank. Otherwise only a label change is
     * applied, by dropping the cached status texts and refreshing the description, so a repeated
     * bind of the same item does not reload its images.
     */
    fun bindData(
        data: VodData,
        vodCardDelayBindParameters: VodCardDelayBindParameters,
        vodPostersExecutor: ThreadPoolExecutor,
    ) {
        this.vodPostersExecutor = vodPostersExecutor
        // resetView runs before data is assigned, because it replaces data with an empty VodData.
        if (this.data.id != data.id || data.id.isBlank()) {
            resetView()
            frameLayout.showShimmer()
            this.data = data
            delayBindParameters = vodCardDelayBindParameters
            // Adult content gets a stub poster unless parental control is off
            if (vodCardDelayBindParameters.ratingId == "21" && vodCardDelayBindParameters.parentControlRating != ParentControlRating.DISABLED) {
                mainImageRequest = context.getGlideOrNull()?.load(R.drawable.mature_content_poster)
            } else {
                setMainImage(vodCardDelayBindParameters.posterUrl)
            }
            // Only the first non-blank logo URL is used. It is resized to the poster logo
            // dimensions in pixels before loading.
            val url = vodCardDelayBindParameters.logos.firstOrNull { it.isNotBlank() }
            val logoUrlRes = if (url != null) {
                logoUrl = url
                val coverWidth = resources.getDimensionPixelSize(R.dimen.poster_logo_width)
                val coverHeight = resources.getDimensionPixelSize(R.dimen.poster_logo_height)
                ImageType.buildCustomSizeUrlFromPx(
                    x = coverWidth,
                    y = coverHeight,
                    url = logoUrl,
                )
            } else {
                null
            }
            logoImageRequest = if (logoUrlRes != null) {
                context.getGlideOrNull()
                    ?.load(logoUrlRes)
                    ?.signature(ObjectKey(logoUrlRes))
                    ?.applyMainImageTransformations(true, DiskCacheStrategy.AUTOMATIC)
            } else {
                null
            }
            // The main request is added before the logo request, so whenever both exist the poster
            // is at index 0 and the logo at index 1 of the results that postBitmap receives.
            val requests = mutableListOf<LoadImagesRunnable.GlideRequestParam>()
            val mainRequest = mainImageRequest?.let { LoadImagesRunnable.GlideRequestParam(5000L, it) }
            mainRequest?.let { requests.add(it) }
            val logoRequest = logoImageRequest?.let { LoadImagesRunnable.GlideRequestParam(600L, it) }
            logoRequest?.let { requests.add(it) }
            // With no requests, no task is submitted and the shimmer started above stays on until
            // the next bind.
            if (requests.isNotEmpty()) {
                currentFuture = vodPostersExecutor.submit(
                    PostTask(
                        this.data.id,
                        requests
                    )
                )
            }
            return
        }
        if (this.data.label != data.label) {
            this.data = data
            statusSelectedText = null
            statusUnselectedText = null
            setDescription()
        }
    }

    /**
     * Builds a request sized to the card's dimensions with fit-center scaling and a solid error
     * color. A null URL leaves mainImageRequest null (resetView cleared it) and clears the poster.
     */
    private fun setMainImage(url: String?) {
        url?.let {
            mainImageRequest = context.getGlideOrNull()
                ?.load(it)
                ?.apply(
                    RequestOptions().override(
                        resources.getDimensionPixelSize(R.dimen.vod_card_width),
                        resources.getDimensionPixelSize(R.dimen.vod_card_height),
                    ).downsample(DownsampleStrategy.FIT_CENTER)
                )
                ?.fitCenter()
                ?.error(R.color.MTS_TV_MARENGO)
                ?.applyMainImageTransformations(false, DiskCacheStrategy.AUTOMATIC)
                ?.priority(Priority.IMMEDIATE)
        } ?: run {
            poster.setImageDrawable(null)
        }
    }

    /**
     * Builds the star, rating, " /" and then either the label text or a play icon. Every color is
     * dimmed when not selected. For example, score "7.5" with PURCHASE while selected gives the
     * star icon, "7.5" in the rating color, " /", and the purchase label text in
     * colorLabelPurchase.
     */
    fun generateSpannableStatusText(
        data: VodData,
        selected: Boolean,
    ): SpannedString {
        return buildSpannedString {
            val rating = data.score
            val label = data.label
            var color: Int
            when (label) {
                LabelType.PURCHASE -> color = labelsColorScheme.colorLabelPurchase
                LabelType.SUBSCRIPTION -> color = labelsColorScheme.colorLabelSubscription
                LabelType.PREORDER -> color = labelsColorScheme.colorLabelPreorder
                else -> {
                    color = labelsColorScheme.colorLabelFree
                }
            }
            color = getColorWithFilter(color, selected)
            var ratingRes = R.drawable.ic_empty_rating
            // A score of "0.0" or blank shows only the empty-rating icon. A real score also uses
            // the empty-rating icon when not selected, but still shows its number.
            if (rating.isNotBlank() && rating != "0.0") {
                if (selected) {
                    ratingRes = R.drawable.ic_rating_star
                }
                append("*", ImageSpan(context, ratingRes), 0)
                append(" ")
                append(rating, ForegroundColorSpan(getColorWithFilter(res.getColor(R.color.vod_raiting), selected)), 0)
            } else {
                append("*", ImageSpan(context, R.drawable.ic_empty_rating), 0)
            }
            append(" /", ForegroundColorSpan(getColorWithFilter(res.getColor(R.color.MTS_TV_SLATE), selected)), 0)
            if (data.label != LabelType.PLAY) {
                append(" ")
                append(data.label.labelText, ForegroundColorSpan(color), 0)
            } else {
                ratingRes = if (selected) {
                    R.drawable.ic_play_purchase_label
                } else {
                    R.drawable.ic_play_purchase_label_dimm
                }
                append(">", ImageSpan(context, ratingRes), 0)
            }
        }
    }

    /**
     * Runs on the executor thread, so the status texts are built off the main thread. The views
     * are touched only inside the posted block.
     */
    private fun applyPostedBitmaps(
        poster: Drawable?,
        drawable: Drawable?,
        id: String,
    ) {
        if (Thread.currentThread().isInterrupted) return
        statusSelectedText = generateSpannableStatusText(data, true)
        statusUnselectedText = generateSpannableStatusText(data, false)
        viewHandler.post {
            // Drops a result that arrives after the card was rebound to another id or cleared, so
            // a slow load cannot put a stale poster on a reused card.
            if (id == data.id && vodPostersExecutor != null) {
                frameLayout.hideShimmer()
                if (title == null) {
                    titleStub?.inflate()
                    findViewById<TextView>(R.id.vod_title).let {
                        res.applyFont(it, R.font.mts_sans_regular, 16)
                        title = it
                    }
                    titleStub = null
                }
                if (status == null) {
                    statusStub?.inflate()
                    findViewById<TextView>(R.id.vod_status).let {
                        res.applyFont(it, R.font.mts_sans_regular, 13)
                        status = it
                    }
                    statusStub = null
                }
                // A null image leaves the view as resetView left it: an empty poster on its stub
                // background, or a hidden logo.
                if (poster != null) {
                    this.poster.setImageDrawable(poster)
                }
                if (drawable != null) {
                    logo.show()
                    logo.setImageDrawable(drawable)
                }
                isPosterLoaded = true
                handleShadow()
                if (isRowSelected) {
                    showDescription()
                } else {
                    hideDescription(isHideMeta)
                }
                setDescription()
            }
        }
    }

    /**
     * When the row is selected, the filters are cleared unless the large text is showing, which
     * keeps the card shaded. When the row is not selected, the shadow is always applied.
     */
    private fun handleShadow() {
        if (isRowSelected) {
            if (!isLargeTextShow) {
                poster.clearColorFilter()
                logo.clearColorFilter()
                progress?.progressDrawable = res.getDrawable(null, R.drawable.vod_card_progress_bar_drawable)
            }
        } else {
            showShadow()
        }
    }

    /**
     * Collapses the card to the unselected height for "more" cards or when meta is hidden.
     * Otherwise it shows the description, which restores the full height.
     */
    protected fun hideDescription(hideMeta: Boolean) {
        if (isMoreCard || hideMeta) {
            title?.hide(true)
            status?.hide(true)
            titlePlaceholder.hide(true)
            setLayoutParams(resources.getDimensionPixelOffset(R.dimen.vod_card_full_unselected_height))
        } else {
            showDescription()
        }
    }

    /**
     * Before the poster is loaded, a regular card shows the placeholder in place of the title and
     * status, while a "more" card leaves them untouched. Every path restores the full card height.
     */
    protected fun showDescription() {
        if (isPosterLoaded) {
            title?.show()
            status?.show()
            titlePlaceholder.hide(true)
        } else {
            if (!isMoreCard) {
                title?.hide(true)
                status?.hide(true)
                titlePlaceholder.show()
            }
        }
        setLayoutParams(getCardFullHeight())
        if (!isMoreCard)
            updateDescriptionVisibility()
    }

    fun setAlwaysUseSelectListener(enabled: Boolean) {}

    /**
     * Selection follows the same lock as focus. Deselecting resets the scale to 1, and selecting
     * enlarges the card through select.
     */
    override fun setSelected(selected: Boolean) {
        if (lockSelected) return
        super.setSelected(selected)
        if (selected) {
            select()
        } else {
            scaleFrame.isSelected = false
            scaleFrame.scale(1f)
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (lockSelected) return
        if (hasFocus) select()
        else {
            scaleFrame.isSelected = false
            scaleFrame.scale(1f)
        }
    }

    internal fun select() {
        scaleFrame.isSelected = true
        scaleFrame.scale(1.066f)
    }

    /**
     * Dims the title color when the row is not selected. Status text is set only after the poster
     * has loaded: MY_CONTENT cards show the remaining subscription hours, and others show the
     * cached status text for the current selection state, generating it on first use.
     */
    private fun updateDescriptionVisibility() {
        title?.setTextColor(getColorWithFilter(res.getColor(R.color.MTS_TV_WHITE), isRowSelected))
        if (isRowSelected && isPosterLoaded) {
            title?.show()
            status?.show()
            titlePlaceholder.hide(true)
        }
        if (isPosterLoaded) {
            when (data.type) {
                VodCardType.MY_CONTENT -> {
                    status?.text = getSubscriptionTimeRemaining()
                }

                else -> {
                    status?.let { statusView ->
                        val spannedString: SpannedString? = if (isRowSelected) {
                            statusSelectedText ?: generateSpannableStatusText(
                                data,
                                isRowSelected
                            ).also { statusSelectedText = it }
                        } else {
                            statusUnselectedText
                                ?: generateSpannableStatusText(data, isRowSelected).also {
                                    statusUnselectedText = it
                                }
                        }
                        statusView.text = spannedString
                    }
                }
            }
        }
    }

    /**
     * Progress comes from the delayed bind parameters, not from VodData.progress. A value of 96 or
     * more on a non-series item also shows the "watched" large text over the card.
     */
    fun setDescription() {
        title?.text = data.title
        val progressValue = delayBindParameters?.progress ?: 0
        if (progressValue > 0) {
            if (progress == null) {
                progressStub?.inflate()
                progress = findViewById(R.id.vodProgress)
                progressStub = null
            }
            progress?.show()
            progress?.setProgress(progressValue)
            if (progressValue >= 96 && !data.isSeries) {
                setInfoLargeText(resources.getString(R.string.watched))
            }
        }
        if (data.isSeries) {
            if (seriesHead == null) {
                seriesHeadStub?.inflate()
                seriesHead = findViewById(R.id.seriesHead)
                seriesHeadStub = null
            }
            seriesHead?.show()
        }
        updateDescriptionVisibility()
    }

    fun setRecycled(recycled: Boolean) {

    }


    /**
     * The order matters. Cancelling, nulling the executor and removing queued callbacks keep an
     * in-flight result from being applied after resetView has cleared the card.
     */
    override fun clearViews() {
        currentFuture?.cancel(true)
        currentFuture = null
        vodPostersExecutor = null
        viewHandler.removeCallbacksAndMessages(null)
        resetView()
    }

    /**
     * Inflates the card layout into this view; initViews looks up its ids, so it must run after
     * this.
     */
    @CallSuper
    protected open fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.card_vod_layout, this)
    }

    /**
     * Finds the always-present views and the stubs. The stubbed views themselves are looked up
     * only after their stubs are inflated.
     */
    @CallSuper
    protected open fun initViews() {
        frameLayout = findViewById(R.id.frameLayout)
        poster = findViewById(R.id.vodImage)
        logo = findViewById(R.id.brandImage)
        seriesHeadStub = findViewById(R.id.seriesHeadStub)
        titlePlaceholder = findViewById(R.id.vod_placeholder_title)
        titleStub = findViewById(R.id.vod_title_stub)
        statusStub = findViewById(R.id.vod_status_stub)
        scaleFrame = findViewById(R.id.scaleFrame)
        progressStub = findViewById(R.id.vodProgressStub)
        vodInfoLargeTextStub = findViewById(R.id.vodInfoLargeTextStub)
    }

    /** Sets the card's own size (keeping the params its row gave it); the width defaults to the full card width. */
    private fun setLayoutParams(height: Int, width: Int = resources.getDimensionPixelOffset(R.dimen.vod_card_full_width)) {
        layoutParams = layoutParams?.apply { this.width = width; this.height = height } ?: ViewGroup.LayoutParams(width, height)
    }

    /**
     * Open so subclasses can use a different full height; init and showDescription both size the
     * card with it.
     */
    protected open fun getCardFullHeight(): Int {
        return resources.getDimensionPixelOffset(R.dimen.vod_card_full_height)
    }

    /**
     * Darkens the poster and logo with a translucent color drawn over them, and switches the
     * progress bar to its shadow drawable.
     */
    private fun showShadow() {
        poster.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
        logo.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
        progress?.progressDrawable = res.getDrawable(null, R.drawable.vod_card_progress_bar_drawable_shadow)
    }

    /**
     * Returns the card to its empty state: hides and clears the optional views, forgets the image
     * requests and cached texts, and marks the row unselected. Finishing with hideDescription
     * either collapses the card or, when meta is shown, brings back the placeholder, because
     * isPosterLoaded is now false.
     */
    internal fun resetView() {
        seriesHead?.hide(true)
        logo.hide(true)
        logo.setImageDrawable(null)
        poster.setBackgroundResource(R.color.poster_stub_color)
        poster.setImageDrawable(null)
        progress?.hide(true)
        titlePlaceholder.hide(true)
        logoImageRequest = null
        mainImageRequest = null
        isRowSelected = false
        isLargeTextShow = false
        data = VodData("")
        statusSelectedText = null
        statusUnselectedText = null
        isMoreCard = false
        isPosterLoaded = false
        title?.setText("")
        status?.setText("")
        vodInfoLargeText?.setText("")
        vodInfoLargeText?.hide(true)
        hideDescription(isHideMeta)
    }

    /**
     * Carries the id the card held at submit time, so checkActual and applyPostedBitmaps can tell
     * whether the card still shows that item.
     */
    private inner class PostTask(
        private val id: String,
        reqs: List<LoadImagesRunnable.GlideRequestParam>,
    ) :
        LoadImagesRunnable(
            50L,
            reqs,
        ) {

        /**
         * The futures are kept in imageFutures. With one result, which image it is depends on
         * whichever request is null when the callback runs: no main request means it is the logo,
         * and no logo request means it is the poster.
         */
        override fun postBitmap(
            bitmaps: ArrayList<Drawable?>,
            futures: ArrayList<RequestFutureTarget<Drawable>>,
        ) {
            imageFutures = futures
            if (bitmaps.size <= 1 && mainImageRequest == null) {
                applyPostedBitmaps(null, bitmaps.getOrNull(0), id)
                return
            }
            if (bitmaps.size <= 1 && logoImageRequest == null) {
                applyPostedBitmaps(bitmaps.getOrNull(0), null, id)
                return
            }
            applyPostedBitmaps(bitmaps.getOrNull(0), bitmaps.getOrNull(1), id)
        }

        override fun checkActual(): Boolean {
            return data.id == id
        }

        /**
         * Interrupts and failures for an item the card no longer shows are ignored. Other errors
         * are logged, and the executor is set to null on the view thread, so nothing further is
         * applied for this bind.
         */
        override fun onFailure(e: Throwable?) {
            if (checkActual() && e !is InterruptedException) {
                if (e != null && e !is TimeoutException) {
                    Timber.tag("VodPool").e(e, "VodLoadFailed")
                    viewHandler.post { vodPostersExecutor = null }
                    return
                }
                // Timeouts are retried with a fresh task for the same requests
                currentFuture = vodPostersExecutor?.submit(PostTask(id, reqs))
            }
        }
    }

    /**
     * The default empty id is blank, so a card reset to this value always gets a full rebind on
     * its next bindData.
     */
    data class VodData(
        val title: String,
        val score: String = "0.0",
        val progress: Int = -1,
        val isSeries: Boolean = false,
        val type: VodCardType = VodCardType.NORMAL,
        val label: LabelType = LabelType.PLAY,
        val subscriptionTimeRemaining: Long = -1L,
        val id: String = "",
    )

    companion object {
        // Blends the color toward opaque black by half when not selected
        fun getColorWithFilter(color: Int, selected: Boolean): Int {
            var filterAlpha = if (selected) 0.0f else 0.5f
            if (filterAlpha > 1.0f) filterAlpha = 1.0f
            if (filterAlpha < 0.0f) filterAlpha = 0.0f
            val oneMinusAlpha = (1 - filterAlpha)
            val alpha: Int = (Color.alpha(color) * oneMinusAlpha + 255 * filterAlpha).toInt()
            val red: Int = (Color.red(color) * oneMinusAlpha).toInt()
            val green: Int = (Color.green(color) * oneMinusAlpha).toInt()
            val blue: Int = (Color.blue(color) * oneMinusAlpha).toInt()
            return Color.argb(alpha, red, green, blue)
        }
    }
}
