/*
 * A leanback card that shows one TV program with a poster, a channel logo, a title, a time line
 * and a progress bar. delayBind stores the program, starts the shimmer, builds Glide requests for
 * the poster and logo, and submits a PostTask to the injected executor. The task loads the images
 * off the main thread and posts them back through updatePosterViews, which drops any result whose
 * program name no longer matches data. setDimEffect switches between a bright look with progress
 * and a darkened look, and clearViews resets the card and cancels the pending task. The text block
 * and progress bar are inflated from ViewStubs the first time they are needed.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable.GlideRequestParam
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PlaybillCardDelayBindParameters
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.GlideApp
import ru.telvolin.mtstv.core.view_utils.GlideRequest
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.applyMainImageTransformations
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.scale
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvProgramModel
import ru.telvolin.mtstv.huawei.api.utils.Utils

import timber.log.Timber
import com.bumptech.glide.request.RequestFutureTarget

/**
 * The executor has no default, so every constructor overload still needs it. It runs each
 * image-loading PostTask and every resubmission from onFailure.
 */
class PlaybillCardLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val playbillPostersExecutor: ExecutorService

) : BaseCardView(context, attrs, defStyleAttr), ClearViewCard, IDimmerView, KoinComponent,
    View.OnFocusChangeListener {
    /**
     * Resolved lazily through Koin on first use and used for most colors and drawables on this
     * card.
     */
    private val res: CommonResourcesController by inject()

    // Icon shown next to the time of programs that have not started yet
    private val watchDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(context, R.drawable.ic_watch_later)
    }

    private val frameLayout: ShimmerFrameLayout
    private val scaleFrame: ViewGroup
    private val mainImageView: ImageView
    private val posterShimmer: ShimmerFrameLayout
    private val logoImageView: ImageView

    /**
     * Stays null until setDimEffect first needs a positive progress value. The stub is then
     * inflated and set to null, so it is inflated at most once.
     */
    @JvmField
    var progressBar: ProgressBar? = null
    private var progressBarStub: ViewStub?

    @JvmField
    var titleText: TextView? = null
    var timeText: TextView? = null
    /**
     * Its children carry loading backgrounds. It is shown instead of the title while a selected
     * card has no title text yet.
     */
    private val titlePlaceholder: ViewGroup

    @JvmField
    var textLayout: FrameLayout? = null
    private var textLayoutStub: ViewStub?

    var alwaysUseSelectListener = false

    /**
     * The bound program. Its name is the key that PostTask.checkActual and updatePosterViews
     * compare, so two programs with the same name count as the same binding.
     */
    @JvmField
    var data: TvProgramModel? = null
    var mainImageRequest: GlideRequest<Drawable>? = null
    var logoImageRequest: GlideRequest<Drawable>? = null

    /**
     * Kept so clearViews can cancel the in-flight PostTask when the card is reused.
     */
    var currentFuture: Future<*>? = null
    var imageFutures: List<Future<*>>? = null

    /**
     * Starts true, is cleared by clearViews and is updated on every setDimEffect call;
     * updatePosterViews reads it to decide whether text is revealed.
     */
    @JvmField
    var isRowSelected = true

    init {
        inflate(context, R.layout.card_playbill_layout, this)
        // Fixes the card size from dimensions instead of relying on the parent's layout params.
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.horizontal_rect_card_layout_width),
            resources.getDimensionPixelOffset(R.dimen.horizontal_rect_card_layout_height),
        )
        frameLayout = findViewById(R.id.frameLayout)
        scaleFrame = findViewById(R.id.scaleFrame)
        mainImageView = findViewById(R.id.playbillImage)
        posterShimmer = findViewById(R.id.playbillImageShimmer)
        logoImageView = findViewById(R.id.playbillLogo)
        progressBarStub = findViewById(R.id.playbillProgressStub)
        titlePlaceholder = findViewById(R.id.playbillTitleHolder)
        textLayoutStub = findViewById(R.id.playbillTitleLayoutStub)

        mainImageView.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        scaleFrame.background = res.getDrawable(null, R.drawable.subscription_card_focus_stroke)
        // Each placeholder child gets the loading background; a null child throws immediately.
        for (i in 0 until titlePlaceholder.childCount) {
            val child = titlePlaceholder.getChildAt(i) ?: throw IndexOutOfBoundsException()
            child.background = res.getDrawable(titlePlaceholder, R.drawable.background_loading_item)
        }

        onFocusChangeListener = this
        isFocusable = true
        isFocusableInTouchMode = true
        // Leaves a new card with no images and with the logo and placeholder hidden until a
        // program is bound.
        resetImages()
    }

    /**
     * Null when no program is bound, and updatePosterViews then leaves the time text unchanged.
     * Bookmarks get a remaining-time text. Otherwise, an epg with a zero start or end that is not
     * in the future shows the whole day. A live program already started shows its start and end
     * clock times. A future start gives getDateString, then " в ", then the clock time, and any
     * other program adds a comma before " в ".
     */
    private val timeInterval: String?
        get() {
            return data?.let {
                if (it.isBookmark)
                    timeIntervalForBookmark
                else {
                    val isFuture = it.startTime > System.currentTimeMillis()
                    val isEmptyEpg = it.startTime == 0L || it.endTime == 0L
                    when {
                        isEmptyEpg && it.isBookmark -> ""
                        isEmptyEpg && !isFuture -> "00:00 - 23:59"
                        it.isLive && !isFuture -> Utils.getTime(it.startTime) + " - " + Utils.getTime(it.endTime)
                        isFuture -> getDateString(it.startTime) + " в " + Utils.getTime(it.startTime)
                        else -> getDateString(it.startTime) + ", в " + Utils.getTime(it.startTime)
                    }
                }
            }
        }

    /**
     * Remaining time is the duration (end minus start) minus bookmarkTime, in whole minutes, split
     * into hours and minutes. For example, 90 min minus 20 min gives 70, so 1 hour and 10 minutes,
     * and both plural strings follow "Еще". A remainder of zero or less, or a missing endTime or
     * bookmarkTime, gives an empty string.
     */
    private val timeIntervalForBookmark: String
        get() {
            val progress = data?.endTime?.let { endTime -> endTime - data!!.startTime }
            val bookmarkTime = data?.bookmarkTime
            val minutesDiff = if (bookmarkTime != null && progress != null) {
                TimeUnit.MILLISECONDS.toMinutes(progress - bookmarkTime)
            } else null
            val hours: Int? = minutesDiff?.let { (it / 60).toInt() }
            val minutes: Int? = minutesDiff?.let { (it % 60).toInt() }
            val hourText: String? = hours?.let { context.resources.getQuantityString(R.plurals.hours, it, it) }
            val minuteText: String? = minutes?.let { context.resources.getQuantityString(R.plurals.epg_minutes, it, it) }

            return when {
                hours != null && minutes != null -> {
                    when {
                        hours > 0 && minutes > 0 -> "Еще $hourText $minuteText"
                        hours > 0 && minutes == 0 -> "Еще $hourText"
                        hours == 0 && minutes > 0 -> "Еще $minuteText"
                        else -> ""
                    }
                }
                else -> ""
            }
        }

    /**
     * Bound to this card instance. name is the program name at the moment the task is built and is
     * what ties the result back to the binding.
     */
    inner class PostTask(
        val name: String,
        reqs: List<GlideRequestParam>
    ) : LoadImagesRunnable(50, reqs) {
        /**
         * True only while the card is still bound to a program with the same name.
         */
        override fun checkActual(): Boolean {
            return data?.name == name
        }

        /**
         * A null throwable or a TimeoutException submits a fresh PostTask with the same name and
         * requests. Any other error is only logged.
         */
        override fun onFailure(throwable: Throwable?) {
            if (throwable != null && throwable !is TimeoutException) {
                Timber.tag("PlaybillPool").e(throwable, "PlaybillLoadFailed")
            } else {
                playbillPostersExecutor.execute(PostTask(name, reqs))
            }
        }

        /**
         * The request order from setDelayPosterImages is relied on here: with two requests, index
         * 0 is the poster and index 1 the logo. With no requests, both are null and
         * updatePosterViews still fills in the text.
         */
        override fun postBitmap(bitmaps: ArrayList<Drawable?>, futures: ArrayList<RequestFutureTarget<Drawable>>) {
            imageFutures = futures
            if (reqs.size != 1) {
                val poster = bitmaps.getOrNull(0)
                val logo = bitmaps.getOrNull(1)
                // Posted because the loader runs on an executor thread, while the views may only
                // be touched on the main thread.
                this@PlaybillCardLayoutView.post { updatePosterViews(name, poster, logo) }
            } else {
                // A single loaded image is shown as the channel logo
                val bitmap = bitmaps.getOrNull(0)
                this@PlaybillCardLayoutView.post { updatePosterViews(name, null, bitmap) }
            }
        }
    }

    /**
     * Binding the same program name again does nothing, so repeated binds do not restart loading.
     * startShimmer runs before data is replaced because it calls clearViews, which sets data to
     * null and cancels the previous task.
     */
    fun delayBind(delayBindParameters: PlaybillCardDelayBindParameters) {
        if (data?.name != delayBindParameters.data.name) {
            startShimmer()
            this.data = delayBindParameters.data
            setDelayPosterImages(delayBindParameters)
        }
    }

    /**
     * The logo request is built first. A rating of "21" with parental control not DISABLED swaps
     * the poster for the mature-content drawable, but it is queued only when the poster URL is not
     * blank. The "loading" URL keeps the poster shimmer running and builds no request. Any other
     * URL is resized to the card poster dimensions with FIT_CENTER downsampling and IMMEDIATE
     * priority.
     */
    private fun setDelayPosterImages(parameters: PlaybillCardDelayBindParameters) {
        loadLogo(parameters.channelLogoUrl)

        val imageUrl = parameters.posterUrl
        val needLoading = imageUrl != null && imageUrl.isNotBlank()

        if (parameters.ratingId == "21" && parameters.parentControlRating != ParentControlRating.DISABLED) {
            mainImageRequest = context.getGlideOrNull()
                ?.load(R.drawable.mature_content_poster)
        } else if (needLoading) {
            when (imageUrl) {
                "loading" -> {
                    mainImageRequest = null
                    posterShimmer.startShimmer()
                }
                else -> {
                    val diskCacheStrategy = DiskCacheStrategy.AUTOMATIC
                    val requestBuilder: GlideRequests? = context.getGlideOrNull()

                    mainImageRequest = requestBuilder?.load(imageUrl)?.let {
                        it.applyMainImageTransformations(true, diskCacheStrategy)
                            ?.apply(
                                RequestOptions()
                                    .override(
                                        resources.getDimensionPixelSize(R.dimen.horizontal_rect_card_poster_width),
                                        resources.getDimensionPixelSize(R.dimen.horizontal_rect_card_poster_height)
                                    )
                                    .downsample(DownsampleStrategy.FIT_CENTER)
                            )?.priority(Priority.IMMEDIATE)
                    }
                }
            }
        }

        // The poster is added before the logo; postBitmap depends on this order to tell them
        // apart.
        val requestParams = mutableListOf<GlideRequestParam>()
        if (needLoading) {
            mainImageRequest?.let { requestParams.add(GlideRequestParam(5000, it)) }
        }
        logoImageRequest?.let { requestParams.add(GlideRequestParam(600, it)) }

        // An unbound card yields an empty name. updatePosterViews then rejects the result, because
        // the empty name does not equal a null data name.
        val name = data?.name ?: ""
        val task = PostTask(name, requestParams)
        currentFuture = playbillPostersExecutor.submit(task)
    }

    /**
     * Results from a task whose name no longer matches data are dropped. A null drawable leaves
     * the current image in place. The card-wide shimmer is always hidden, but the poster shimmer
     * is hidden only when a poster arrives.
     */
    private fun updatePosterViews(name: String, posterBitmap: Drawable?, logo: Drawable?) {
        if (name != data?.name) return
        frameLayout.hideShimmer()

        if (posterBitmap != null) {
            posterShimmer.hideShimmer()
            mainImageView.setImageDrawable(posterBitmap)
        }
        if (logo != null) {
            logoImageView.setImageDrawable(logo)
        }
        // The text stub is inflated once. The stub reference is then cleared so a later call
        // cannot inflate it again.
        if (textLayout == null) {
            textLayoutStub?.inflate()
            textLayout = findViewById(R.id.titleLayout)
            timeText = findViewById(R.id.itemTime)
            titleText = findViewById(R.id.itemTitle)
            textLayoutStub = null
        }
        if (data?.isBookmark == true) {
            // INVISIBLE keeps the title's space in the layout, and setDimEffect makes it visible
            // again when the row is selected.
            titleText?.visibility = View.INVISIBLE
        }
        titleText?.text = data?.name
        timeInterval?.let { interval ->
            timeText?.text = interval
            // The watch icon marks programs that start in the future; otherwise any earlier icon
            // is removed because views are reused.
            if ((data?.startTime ?: 0L) > System.currentTimeMillis()) {
                timeText?.setCompoundDrawablesWithIntrinsicBounds(watchDrawable, null, null, null)
            } else {
                timeText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
        // Text appears only on a selected row; setDimEffect then reapplies colors, progress and
        // visibility for the current state.
        if (isRowSelected) {
            titleText?.let { it.show() }
            timeText?.let { it.show() }
            titlePlaceholder.hide(true)
        }
        setDimEffect(isRowSelected)
    }

    /**
     * Width and height both come from the same square logo dimension and are built into the URL.
     * Only the request is built here; PostTask performs the actual load. It skips the memory cache
     * and caches only the source data on disk. A null URL clears the request and hides the logo.
     */
    fun loadLogo(url: String?) {
        if (url != null) {
            val w = resources.getDimensionPixelOffset(R.dimen.playbill_logo_side_new)
            val h = resources.getDimensionPixelOffset(R.dimen.playbill_logo_side_new)
            val logoUrl = ImageType.buildCustomSizeUrlFromPx(w, h, url)
            logoImageRequest = GlideApp.with(this).load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
        } else {
            logoImageRequest = null
            logoImageView.hide(true)
        }
    }

    /**
     * The selected state drives the frame's focus-stroke background, and the scale of 1.053
     * enlarges the focused card.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            scaleFrame.isSelected = true
            scaleFrame.scale(1.053f)
        } else {
            scaleFrame.isSelected = false
            scaleFrame.scale(1f)
        }
    }

    /**
     * Prepares the card for reuse. Setting data to null makes any late result fail the name check,
     * and cancel(true) interrupts a task that is already running.
     */
    override fun clearViews() {
        isRowSelected = false
        data = null
        resetImages()
        titleText?.text = ""
        timeText?.text = ""
        progressBar?.progress = 0
        progressBar?.let { it.hide(true) }
        titleText?.let { it.hide(true) }
        timeText?.let { it.hide(true) }
        currentFuture?.cancel(true)
    }

    /**
     * Hides the logo and the title placeholder along with clearing both images.
     */
    fun resetImages() {
        mainImageView.setImageDrawable(null)
        logoImageView.setImageDrawable(null)
        logoImageView.hide(true)
        titlePlaceholder.hide(true)
    }

    /**
     * On a selected row, progress is shown only for live programs with nonzero times. The
     * percentage is the bookmark time, or the time elapsed since the start, divided by the
     * duration. For example, a 10:00–11:00 program at 10:15 with no bookmark gives 900000 /
     * 3600000 × 100 = 25. A value of zero or less hides the bar. An unselected row darkens the
     * poster and logo with a SRC_ATOP overlay and hides the time, logo, progress and placeholder.
     */
    override fun setDimEffect(isRowSelected: Boolean) {
        this.isRowSelected = isRowSelected
        val currentData = data

        if (isRowSelected) {
            mainImageView.clearColorFilter()
            logoImageView.clearColorFilter()
            if (currentData != null) {
                if (currentData.isBookmark) {
                    titleText?.visibility = View.VISIBLE
                }
            }

            val progressPercent = currentData?.let {
                val message = it.endTime?.let { endTime ->
                    val duration = endTime - it.startTime
                    val now = System.currentTimeMillis() - it.startTime
                    val resumePoint = it.bookmarkTime ?: now
                    (resumePoint.toFloat() / duration.toFloat()) * 100
                }?.toInt()
                if (it.isLive && it.startTime != 0L && it.endTime != 0L) {
                    message
                } else {
                    null
                }
            } ?: 0

            if (progressPercent > 0) {
                if (progressBar == null) {
                    progressBarStub?.inflate()
                    progressBar = findViewById(R.id.itemProgress)
                    progressBarStub = null
                }
                progressBar?.progress = progressPercent
                progressBar?.let { it.show() }
            } else {
                progressBar?.let { it.hide(true) }
            }
            logoImageView.show()

            titleText?.setTextColor(res.getColor(R.color.MTS_TV_WHITE))
            progressBar?.progressDrawable = res.getDrawable(null, R.drawable.vod_card_progress_bar_drawable)

            // A blank title means the text is not loaded yet, so the placeholder is shown in its
            // place.
            if (!titleText?.text.isNullOrBlank()) {
                titleText?.let { it.show() }
                timeText?.let { it.show() }
            } else {
                titlePlaceholder.show()
            }
        } else {
            titleText?.setTextColor(ContextCompat.getColor(context, R.color.new_design_title_not_focused_text_color))
            timeText?.let { it.hide(true) }
            logoImageView.hide(true)
            if (currentData != null) {
                if (currentData.isBookmark) {
                    titleText?.visibility = View.INVISIBLE
                }
            }
            progressBar?.progressDrawable = res.getDrawable(null, R.drawable.vod_card_progress_bar_drawable_shadow)
            progressBar?.let { it.hide(true) }
            mainImageView.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
            logoImageView.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
            titlePlaceholder.hide(true)
        }
    }

    fun getDateString(timestamp: Long): String {
        // Uses the default locale, so month names follow the device language.
        val dateFormat: Format = SimpleDateFormat("dd MMMM")
        val string = StringBuilder()
        // Yesterday, today and tomorrow are picked by matching year and Calendar.DAY_OF_YEAR in
        // the default time zone; any other date formats as day and month name.
        val today = Calendar.getInstance()
        val date = Calendar.getInstance()
        date.timeInMillis = timestamp
        string.append(
            when (dayOffset(today, date)) {
                -1 -> context.getString(R.string.yesterday)
                0 -> context.getString(R.string.today)
                1 -> context.getString(R.string.tomorrow)
                else -> dateFormat.format(timestamp)
            }

        )
        return string.toString()
    }

    /**
     * Works on a clone so that today is not changed. Adding to DAY_OF_YEAR rolls across year
     * boundaries, for example 1 January minus one becomes 31 December of the previous year, which
     * is why the year is compared as well. It returns null for any other day.
     */
    private fun dayOffset(today: Calendar, date: Calendar): Int? {
        for (offset in -1..1) {
            val day = today.clone() as Calendar
            day.add(Calendar.DAY_OF_YEAR, offset)
            if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
            ) return offset
        }
        return null
    }

    /**
     * With alwaysUseSelectListener false, deselection leaves the current dim state as it is.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (alwaysUseSelectListener) {
            setDimEffect(selected)
        } else if (!alwaysUseSelectListener && selected) {
            setDimEffect(true)
        }
    }

    /**
     * Clears the card first so the shimmer runs over an empty layout; updatePosterViews hides it
     * when results arrive.
     */
    fun startShimmer() {
        clearViews()
        frameLayout.showShimmer()
    }
}
