/*
 * Shows a side-panel TV guide with up to four columns (categories, channels, programmes and
 * programme details), each a leanback grid or view fed by the controller. On attach the view sizes
 * the panel and slides it in, builds the three adapters with click and focus callbacks that
 * forward to EpgViewController, and observes the controller's categories, channels and programs
 * data to refresh the lists. D-pad keys ask the controller to change column, and the controller
 * posts events back. onEvent then moves focus, marks rows as active or passive and, in full mode,
 * animates column widths. The adapters exist only after onAttachedToWindow, so any event that
 * reaches them earlier throws.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePaddingRelative
import androidx.lifecycle.LifecycleRegistry
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.model.PlayBillCategorySeparator
import ru.telvolin.mtstv.common.databinding.EpgViewBinding
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.epg.adapters.CategoriesAdapter
import ru.telvolin.mtstv.common.media.tv.controls.epg.adapters.ChannelsAdapter
import ru.telvolin.mtstv.common.media.tv.controls.epg.adapters.ProgramsAdapter
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.views.EpgChannelView
import ru.telvolin.mtstv.common.views.EpgProgramView
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.EpgButtonForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.elsavo.common_api.entity.channel.isCatchUpAvailable
import ru.telvolin.mtstv.common.posters2.utils.dp

/**
 * isRadioMode switches texts to their radio variants. isFullMode keeps the categories and details
 * columns and enables width animation. playBillCategory is an extra category appended whenever the
 * loaded list lacks one of its type.
 */
class EpgView(
    context: Context,
    attrs: AttributeSet? = null,
    private val isRadioMode: Boolean,
    private val isFullMode: Boolean,
    private val playBillCategory: PlayBillCategory? = null
) : TvPlayerControl(context, attrs), KoinComponent {

    /**
     * The controller gets this name too, and isLoadingContent treats a one-item list with this
     * name as the loading placeholder.
     */
    private val playbillLoadingName = context.getString(R.string.tv_load_playbill)
    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * The controller receives the loading name, the full-mode flag and the favourites title, in
     * that order.
     */
    override val viewController: EpgViewController = EpgViewController(
        playbillLoadingName,
        isFullMode,
        context.getString(R.string.fav_channels_title)
    )

    /**
     * Inflated with attachToParent true, so the layout becomes this view's children at
     * construction time.
     */
    private val binding = EpgViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created in onAttachedToWindow, so touching them before the first attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var categoriesAdapter: CategoriesAdapter
    private lateinit var channelsAdapter: ChannelsAdapter
    private lateinit var programsAdapter: ProgramsAdapter

    /**
     * Invoked for every ChannelsAdjust event, so it must be assigned before one arrives or the
     * lateinit access throws.
     */
    lateinit var channelsAdjustCallBack: (ChannelForPlaying) -> Unit

    /**
     * The JVM name keeps this function from clashing with the setter Kotlin generates for the
     * property of the same name.
     */
    @JvmName("setChannelsAdjustCallBackFunction")
    fun setChannelsAdjustCallBack(callback: (ChannelForPlaying) -> Unit) {
        channelsAdjustCallBack = callback
    }

    /** The playing channel and programme, which the guide opens on (as the standalone guide sets them). */
    fun setState(state: TvPlayerState) {
        viewController.currentChannel = state.channel
        viewController.currentProgram = state.program
    }

    /**
     * Focusability lets the view receive the key events handled below. Compact mode hides the
     * categories and details columns for good.
     */
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        if (!isFullMode) {
            binding.vgvCategories.isVisible = false
            binding.details.isVisible = false
        }
    }

    /**
     * For example, a list holding only the placeholder gives true, while the placeholder plus one
     * real programme, or an empty list, gives false.
     */
    private fun isLoadingContent(set: List<PlaybillDetailsForUI>): Boolean {
        return set.size == 1 && set.first().name == playbillLoadingName
    }

    /**
     * Separators are not PlayBillCategory, so they are skipped. The position must lie inside
     * items.
     */
    private fun setCategoryActive(position: Int, active: Boolean) {
        val category = categoriesAdapter.items[position]
        if (category is PlayBillCategory) {
            category.isSelected = active
            categoriesAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Animates the start padding of every channel row currently laid out toward end over 200 ms.
     * Rows already at end are left alone, so repeated calls start no new animators.
     */
    fun changeChannelsPadding(end: Int) {
        binding.vgvChannels.children.forEach { child ->
            val channel = (child as? EpgChannelView)
            channel?.let {
                val currentPadding = channel.paddingStart
                if (currentPadding != end) {
                    val paddingAnimator = ValueAnimator.ofInt(currentPadding, end)
                    paddingAnimator.duration = 200
                    paddingAnimator.addUpdateListener {
                        channel.updatePaddingRelative(start = it.animatedValue as Int)
                    }
                    paddingAnimator.start()
                }
            }
        }
    }

    /**
     * Only ACTION_DOWN is handled here, and every other action goes straight to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event != null) {
            val keyCode = if (event.action == KeyEvent.ACTION_DOWN) event.keyCode else return super.dispatchKeyEvent(
                event
            )
            val queue = viewController.eventsQueue
            when (keyCode) {
                // Left and right are consumed. Right from the details column hides the whole
                // control instead of moving further.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    viewController.setCurrentEpgColumn(false)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (viewController.currentEpgColumn == EpgColumns.DETAILS) {
                        viewController.onHideControlCallback.invoke()
                    } else {
                        viewController.setCurrentEpgColumn(true)
                    }
                    return true
                }
                // Up on the first programme of a channel without catch-up, in the full-mode
                // programme column, shows the empty-archive stub once. The flag stops a repeat
                // animation. Returning false still lets the grid handle the key.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val position = viewController.currentProgramPosition
                    if (position == 0 && !viewController.selectedChannel.isCatchUpAvailable() &&
                        !viewController.isEmptyArchiveStubShown && viewController.currentEpgColumn == EpgColumns.PROGRAM &&
                        viewController.isFullMode) {
                        viewController.isEmptyArchiveStubShown = true
                        queue.offer(EpgEvent.ShowEmptyArchiveStub(true))
                    }
                    return false
                }
                // Down withdraws the stub only if it is showing. The key is left unconsumed so the
                // grid still scrolls.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (viewController.isEmptyArchiveStubShown) {
                        viewController.isEmptyArchiveStubShown = false
                        queue.offer(EpgEvent.ShowEmptyArchiveStub(false))
                    }
                    return false
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The display width in pixels drives both the root width and its slide distance.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size);
        val originWidth = size.x

        binding.clChannels.layoutParams = binding.clChannels.layoutParams.apply { width = dp(350) }
        binding.fragmentPlayerChannelsRoot.updateLayoutParams { width = originWidth }
        // On a display 1920 px wide where dp(1) is 2 px, the root is translated to 1918 px over
        // 300 ms at constant speed.
        binding.fragmentPlayerChannelsRoot.animate()
            .translationX(originWidth.toFloat() - dp(1))
            .setInterpolator(LinearInterpolator())
            .setDuration(300)
            .start()

        binding.favEmptyDescEpg.text = context.getText(
            if (isRadioMode)
                R.string.add_fav_description_epg_radio
            else
                R.string.add_fav_description_epg
        )

        // The details view gets the controller as its contract. Its close-button callback is
        // cleared.
        binding.details.apply {
            viewController.detailsContract = this@EpgView.viewController
            onCloseButtonCallback = null
            isRadioMode = this@EpgView.isRadioMode
        }

        // The order matters: the selected category is stored and applied before analytics reads
        // the controller and the non-empty channel check runs.
        categoriesAdapter = CategoriesAdapter {
            viewController.selectedCategory = it
            viewController.setCategory(it)
            viewController.tvControlsAnalytic.onEpgClicked(
                viewController,
                viewController.currentEpgColumn
            )
            viewController.updateNotEmptyChannelsForCategory(it)
        }
        binding.vgvCategories.adapter = categoriesAdapter

        // There are four callbacks in order: channel click, an empty one, channel focus, and a
        // flag callback.
        channelsAdapter = ChannelsAdapter(
            isFullMode,
            {
                // selectedPosition is zero-based, so analytics gets a one-based index. For
                // example, the first row is reported as 1.
                val position = binding.vgvChannels.selectedPosition + 1
                viewController.tvControlsAnalytic.switchedChannel(
                    viewController.player,
                    "from_epg",
                    position,
                    it
                )

                viewController.tvControlsAnalytic.onEpgClicked(
                    viewController,
                    viewController.currentEpgColumn
                )

                // Takes the first live programme of the currently loaded list. This is null when
                // none is live or nothing has loaded yet.
                val program = viewController.programs.value?.content?.firstOrNull { it.isLive() }
                viewController.onContentSwitchedCallback.invoke(
                    ChannelSwitcherActionState.Live(
                        channel = it,
                        program = program,
                    )
                )
            },
            {
            },
            {
                // Publishes only on a real change, so refocusing the same channel does not emit
                // again on the subject.
                if (it != viewController.selectedChannel) {
                    viewController.selectedChannel = it
                    viewController.selectedChannelSubject.onNext(it)
                }
            },
            {
                // Clears the selected channel. A true flag also empties the programme list without
                // scrolling, and the flag is forwarded so onEvent can swap the programmes column
                // for the favourites description.
                viewController.run {
                    selectedChannel = null
                    if (it) programs.postValue(ScrolledListData(emptyList(), false))
                    eventsQueue.offer(EpgEvent.ShowHideFavouriteDesc(it))
                }
            }
        )
        binding.vgvChannels.adapter = channelsAdapter

        programsAdapter = ProgramsAdapter(
            isFullMode,
            {
                // Clicks do nothing when no channel is selected. The end time is compared with the
                // current wall-clock time in milliseconds.
                val channel = viewController.selectedChannel
                if (channel != null) {
                    viewController.tvControlsAnalytic.onEpgClicked(
                        viewController,
                        viewController.currentEpgColumn
                    )
                    // A live program switches to the channel. An ended program on a catch-up
                    // channel plays from the archive when it was recorded. Future programs, and
                    // ended ones without catch-up, do nothing.
                    if (it.isLive()) {
                        viewController.onContentSwitchedCallback.invoke(
                            ChannelSwitcherActionState.Live(channel = channel)
                        )
                    } else if (viewController.selectedChannel.isCatchUpAvailable() && Calendar.getInstance().timeInMillis > it.endTime) {
                        viewController.programClicked(channel, it)
                    }
                }
            },
            {
                // Passes the given programme to addProgramsAfter, and only when a channel is
                // selected.
                viewController.selectedChannel?.let { channel ->
                    viewController.addProgramsAfter(channel, it)
                }
            },
            {
                viewController.selectedChannel?.let { channel ->
                    // Earlier programs are loaded only for channels with catch-up.
                    if (channel.isCatchUpAvailable()) {
                        viewController.addProgramsBefore(channel, it)
                    }
                }
            },
            null
        ) { program, position ->
            viewController.onProgramFocused(program, position)
        }

        binding.vgvPrograms.adapter = programsAdapter

        // When an extra category is given and no loaded category has its type, it is added to the
        // controller's list if that list exists. It is made current only if no loaded category is
        // selected. It is appended to the shown list in any case.
        viewController.categories.observe(this) {
            var list = it.content
            val filtered = list.filterIsInstance<PlayBillCategory>()
            if (playBillCategory != null && filtered.none { item -> item.type == playBillCategory.type }) {
                val selected = filtered.any { category -> category.isSelected }

                viewController.allCategories?.plus(playBillCategory)?.let { categories ->
                    viewController.allCategories = categories
                    if (!selected) viewController.setCategory(playBillCategory)
                    viewController.updateCategories(categories)
                }

                list = list.plus(playBillCategory)
            }
            // Items are replaced wholesale, so every row rebinds. A scroll happens only when the
            // data asks for one and carries a position.
            categoriesAdapter.apply {
                items = list
                notifyDataSetChanged()
            }
            if (it.isScroll) it.position?.let { position ->
                binding.vgvCategories.scrollToPosition(position)
            }
        }

        // Scrolling runs in the commit callback, after the diff is applied. A missing position
        // scrolls to the top.
        viewController.channels.observe(this) {
            channelsAdapter.submitList(
                it.content
            ) {
                if (it.isScroll) {
                    binding.vgvChannels.scrollToPosition(it.position ?: 0)
                }
            }
        }

        // The loading placeholder is never shown as a row: the adapter gets an empty list while
        // the stubs below show the loading text.
        viewController.programs.observe(this) {
            programsAdapter.submitList(
                if (isLoadingContent(it.content)) emptyList() else it.content
            ) {
                // The stubs change only for emissions that request a scroll with a position.
                // Others leave them as they were. The 50 ms delay runs after the list commit.
                if (it.isScroll && it.position != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.vgvPrograms.scrollToPosition(it.position)
                        // This checks the emitted content, not the empty list given to the
                        // adapter.
                        if (isLoadingContent(it.content)) {
                            binding.tvLoadingEpg.isVisible = true
                            binding.tvEmptyEpg.isGone = true
                            binding.tvEmptyArchive.isGone = true
                            binding.vgvPrograms.isGone = true

                        } else {
                            // For example, an empty non-loading list shows the empty-EPG text and
                            // hides both the grid and the archive stub.
                            binding.tvEmptyArchive.isVisible = it.content.isNotEmpty()
                            binding.vgvPrograms.isVisible = it.content.isNotEmpty()
                            binding.tvEmptyEpg.isVisible = it.content.isEmpty()
                            binding.tvLoadingEpg.isGone = true
                        }
                    }, 50)
                }
            }
        }
    }

    override fun onEvent(event: Event) {
        when (event) {
            is EpgEvent.ShowTeleLike -> {
                binding.llTeleLike.isGone = !event.show
            }
            is EpgEvent.ShowEmptyArchiveStub -> {
                // Both directions move the archive stub and the programme grid together over 600
                // ms between 0 and 67 dp. Each starts from a fixed value, not the current
                // translation, so reversing mid-animation jumps.
                when (event.show) {
                    true -> {
                        val text = if (isRadioMode) R.string.epg_archive_not_available_radio else R.string.epg_archive_not_available
                        binding.tvEmptyArchive.text = context.getText(text)
                        ValueAnimator.ofFloat(0f, dp(67).toFloat()).apply {
                            duration = 600
                            interpolator = AnticipateOvershootInterpolator()
                            addUpdateListener {
                                binding.tvEmptyArchive.translationY = it.animatedValue as Float
                                binding.vgvPrograms.translationY = it.animatedValue as Float
                            }
                        }.start()
                    }
                    false -> {
                        ValueAnimator.ofFloat(dp(67).toFloat(), 0f).apply {
                            duration = 600
                            interpolator = AnticipateOvershootInterpolator()
                            addUpdateListener {
                                binding.tvEmptyArchive.translationY = it.animatedValue as Float
                                binding.vgvPrograms.translationY = it.animatedValue as Float
                            }
                        }.start()
                    }
                }
            }
            is EpgEvent.SetCurrentColumn -> {
                // Focus and row marking change only when the column really changes. The full-mode
                // widths below are applied even when it does not.
                val oldColumn = event.oldColumn
                val newColumn = event.newColumn
                if (newColumn != oldColumn) {
                    when (newColumn) {
                        EpgColumns.CATEGORY -> {
                            // A repository position of -1 means none is stored. The code then
                            // falls back to the grid's selection, or else to row 0.
                            var position = viewController.getCurrentCategoryPositionUseCase.currentEpgCategoryRepo.getCurrentCategoryPosition()
                            if (position == -1) position = binding.vgvCategories.getSelectedPositionOrNull() ?: 0
                            // Both the previously selected row and the target row are unmarked, so
                            // no category shows as selected while the category column has focus.
                            // The CHANNEL branch marks it again.
                            categoriesAdapter.safePositionCall(position) {
                                binding.vgvCategories.getSelectedPositionOrNull()
                                    ?.let{ prevPosition -> setCategoryActive(prevPosition, false) }
                                setCategoryActive(it, false)
                            }

                            binding.vgvCategories.scrollToPosition(position)

                            binding.vgvCategories.requestFocus()

                            // A separator goes before the last (virtual) category
                            if (categoriesAdapter.items.any { it is PlayBillCategory && it.isVirtual() } &&
                                categoriesAdapter.items.size - 1 >= 0 &&
                                categoriesAdapter.items.none { it is PlayBillCategorySeparator }) {
                                // For example, [A, B, V] becomes [A, B, separator, V] and row 2 is
                                // reported as inserted. This assumes the virtual category is the
                                // last item.
                                val index: Int = categoriesAdapter.items.size - 1
                                categoriesAdapter.items = categoriesAdapter.items
                                    .take(index)
                                    .plus(PlayBillCategorySeparator())
                                    .plus(categoriesAdapter.items.last())
                                categoriesAdapter.notifyItemInserted(index)
                            }
                        }
                        EpgColumns.CHANNEL -> {
                            // The reverse of the insertion. For example, [A, B, separator, V]
                            // keeps the two items before index 2 plus the last item, giving [A, B,
                            // V], and row 2 is reported as removed.
                            categoriesAdapter.items.indexOfFirst { it is PlayBillCategorySeparator }
                                .takeIf { it >= 0 }?.let { index ->
                                categoriesAdapter.items = categoriesAdapter.items
                                    .take(index)
                                    .plus(categoriesAdapter.items.last())
                                categoriesAdapter.notifyItemRemoved(index)
                            }

                            val categoryPos = binding.vgvCategories.getSelectedPositionOrNull()
                            categoryPos?.let {

                                // If the grid's selection now points past the shortened list, the
                                // row before it is marked. For example, selection 3 in a
                                // three-item list fails, so row 2 is marked.
                                if (!categoriesAdapter.safePositionCall(it) {
                                        setCategoryActive(it, true)
                                    }) {
                                    categoriesAdapter.safePositionCall(it-1) {
                                        setCategoryActive(it, true)
                                    }
                                }
                            }
                            val position = binding.vgvChannels.getSelectedPositionOrNull()

                            // The channel row loses its passive look because it is focused again.
                            // The favourites button reappears in the favourites category.
                            channelsAdapter.safePositionCall(position) {
                                (channelsAdapter.currentList[it] as? ChannelForUi)?.isPassiveFocus = false
                                channelsAdapter.notifyItemChanged(it)
                            }
                            binding.vgvChannels.requestFocus()

                            showHideFavouriteButton(true)
                        }
                        EpgColumns.PROGRAM -> {
                            // The channel row keeps a passive look while focus moves right. The
                            // programme row is unmarked as active, and the favourites button is
                            // hidden.
                            val position = binding.vgvChannels.getSelectedPositionOrNull()
                            channelsAdapter.safePositionCall(position) {
                                (channelsAdapter.currentList[it] as? ChannelForUi)?.isPassiveFocus = true
                                channelsAdapter.notifyItemChanged(it)
                            }
                            val programPosition = binding.vgvPrograms.getSelectedPositionOrNull()
                            programsAdapter.safePositionCall(programPosition) {
                                (programsAdapter.currentList[it] as? PlaybillDetailsForUI)?.active = false
                                programsAdapter.notifyItemChanged(it)
                            }
                            binding.vgvPrograms.requestFocus()

                            showHideFavouriteButton(false)
                        }
                        EpgColumns.DETAILS -> {
                            // The focused programme row is marked active while the details view
                            // takes focus on its button.
                            val position = binding.vgvPrograms.getSelectedPositionOrNull()
                            programsAdapter.safePositionCall(position) {
                                (programsAdapter.currentList[it] as? PlaybillDetailsForUI)?.active = true
                                programsAdapter.notifyItemChanged(it)
                            }
                            binding.details.goToDetailsButton()
                        }
                    }
                }

                // Target widths per column: channel gives categories 78, channels 350, programmes
                // 338, details 0. Category collapses programmes and widens categories to 218.
                // Programme gives channels 135 with 6 dp padding, categories 0, details 380.
                // Details keeps the widths from the programme column.
                if (isFullMode) {
                    when (newColumn) {
                        EpgColumns.CHANNEL -> {
                            binding.vgvCategories.resizeView(dp(78))
                            binding.clChannels.resizeView(dp(350))
                            changeChannelsPadding(0)
                            binding.clPrograms.resizeView(dp(338))
                            binding.details.resizeView(0)
                        }
                        EpgColumns.CATEGORY -> {
                            binding.clPrograms.resizeView(0)
                            binding.vgvCategories.resizeView(dp(218))
                        }
                        EpgColumns.PROGRAM -> {
                            binding.clChannels.resizeView(dp(135))
                            changeChannelsPadding(dp(6))
                            binding.vgvCategories.resizeView(0)
                            binding.details.resizeView(dp(380))
                        }
                        else -> {}
                    }
                }
            }
            is EpgEvent.ShowDetails -> {
                binding.details.showDetails(event.program, event.forceFocus)
            }
            is EpgEvent.UpdateDetails -> {
                // Only the time subtitle of the details view is refreshed, and the rest keeps its
                // content.
                binding.details.binding.additionalInfoSubTitle.text =
                    binding.details.createTimeStringForDetails(event.program)
            }
            is EpgEvent.ShowHideFavouriteDesc -> {
                // The description is shown only when the channel list holds more than one item,
                // while the programmes column stays hidden in either case.
                if (event.isFocused) {
                    binding.clPrograms.isGone = true
                    if (channelsAdapter.itemCount > 1) binding.llFavouriteDesc.isVisible = true
                } else {
                    binding.llFavouriteDesc.isGone = true
                    binding.clPrograms.isVisible = true
                }
            }
            is EpgEvent.UpdateProgramsUi -> {
                // Rebinds each laid-out programme row with its own model, and only while this view
                // is visible.
                if (this.isVisible) binding.vgvPrograms.children.forEach { child ->
                    (child as? EpgProgramView)?.let { it.bind(it.contentModel) }
                }
            }
            is EpgEvent.ChannelsAdjust -> {
                channelsAdjustCallBack.invoke(event.channel)
            }
            EpgEvent.HideControl -> {
                onHideControlCallback.invoke()
            }
            is EpgEvent.ProgramNotRecorded -> showSnackbar(context.getString(R.string.catch_up_not_exist))
        }
    }

    fun showHideFavouriteButton(visibility: Boolean) {
        // Acts only in the category of type "favTv". It finds the first button item in the channel
        // list and toggles its visibility.
        if (viewController.selectedCategory?.type == "favTv") {
            val index = channelsAdapter.currentList.indexOfFirst { it is EpgButtonForUi }
            if (index != -1) {
                val favouriteButton = channelsAdapter.currentList[index] as? EpgButtonForUi
                favouriteButton?.visibility = visibility
                channelsAdapter.notifyItemChanged(index)
            }

        }
    }

    override fun onDetachedFromWindow() {
        // Stops the details description scrolling before the view leaves the window.
        binding.details.stopScrollDetailsDesc()
        super.onDetachedFromWindow()
    }

    /**
     * Back and Escape hide the control. Every key-up is consumed because the method always returns
     * true.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (listOf(KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK).contains(keyCode)) {
            onHideControlCallback.invoke()
        }
        return true
    }

    companion object {

        /**
         * Animates the width from the measured width to end over 200 ms. For example, going from
         * 78 dp to 218 dp passes through every value in between. A view not yet measured starts
         * from 0.
         */
        fun ViewGroup.resizeView(end: Int) {
            val widthAnimator = ValueAnimator.ofInt(this.measuredWidth, end)
            widthAnimator.duration = 200
            widthAnimator.addUpdateListener {
                updateLayoutParams { width = it.animatedValue as Int }
            }
            widthAnimator.start()
        }

        /**
         * Runs block only for a non-null adapter and 0 ≤ pos < itemCount, and reports whether it
         * ran. For example, with 3 items, pos 3 returns false and pos 2 runs the block and returns
         * true.
         */
        fun <T : RecyclerView.Adapter<*>> T?.safePositionCall(pos: Int?, block: (Int) -> Unit): Boolean {
            this?.apply {
                return if (pos != null && pos < this.itemCount && pos >= 0) {
                    block.invoke(pos)
                    true
                } else false
            }
            return false
        }
    }
}

/** The selected row of the list, or null when nothing is selected. */
private fun BaseGridView.getSelectedPositionOrNull(): Int? =
    selectedPosition.takeIf { it != RecyclerView.NO_POSITION }
