/*
 * A leanback TV card for one episode that loads its poster in the background and then fills in the
 * title, duration, watch progress, a watched or pre-release label and a lock icon. requestPosters
 * clears the card, starts the shimmer and queues a PostTask on the shared executor. When the load
 * completes, postBitmap hands the drawable to the UI thread, and setData shows it and calls
 * setDescription. The vodId of `data` is the shared key: a result whose id no longer matches the
 * card's current episode is dropped, so reused cards never show another episode's poster. Focus
 * scales the card frame, and selection drives the dimming through setDimEffect.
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
import androidx.core.view.children
import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.facebook.shimmer.ShimmerFrameLayout

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.model.EpisodeCardDelayBindParameters
import ru.telvolin.mtstv.common.posters2.model.EpisodeData
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable.GlideRequestParam
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.GlideRequest
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.canPlay
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase

import timber.log.Timber
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import com.bumptech.glide.request.RequestFutureTarget
import ru.telvolin.mtstv.core.view_utils.scale
import ru.telvolin.mtstv.core.view_utils.applyMainImageTransformations

/**
 * Resources come from Koin through `res`, while the executor and repositories are passed in by the
 * creator.
 */
class EpisodeCardLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val episodeExecutorService: ExecutorService,
    private val bookmarkRepo: HuaweiBookmarkRepo,
    private val guestUseCase: HuaweiGuestUseCase,
    configParameterProvider: ConfigParameterProvider,
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, ClearViewCard, IDimmerView,
    KoinComponent {
    /**
     * Holds the Glide futures of the most recent completed load; it is written from PostTask and
     * replaced on every load.
     */
    var imageFutures: List<FutureTarget<Drawable>>? = null

    private val res: CommonResourcesController by inject()
    /**
     * The episode currently bound; after clearViews this is an empty EpisodeData, so its vodId is
     * null.
     */
    private var data = EpisodeData()

    // The layout must be inflated before the child views below are looked up
    init {
        View.inflate(context, R.layout.card_episode_layout, this)
        // The card has a fixed pixel size taken from dimensions.
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.horizontal_rect_card_layout_width),
            resources.getDimensionPixelOffset(R.dimen.horizontal_rect_card_layout_height)
        )
    }

    /**
     * Property initializers run in declaration order after the first init block, so these lookups
     * find the inflated children.
     */
    private val frameLayout = findViewById<ShimmerFrameLayout>(R.id.frameLayout)
    private var mainImageRequest: GlideRequest<Drawable>? = null

    /**
     * This gates whether setDescription shows the title and time; clearViews sets it to false
     * until setDimEffect(true) runs.
     */
    private var isRowSelected = true
    private val scaleFrame: ViewGroup = findViewById(R.id.scaleFrame)
    private val mainImageView: ImageView = findViewById(R.id.episodeImage)
    /**
     * Each stub is set to null once inflated, and a null paired view means its stub has not been
     * inflated yet.
     */
    private var progressBarStub: ViewStub? = findViewById(R.id.episodeProgressStub)
    private var progressBar: ProgressBar? = null
    private val titlePlaceholder: ViewGroup = findViewById(R.id.episodeTitleHolder)
    private var textLayoutStub: ViewStub? = findViewById(R.id.episodeTitleLayoutStub)
    private var titleText: TextView? = null
    private var timeText: TextView? = null
    private var textLayout: FrameLayout? = null
    private var anonsStub: ViewStub? = findViewById(R.id.episodeAnonsStub)
    private var anons: TextView? = null

    private val centerIcon = findViewById<ImageView>(R.id.centerIcon)

    var alwaysUseSelectListener = false
    /**
     * This is true while the watched or pre-release label is shown, so setDimEffect keeps the dark
     * filter on the image.
     */
    private var isAnons = false

    /**
     * It runs after the child lookups above; resetImages also hides the title placeholder.
     */
    init {
        mainImageView.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        scaleFrame.background = res.getDrawable(null, R.drawable.subscription_card_focus_stroke)

        titlePlaceholder.children.forEach {
            it?.background = res.getDrawable(titlePlaceholder, R.drawable.background_loading_item)
        }
        setOnFocusChangeListener(this)
        isFocusable = true
        isFocusableInTouchMode = true
        resetImages()
    }

    /**
     * This builds a single Glide request for the URL sized in requestPosters, with DATA disk
     * caching and IMMEDIATE priority. If getGlideOrNull returns null, the list is empty but a task
     * is still queued.
     */
    private fun setDelayPosterImages(data: EpisodeCardDelayBindParameters) {
        with(data) {
            val logoWithBackgroundUrl = logoWithBackgroundUrl
            val cacheStrategy = DiskCacheStrategy.DATA
            mainImageRequest = context.getGlideOrNull()?.load(logoWithBackgroundUrl)
                ?.applyMainImageTransformations(true, cacheStrategy)?.priority(Priority.IMMEDIATE)
            val imageList = ArrayList<GlideRequestParam>()
            mainImageRequest?.let { imageList.add(GlideRequestParam(5000L, it)) }
            // The `this@` qualifier is needed because inside `with`, `data` would resolve to the
            // parameter object's own data. The id read here is the one requestPosters has just
            // stored.
            val id = this@EpisodeCardLayoutView.data.episode?.vodId.orEmpty()
            episodeExecutorService.execute(PostTask(this@EpisodeCardLayoutView, id, imageList))
        }
    }

    /**
     * This empties the texts and progress without hiding the label view, and it sets isRowSelected
     * to false.
     */
    override fun clearViews() {
        isRowSelected = false
        data = EpisodeData()
        resetImages()
        titleText?.text = ""
        timeText?.text = ""
        progressBar?.progress = 0
        progressBar?.hide(true)
        titleText?.hide(true)
        timeText?.hide(true)
        anons?.text = ""
    }

    /**
     * A focused card grows to 1.053 times its size and shows the selected focus stroke.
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
     * For the same vodId (including both null), only the texts are refreshed, for example to pick
     * up new watch progress, and the image is not reloaded.
     */
    fun requestPosters(data: EpisodeData) {
        if (data.episode?.vodId != this.data.episode?.vodId) {
            clearViews()
            frameLayout.showShimmer()
            val w = resources.getDimensionPixelOffset(R.dimen.playbill_poster_width_focused_new)
            val h = resources.getDimensionPixelOffset(R.dimen.playbill_poster_height_focused_new)
            val cardData = EpisodeCardDelayBindParameters(
                data = data,
                logoWithBackgroundUrl = ImageType.buildCustomSizeUrlFromPx(w, h, data.episode?.poster)
            )
            // This must be set before setDelayPosterImages, which reads the id from this.data.
            this.data = data
            setDelayPosterImages(cardData)
        } else {
            setDescription()
        }
    }

    private fun resetImages() {
        mainImageView.setImageDrawable(null)
        titlePlaceholder.hide(true)
        centerIcon.setImageDrawable(null)
    }

    fun setDescription() {
        // The text layout is inflated on the first call only.
        if (textLayout == null) {
            textLayoutStub?.inflate()
            textLayout = findViewById(R.id.titleLayout)
            timeText = findViewById(R.id.itemTime)
            titleText = findViewById(R.id.itemTitle)
            textLayoutStub = null
        }
        if (isRowSelected) titleText?.show()
        titleText?.text = data.name
        // For example, a duration of 3000 s with 1500 s watched gives 50. toInt truncates, so 2999
        // s gives 99, not 100. A zero duration skips the repository and gives 0.
        val duration = data.episode?.duration ?: 0L
        val watchedSeconds =
            if (duration != 0L) data.episode?.vodId?.let { bookmarkRepo.getContinueWatchingSecondForVodId(it) } ?: 0L else 0L
        val progressPercent =
            if (duration != 0L) (watchedSeconds / duration.toFloat()) * 100f else 0F
        val progress = progressPercent.toInt()
        if (progress > 0) {
            if (progressBar == null) {
                progressBarStub?.inflate()
                progressBar = findViewById(R.id.itemProgress)
                progressBarStub = null
            }
            progressBar?.progress = progress
            progressBar?.show()
        } else {
            progressBar?.hide(true)
        }

        when {
            // The watched case is checked before pre-release. For example, 2880 s of 3000 s gives
            // 96, which counts as watched.
            progress >= 96 -> {
                if (anons == null) {
                    anonsStub?.inflate()
                    anons = findViewById(R.id.episodeAnons)
                    anonsStub = null
                }
                anons?.setText(R.string.watched)
                anons?.textSize = 18f
                anons?.show()
                showShadow()
                isAnons = true
            }

            data.episode?.preRelease == true -> {
                if (anons == null) {
                    anonsStub?.inflate()
                    anons = findViewById(R.id.episodeAnons)
                    anonsStub = null
                }
                // When releaseDateStr is null, the soon label is used instead.
                anons?.text = data.episode?.releaseDateStr ?: resources.getString(R.string.soon_label)
                anons?.textSize = 18f
                anons?.show()
                showShadow()
                isAnons = true
            }

            else -> {
                // This only hides the label if it was ever inflated.
                anons?.hide(true)
                isAnons = false
            }
        }
        // getTime returns null when there is no episode, so the previous time text stays in that
        // case.
        getTime()?.let { timeText?.text = it }
        if (isRowSelected) {
            titleText?.show()
            timeText?.show()
            titlePlaceholder.hide(true)
        }
        // The `== true` check means a null episode also shows the lock icon.
        if (data.episode?.canPlay(guestUseCase.profilesRepo.isGuest) == true) {
            centerIcon.setImageDrawable(null)
            centerIcon.visibility = View.GONE
        } else {
            centerIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_locked_gray))
            centerIcon.visibility = View.VISIBLE
        }
    }

    /**
     * With need true, the card brightens: the title turns white and is shown if it has text,
     * otherwise the loading placeholder is shown. With need false, the title turns grey, the time
     * is hidden and the image is darkened.
     */
    override fun setDimEffect(need: Boolean) {
        isRowSelected = need
        if (need) {
            if (!isAnons) {
                mainImageView.clearColorFilter()
            }
            titleText?.setTextColor(res.getColor(R.color.MTS_TV_WHITE))
            if (titleText?.text?.isNotBlank() == true) {
                titleText?.show()
                timeText?.show() ?: return
            } else {
                titlePlaceholder.show()
            }
        } else {
            titleText?.setTextColor(res.getColor(R.color.new_design_title_not_focused_text_color))
            timeText?.hide(true)
            showShadow()
            titlePlaceholder.hide(true)
        }
    }

    /**
     * Returns "" for a zero duration. For example, 5400 s gives 1 hour and 30 minutes, 1800 s
     * gives the minutes only, and 45 s gives "" because both parts are 0. When the hours are above
     * 0, the minutes are appended even if they are 0.
     */
    private fun getTime(): String? {
        if (data.episode == null) return null
        val duration = data.episode?.duration ?: 0L
        if (duration == 0L) return ""
        val durHours = TimeUnit.SECONDS.toHours(duration).toInt()
        val durMinutes =
            TimeUnit.SECONDS.toMinutes(duration).toInt() - durHours * 60 //minutes left after hours
        val minString = resources.getQuantityString(R.plurals.minutes, durMinutes, durMinutes)
        var timeString = ""
        if (durHours > 0) {
            timeString = resources.getQuantityString(R.plurals.hours, durHours, durHours) + " " + minString
        } else if (durMinutes > 0) {
            timeString = minString
        }
        return timeString
    }

    /**
     * With alwaysUseSelectListener set, both selecting and deselecting drive the dimming. Without
     * it, only selecting brightens the card, and deselecting leaves the dim state as it was.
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
     * SRC_ATOP tints only the image's drawn pixels with the dark colour.
     */
    fun showShadow() {
        mainImageView.setColorFilter(
            res.getColor(R.color.alpha_dark),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * This task runs on the card's executor; 50L and the requests are passed to
     * LoadImagesRunnable.
     */
    private class PostTask(
        private val card: EpisodeCardLayoutView,
        val id: String,
        reqs: List<GlideRequestParam>,
    ) : LoadImagesRunnable(
        50L,
        reqs
    ) {
        /**
         * Reports whether the card still shows the episode this task was created for.
         */
        override fun checkActual(): Boolean {
            return card.data.episode?.vodId == id
        }

        /**
         * Errors other than timeouts are logged. A timeout, or a null error, queues a new task
         * with the same id and requests.
         */
        override fun onFailure(e: Throwable?) {
            if (e != null && e !is TimeoutException) {
                Timber.tag("EpisodePool").e(e, "EpisodeLoadFailed")
            } else {
                card.episodeExecutorService.execute(PostTask(card, id, reqs))
            }
        }

        /**
         * Only the first drawable is used. post moves it to the UI thread, and setData checks the
         * id again there because the card may have been rebound in the meantime.
         */
        override fun postBitmap(bitmaps: ArrayList<Drawable?>, futures: ArrayList<RequestFutureTarget<Drawable>>) {
            card.imageFutures = futures
            card.post { bitmaps.getOrNull(0).setData(id, card) }
        }
    }

    /**
     * Delegates to the default KoinComponent implementation.
     */
    override fun getKoin(): Koin = super.getKoin()

    private companion object {
        /**
         * Shows the loaded poster (null: none) if [card] still shows the episode [id], stops its
         * shimmer and fills in the texts.
         */
        fun Drawable?.setData(id: String, card: EpisodeCardLayoutView) {
            if (card.data.episode?.vodId.orEmpty() != id) return
            card.mainImageView.setImageDrawable(this)
            card.frameLayout.hideShimmer()
            card.setDescription()
        }
    }
}
