/*
 * Shows the details of a program picked in the TV guide: a poster, title, timing line, a
 * rating/genre/country line, the description, and the action buttons that fit the program's state
 * (watch recording, live, from start, reminders, subscribe). onEvent renders each event it
 * receives into the binding's views. The click handlers set up on attach either call the view
 * controller directly or offer new events to its eventsQueue. showDetails asks the controller to
 * load a program and then schedules detailsScrollRunnable, which scrolls an overflowing
 * description in an endless loop until stopScrollDetailsDesc cancels it. The animator field is the
 * state that this start and stop pair share.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.lifecycle.LifecycleRegistry

import atv.version.mts.R

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.google.android.material.snackbar.Snackbar

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.koin.core.component.KoinComponent

import ru.telvolin.mtstv.common.databinding.EpgViewDetailsBinding
import ru.telvolin.mtstv.common.media.info_panel.InfopanelPlaybillMapper
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomView
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.core.view_utils.GlideApp
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.mtstv.common.utils.showSnackbar
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders a program's details and its buttons from events, and sends the user's clicks back to its
 * EpgDetailsViewController.
 */
class EpgDetailsView : BaseCustomView, KoinComponent {

    /**
     * The running description scroll. It is set only by detailsScrollRunnable when the text
     * overflows its container, and cleared by stopScrollDetailsDesc, which uses its non-null state
     * to decide whether the translation needs resetting.
     */
    internal var animator: ValueAnimator? = null

    /**
     * Run when a CloseDetails event is handled. If it is unset, closing does nothing here.
     */
    var onCloseButtonCallback: (() -> Unit)? = null

    /**
     * Read only in onAttachedToWindow to pick the live button's label, so it must be set before
     * the view is attached to take effect.
     */
    var isRadioMode = false

    // The generated inflate method takes an attachToParent flag unless the layout is a <merge>
    internal val binding: EpgViewDetailsBinding =
        EpgViewDetailsBinding::class.java.methods.first { method ->
            method.name == "inflate" && method.parameterTypes.getOrNull(1) == ViewGroup::class.java
        }.let { inflateMethod ->
            when (inflateMethod.parameterTypes.size) {
                // The three-parameter form gets attachToParent = true so the inflated layout is
                // added under this view. The two-parameter form attaches by itself. If no inflate
                // method with a ViewGroup second parameter exists, first throws during
                // construction.
                3 ->
                    inflateMethod.invoke(null, LayoutInflater.from(context), this, true)
                        as EpgViewDetailsBinding
                else ->
                    inflateMethod.invoke(null, LayoutInflater.from(context), this)
                        as EpgViewDetailsBinding
            }
        }

    /**
     * One factory is shared by every poster load. With cross-fade enabled, the old poster fades
     * out while the new one fades in, instead of the new one being drawn over it.
     */
    private val transitionFactory: TransitionFactory<Drawable> = object : TransitionFactory<Drawable> {
        private val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> =
            crossFadeFactory.build(dataSource, isFirstResource)
    }

    /**
     * attrs defaults to null, so the view can be created from code as well as inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Lifecycle owned by this view and handed to the base view through the override.
     */
    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Each view instance gets its own controller. All click handlers below go through it.
     */
    override val viewController: EpgDetailsViewController = EpgDetailsViewController()

    /**
     * Dispatches on the event type. Events this view does not handle fall through to the empty
     * else branch.
     */
    @SuppressLint("RestrictedApi")
    override fun onEvent(event: Event) {
        when (event) {
            is EpgDetailsEvent.RenderDetails -> {
                with(binding) {
                    val program = event.program
                    // The poster URL is sized to the poster view's current pixel width and height,
                    // so the request depends on the view's layout at the moment the event is
                    // rendered.
                    val imageUrl = ImageType.buildCustomSizeUrlFromPx(
                        additionalInfoPoster.width,
                        additionalInfoPoster.height,
                        program.getMainPoster()
                    )
                    // Loads the poster with a disk cache of the source data, memory caching left
                    // on, and immediate priority, so it cross-fades in through transitionFactory.
                    GlideApp.with(context)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(false)
                        .priority(Priority.IMMEDIATE)
                        .transition(DrawableTransitionOptions.with(transitionFactory))
                        .into(additionalInfoPoster)
                    additionalInfoTitle.text = program.name
                    additionalInfoSubTitle.text = createTimeStringForDetails(program)
                    additionalInfoDescription.text = program.description
                    val ageRating = program.ageRating
                    // Joins the non-blank parts with " | " and no leading separator. For example,
                    // rating "16+", genre "Drama", country "US" gives "16+ | Drama | US". A blank
                    // rating gives "Drama | US". A blank rating and genre give "US". Rating "16+"
                    // with a blank genre gives "16+ | US".
                    val genre = when {
                        ageRating.isBlank()  && !program.genre.isBlank() -> program.genre
                        !program.genre.isBlank() -> " | ${program.genre}"
                        else -> ""
                    }
                    // The check for no leading separator uses the already-built genre string,
                    // which is blank only when the program's genre is blank.
                    val country = when {
                        ageRating.isBlank() && genre.isBlank()  && !program.country.isBlank() -> program.country
                        !program.country.isBlank() -> " | ${program.country}"
                        else -> ""
                    }
                    additionalInfoSubTitle2.text = ageRating + genre + country
                }
            }

            is EpgDetailsEvent.RenderButtons -> {
                with(binding) {
                    val state = event.state
                    val program = event.program
                    val forceFocus = event.forceFocus

                    // With no program, every button keeps whatever visibility it had before.
                    if (program != null) {
                        val currentMillis = System.currentTimeMillis()

                        // Testing state in a one-item list is the same as comparing state for
                        // equality, so each button belongs to exactly one state unless listed
                        // otherwise.
                        llShowRecord.visibility = if (DetailsState.CATCHUP in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        tvSubscribe.visibility = if (DetailsState.SUBSCRIBE in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // The live button appears for both LIVE and LIVE_CATCHUP. The from-start
                        // button below appears only for LIVE_CATCHUP.
                        llShowLive.visibility = if (DetailsState.LIVE_CATCHUP in listOf(state) || DetailsState.LIVE in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        llShowFromStart.visibility = if (DetailsState.LIVE_CATCHUP in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        llAddReminder.visibility = if (DetailsState.NO_REMINDER in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        llRemoveReminder.visibility = if (DetailsState.REMINDER_EXISTS in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        tvReminderBack.visibility = if (DetailsState.REMIND_BUTTONS in listOf(state)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // The four lead-time buttons appear only in REMIND_BUTTONS, and only when
                        // the start is further away than their offset. A program starting in 20
                        // minutes shows 5 and 15, but hides 30 and 60. All four are compared
                        // against the same currentMillis.
                        tvReminder5Minutes.visibility = if (renderButtonsIsRemindButtonVisible(state, program, currentMillis, 5)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        tvReminder15Minutes.visibility = if (renderButtonsIsRemindButtonVisible(state, program, currentMillis, 15)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        tvReminder30Minutes.visibility = if (renderButtonsIsRemindButtonVisible(state, program, currentMillis, 30)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        tvReminder1Hour.visibility = if (renderButtonsIsRemindButtonVisible(state, program, currentMillis, 60)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // These six states leave out only REMIND_BUTTONS and UNKNOWN_STATE, so the
                        // description is hidden while the reminder offsets are shown and when the
                        // state is unknown.
                        additionalInfoDescription.visibility =
                            if (state in listOf(
                                    DetailsState.SUBSCRIBE,
                                    DetailsState.CATCHUP,
                                    DetailsState.LIVE_CATCHUP,
                                    DetailsState.LIVE,
                                    DetailsState.REMINDER_EXISTS,
                                    DetailsState.NO_REMINDER
                                )
                            ) View.VISIBLE else View.GONE

                        // Focus moves only when the event asks for it. UNKNOWN_STATE maps to no
                        // button, so it never moves focus.
                        val focusedView: View? = getFocusedButton(state)
                        if (forceFocus && focusedView != null) {
                            focusedView.requestFocus()
                        }
                    }
                }
            }

            // The program's details after an update (a program shown, a reminder set or removed): the buttons of its
            // state; the focus moves onto them only while the panel holds it.
            is EpgDetailsEvent.ShowDescription -> onEvent(EpgDetailsEvent.RenderButtons(event.state, hasFocus(), event.program))

            // Closing is left to whoever set the callback.
            EpgDetailsEvent.CloseDetails -> {
                onCloseButtonCallback?.invoke()
            }

            is EpgDetailsEvent.ShowCanNotAddReminderMessage -> {
                // The minute count arrives truncated toward zero from the add-reminder click, so 0
                // means the program starts in under a minute and gets its own string rather than a
                // plural.
                val minutes = event.minutesToStart

                val minuteText = if (minutes == 0) {
                    resources.getString(R.string.less_than_minute)
                } else {
                    resources.getQuantityString(R.plurals.minutes, minutes, minutes)
                }

                val text = resources.getString(R.string.can_not_add_reminder, minuteText)
                showSnackbar(text, Snackbar.LENGTH_LONG)
            }

            is EpgDetailsEvent.ProgramNotRecorded -> {
                // Shown when the controller reports that a recording cannot be played.
                val message = context.resources.getString(R.string.catch_up_not_exist)
                showSnackbar(message, Snackbar.LENGTH_LONG)
            }

            else -> Unit
        }
    }

    /**
     * The listeners are assigned again on every attach. Each assignment replaces the previous
     * listener, so repeated attaches do not stack handlers. The view itself is made focusable so
     * it can take focus with no buttons showing.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isFocusable = true
        isFocusableInTouchMode = true

        with(binding) {
            // Each container passes its focus to its inner text view as the selected state, so the
            // text's selected styling follows the focused container.
            llShowRecord.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setupOnFocus(
                    hasFocus,
                    tvShowRecord
                )
            }
            llShowLive.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setupOnFocus(
                    hasFocus,
                    tvShowLive
                )
            }
            llShowFromStart.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setupOnFocus(
                    hasFocus,
                    tvShowFromStart
                )
            }
            llAddReminder.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setupOnFocus(
                    hasFocus,
                    tvAddReminder
                )
            }
            llRemoveReminder.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setupOnFocus(
                    hasFocus,
                    tvRemoveReminder
                )
            }
            // Analytics is reported before the checks, so a click is logged even when no channel
            // or program is available to open.
            llShowRecord.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.SHOW_RECORD,
                    viewController.detailsContract
                )
                // Playback of the recording needs both a selected channel and a loaded program,
                // and runs in a coroutine in the controller's scope.
                val selectedChannel = viewController.detailsContract.selectedChannel
                val program = viewController.program
                if (selectedChannel != null && program != null) {
                    viewController.scope.launch { viewController.showRecord(program, selectedChannel) }
                }
            }
            llShowLive.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.SHOW_LIVE,
                    viewController.detailsContract
                )
                val selectedChannel = viewController.detailsContract.selectedChannel
                if (selectedChannel != null) {
                    // needToCheckBookmark is false only when the player is already on the selected
                    // channel, compared by id. Selecting channel 5 while channel 5 plays gives
                    // false. An empty player or another channel gives true.
                    val currentChannel = viewController.detailsContract.getPlayer().currentState.channel
                    viewController.detailsContract.onContentSwitchedCallback.invoke(
                        ChannelSwitcherActionState.Live(
                            selectedChannel,
                            needToCheckBookmark = !(currentChannel != null && selectedChannel.id == currentChannel.id)
                        )
                    )
                }
            }
            // Start over switches content with both the channel and the program, so a click
            // without either does nothing beyond analytics.
            llShowFromStart.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.SHOW_FROM_START,
                    viewController.detailsContract
                )
                val selectedChannel = viewController.detailsContract.selectedChannel
                val program = viewController.program
                if (selectedChannel != null && program != null) {
                    viewController.detailsContract.onContentSwitchedCallback.invoke(
                        ChannelSwitcherActionState.StartOver(selectedChannel, program)
                    )
                }
            }

            llAddReminder.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.ADD_REMINDER,
                    viewController.detailsContract
                )
                val program = viewController.program
                if (program != null) {
                    // The time to start is truncated to whole minutes. At 5 min 59 s it is 5,
                    // which is not above 5, so the "cannot add" message shows. At 6 min 10 s it is
                    // 6, and the reminder offsets open.
                    val minutesToStart =
                        TimeUnit.MILLISECONDS.toMinutes(program.startTime - System.currentTimeMillis()).toInt()
                    if (minutesToStart > 5) {
                        // Goes through the event queue with forceFocus true, so the reminder
                        // offsets appear and focus lands on tvReminderBack, per getFocusedButton.
                        viewController.eventsQueue.offer(
                            EpgDetailsEvent.RenderButtons(DetailsState.REMIND_BUTTONS, true, viewController.program)
                        )
                    } else {
                        viewController.eventsQueue.offer(EpgDetailsEvent.ShowCanNotAddReminderMessage(minutesToStart))
                    }
                }
            }

            // Leaves the reminder offsets. The controller decides which state to show next.
            tvReminderBack.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.REMINDER_BACK,
                    viewController.detailsContract
                )
                viewController.reminderBackClicked()
            }

            // Each offset button creates the reminder with its lead time in minutes: 5, 15, 30 or
            // 60.
            tvReminder5Minutes.setOnClickListener {
                viewController.createProgramReminder(5)
            }

            tvReminder15Minutes.setOnClickListener {
                viewController.createProgramReminder(15)
            }

            tvReminder30Minutes.setOnClickListener {
                viewController.createProgramReminder(30)
            }

            tvReminder1Hour.setOnClickListener {
                viewController.createProgramReminder(60)
            }

            // The analytics event is sent before the controller deletes the reminder.
            llRemoveReminder.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.REMOVE_REMINDER,
                    viewController.detailsContract
                )
                viewController.deleteReminder()
            }

            // Subscribing needs a selected channel. The same converted channel is used for the
            // analytics call and for the subscribe callback.
            tvSubscribe.setOnClickListener {
                viewController.tvControlsAnalytic.onEpgContentButtonClick(
                    DetailsButton.SUBSCRIBE,
                    viewController.detailsContract
                )
                val selectedChannel = viewController.detailsContract.selectedChannel
                if (selectedChannel != null) {
                    val channelForPlaying = ChannelForPlaying.fromChannelForUi(selectedChannel)
                    viewController.tvControlsAnalytic.onChannelSubscribeClicked(DetailsButton.SUBSCRIBE, channelForPlaying)
                    val program = viewController.program
                    // A live program is passed without its id
                    val programId = if (program == null || !program.isLive()) {
                        // This covers both a missing program and one that is not live. With no
                        // program the id is null as well.
                        viewController.program?.id?.toString()
                    } else {
                        null
                    }
                    // The third argument tells whether the program is in the future, and is false
                    // when no program is loaded.
                    viewController.detailsContract.goToChannelSubscribeCallBack.invoke(
                        channelForPlaying,
                        programId,
                        viewController.program?.isFuture() ?: false
                    )
                }
            }

            // Closing goes through the event queue, so it reaches onCloseButtonCallback by way of
            // the CloseDetails event rather than directly.
            ivBackBtn.setOnClickListener {
                viewController.eventsQueue.offer(EpgDetailsEvent.CloseDetails)
            }

            // The label is chosen once per attach, so changing isRadioMode afterwards shows no
            // change until the next attach.
            tvShowLive.text = resources.getText(if (isRadioMode) R.string.tv_player_show_live_radio else R.string.tv_player_show_live)
        }
    }

    /**
     * Runs for visibility changes of this view and its ancestors. The type check limits the
     * clearing to this view going hidden, so old text is gone before the next program is rendered.
     * The poster is left as it was.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView is EpgDetailsView && ((visibility == View.INVISIBLE) || (visibility == View.GONE))) {
            with(binding) {
                additionalInfoTitle.text = ""
                additionalInfoSubTitle.text = ""
                additionalInfoDescription.text = ""
                additionalInfoSubTitle2.text = ""
            }
        }
    }

    /**
     * Обновляет данные в виджете в соответствии с данными программы,
     * выбранной в телепрограмме
     *
     * @param playbill данные выбранной программы
     * @param forceUpdate форсированное обновление данных, даже если такая же передача уже отображена на экране
     */
    internal fun showDetails(playbill: PlaybillDetailsForUI, forceUpdate: Boolean) {
        // A non-forced request for the program already held by the controller (same id) is
        // skipped. While no program is held, any id differs, so the first request always proceeds.
        if (forceUpdate || viewController.program?.id != playbill.id) {
            // The old scroll is stopped before loading, so the previous description does not keep
            // moving. The lambda handed to the controller is what starts the new scroll.
            stopScrollDetailsDesc()
            viewController.scope.launch {
                viewController.showDetails(playbill, forceUpdate) {
                    startScrollDetailsDesc(forceUpdate)
                }
            }
        }
    }

    /**
     * Scrolls the description only when its full text is taller than the container's inner height.
     * It first grows the text view to the full text height, then moves it up and back in a loop.
     */
    private val detailsScrollRunnable = object : Runnable {
        override fun run() {
            with(binding) {

                // Text height is estimated as line height times line count, without the text
                // view's padding.
                val detailsHeight = additionalInfoDescription.lineHeight * additionalInfoDescription.lineCount

                val descContainerHeight =
                    additionalInfoDescriptionContainer.height - additionalInfoDescriptionContainer.paddingBottom -
                            additionalInfoDescriptionContainer.paddingTop

                // When the text fits, nothing is animated and animator stays null.
                if (descContainerHeight < detailsHeight) {
                    with(additionalInfoDescription) {
                        val params =
                            layoutParams
                        // Assigning the params back triggers a relayout, so the text view is no
                        // longer clipped to the container before it starts moving.
                        params.height = detailsHeight
                        layoutParams = params
                    }

                    val imageHeight =
                        additionalInfoDescription.lineHeight * additionalInfoDescription.lineCount +
                                additionalInfoDescription.paddingTop +
                                additionalInfoDescription.paddingBottom

                    // The offset moves the text (padding included) up until its bottom meets the
                    // container's inner bottom. With 10 lines of 30 px, no padding and a 200 px
                    // container: -300 + 200 = -100.
                    val finalOffset = -imageHeight.toFloat() + 1f * (
                            additionalInfoDescriptionContainer.height - additionalInfoDescriptionContainer.paddingBottom -
                                    additionalInfoDescriptionContainer.paddingTop
                            )

                    animator = ValueAnimator.ofFloat(0f, finalOffset).apply {
                        // About 100 ms per pixel of overflow. In the example above, |300 - 200| *
                        // 100 gives a 10,000 ms pass.
                        duration = abs(
                            (additionalInfoDescription.lineHeight * additionalInfoDescription.lineCount) -
                                    (descContainerHeight - additionalInfoDescription.paddingBottom - additionalInfoDescription.paddingTop)
                            ) * 100L
                        interpolator = LinearInterpolator()
                        // Repeats forever in the default restart mode, so each pass jumps back to
                        // the top and scrolls down again until stopScrollDetailsDesc cancels it.
                        repeatCount = ValueAnimator.INFINITE

                        addUpdateListener { animation: ValueAnimator ->
                            val offset = animation.animatedValue as Float
                            additionalInfoDescription.translationY = offset
                        }
                    }
                    animator?.start()
                }
            }
        }
    }

    /**
     * Waits 1 s after a forced update and 5 s otherwise, so the text can be read before it starts
     * moving.
     */
    private fun startScrollDetailsDesc(forceUpdate: Boolean) {
        postDelayed(
            detailsScrollRunnable,
            if (forceUpdate) 1000 else 5000
        )
    }

    /**
     * Removing the callback also stops a scroll that is scheduled but has not started. In that
     * case animator is still null, so no reset is needed.
     */
    internal fun stopScrollDetailsDesc() {
        removeCallbacks(detailsScrollRunnable)
        if (animator != null) {
            animator?.cancel()
            // A zero-duration view animation puts the text straight back at its resting position
            // after the loop is cancelled.
            binding.additionalInfoDescription.animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(0)
            animator = null
        }
    }

    /**
     * Builds the timing line from the current time. An ended program shows its start date, a live
     * program shows elapsed or remaining time, and a future program shows its start. If none of
     * these branches match, the line is empty.
     */
    internal fun createTimeStringForDetails(program: PlaybillDetailsForUI): String {
        val currentTimeMillis = System.currentTimeMillis()

        val startTime = program.startTime
        val endTime = program.endTime

        var timeToShow = ""
        // The resource strings picked here are date patterns, formatted with the start time by
        // formatTimestamp.
        if (currentTimeMillis > endTime) { //Передача в архиве
            // The difference is between the day-of-year of the start and of now: 0 picks the today
            // pattern, 1 picks the yesterday pattern, and anything else picks the plain pattern.
            val (startDayOfYear, endDayOfYear) = getFirstAndSecondDay(
                startTime,
                currentTimeMillis
            )
            val formatResId = when (endDayOfYear - startDayOfYear) {
                0 -> R.string.format_start_time_today_catchUp_epg
                1 -> R.string.format_start_time_yesterday_epg
                else -> R.string.format_start_time_epg
            }
            timeToShow =
                context.resources.getString(formatResId).formatTimestamp(startTime)
        } else if (program.isLive()) { //Передача идет в эфире
            var hours: Long = 0
            var minutes: Long = 0
            // Values 0 to 49 show elapsed time. Any other value, including one outside that range,
            // shows the time remaining.
            if (program.getRealPercentToEnd() in 0..49) {
                // If the start is not yet past, hours and minutes stay 0, which gives the fixed
                // fallback word.
                if (currentTimeMillis > startTime) {
                    val timePassedMilis: Long = currentTimeMillis - startTime
                    // Hours are whole hours. Minutes are the minute count modulo 60, so they never
                    // reach 60 alongside the hours.
                    hours = timePassedMilis / InfopanelPlaybillMapper.MILLIS_IN_HOUR
                    minutes =
                        timePassedMilis / InfopanelPlaybillMapper.MILLIS_IN_MINUTE % 60
                }
                val timePassedString = Pair(hours.toInt(), minutes.toInt()).let {
                    val hours = it.first
                    val minutes = it.second
                    val hoursString =
                        context.resources.getQuantityString(R.plurals.hours, hours, hours)
                    val minutesString =
                        context.resources.getQuantityString(R.plurals.minutes, minutes, minutes)
                    // Minutes are dropped when zero, and hours when zero. When both are zero, the
                    // fixed literal is used.
                    when {
                        hours > 0 && minutes > 0 -> "$hoursString $minutesString"
                        hours > 0 && minutes == 0 -> hoursString
                        minutes > 0 -> minutesString
                        else -> "минуту"
                    }
                }

                timeToShow = context.getString(R.string.time_passed_epg, timePassedString)
            } else { //Прошло > 50%
                // If the end is already past, hours and minutes stay 0 and the less-than-a-minute
                // string is shown.
                if (endTime > currentTimeMillis) {
                    val timeLeftMilis = endTime - currentTimeMillis
                    hours = timeLeftMilis / InfopanelPlaybillMapper.MILLIS_IN_HOUR
                    minutes = timeLeftMilis / InfopanelPlaybillMapper.MILLIS_IN_MINUTE % 60
                }
                val timeLeftString = Pair(hours.toInt(), minutes.toInt()).let {
                    val hours = it.first
                    val minutes = it.second
                    val hoursString =
                        context.resources.getQuantityString(R.plurals.hours, hours, hours)
                    val minutesString =
                        context.resources.getQuantityString(R.plurals.minutes, minutes, minutes)
                    when {
                        hours > 0 && minutes > 0 -> "$hoursString $minutesString"
                        hours > 0 && minutes == 0 -> hoursString
                        minutes > 0 -> minutesString
                        else -> ""
                    }
                }

                // Under one whole minute left falls to less_than_minute_left, so the empty string
                // from the when above is never formatted.
                timeToShow = if (hours > 0 || minutes > 0) {
                    context.getString(R.string.time_remaining_epg, timeLeftString)
                } else {
                    context.getString(R.string.less_than_minute_left)
                }
            }
        } else if (startTime > currentTimeMillis) { //Скоро в эфире
            //Проверка день старта
            val (startDayOfYear, endDayOfYear) = getFirstAndSecondDay(
                currentTimeMillis,
                startTime
            )
            // The day difference is counted from today to the start day: 0 is today, 1 is
            // tomorrow, and anything else uses the plain date pattern.
            val formatResId = when (endDayOfYear - startDayOfYear) {
                0 -> R.string.format_start_time_today_catchUp
                1 -> R.string.format_start_time_tommorow
                else -> R.string.format_start_time
            }
            timeToShow = context.resources.getString(formatResId).formatTimestamp(startTime)
        }
        return timeToShow
    }

    // переключение фокуса
    private fun setupOnFocus(
        hasFocus: Boolean,
        textView: TextView
    ) {
        // The selected state drives the text's focused look, set from each container's focus
        // listener.
        textView.isSelected = hasFocus
    }

    /** Moves the focus onto the first button the details show (the guide's details column was entered). */
    fun goToDetailsButton() {
        // The list order sets the priority: the first visible button in it takes the focus, and if
        // none are visible, nothing happens.
        with(binding) {
            listOf(llShowRecord, tvSubscribe, llShowLive, llShowFromStart, llAddReminder, llRemoveReminder, tvReminderBack)
                .firstOrNull { it.visibility == View.VISIBLE }
                ?.requestFocus()
        }
    }

    /**
     * The default button for each state. It is used only when RenderButtons asks for focus.
     * UNKNOWN_STATE has no button.
     */
    private fun getFocusedButton(state: DetailsState): View? =
        when (state) {
            DetailsState.CATCHUP -> binding.llShowRecord
            DetailsState.LIVE_CATCHUP -> binding.llShowLive
            DetailsState.LIVE -> binding.llShowLive
            DetailsState.REMINDER_EXISTS -> binding.llRemoveReminder
            DetailsState.NO_REMINDER -> binding.llAddReminder
            DetailsState.REMIND_BUTTONS -> binding.tvReminderBack
            DetailsState.SUBSCRIBE -> binding.tvSubscribe
            DetailsState.UNKNOWN_STATE -> null
        }

    companion object {
        /**
         * Reads the day-of-year of both timestamps with the default calendar and time zone.
         * Callers subtract the first from the second to pick a today, yesterday or tomorrow
         * pattern.
         */
        private fun getFirstAndSecondDay(
            startTime: Long,
            currentTime: Long
        ): Pair<Int, Int> {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startTime
            val startDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            calendar.timeInMillis = currentTime
            val endDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            return Pair(startDayOfYear, endDayOfYear)
        }

        /**
         * True only in REMIND_BUTTONS and only when the start is strictly more than minutesLeft
         * away. Exactly 15 minutes out hides the 15-minute button.
         */
        private fun renderButtonsIsRemindButtonVisible(
            state: DetailsState,
            program: PlaybillDetailsForUI,
            currentMillis: Long,
            minutesLeft: Int
        ): Boolean {
            return state in listOf(DetailsState.REMIND_BUTTONS)
                    && (program.startTime - currentMillis > TimeUnit.MINUTES.toMillis(minutesLeft.toLong()))
        }
    }
}

/** This date pattern applied to [timestamp] (epoch milliseconds) in the default locale. */
private fun String.formatTimestamp(timestamp: Long): String =
    SimpleDateFormat(this, Locale.getDefault()).format(Date(timestamp))
