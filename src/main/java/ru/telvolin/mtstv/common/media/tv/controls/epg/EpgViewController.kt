/*
 * Drives an EPG screen with category, channel, program and details columns, publishing each list
 * as ScrolledListData through LiveData and sending UI actions through eventsQueue. On attach it
 * loads categories, picks a default one and loads that category's channels. Channel selections
 * pass through a debounced subject before the channel's playbill is fetched. A once-a-second loop
 * refreshes the progress of the program on air and drops ended programs for channels without
 * catch-up. Paging calls merge more programs into the list, re-mark day boundaries and move focus,
 * and setCurrentEpgColumn decides which column is active.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

import androidx.lifecycle.MutableLiveData
import atv.version.mts.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CrossContentCallback
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.model.PlayBillCategoryItem
import ru.telvolin.epg_domain.usecase.GetCurrentCategoryPositionUseCase
import ru.telvolin.epg_domain.usecase.GetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.SetCurrentCategoryUseCase
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.EpgDetailsContract
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ElementForChannelsListForUi
import ru.elsavo.common_api.entity.channel.EpgButtonForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.elsavo.common_api.entity.channel.isCatchUpAvailable

/**
 * playbillLoadingName is the name shown on placeholder programs while data loads. isFullMode
 * allows the DETAILS column and moving back to CATEGORY. A category whose name equals
 * favouriteChannelsCategoryName gets an extra settings button in its channel list.
 */
class EpgViewController(
    private val playbillLoadingName: String,
    internal val isFullMode: Boolean,
    private val favouriteChannelsCategoryName: String,
) : BaseCustomViewController(), EpgDetailsContract, KoinComponent {

    /**
     * Holds the filtered categories from onViewAttached; setCategory looks up the stored index
     * here and falls back to 0 while this is null or lacks the category.
     */
    internal var allCategories: List<PlayBillCategory>? = null
    internal val getCurrentCategoryPositionUseCase: GetCurrentCategoryPositionUseCase by inject()
    private val getCurrentCategoryUseCase: GetCurrentCategoryUseCase by inject()
    private val setCurrentCategoryUseCase: SetCurrentCategoryUseCase by inject()
    private val epgFacade: EpgFacade by inject()
    internal val tvControlsAnalytic: TvControlsAnalytic by lazy { TvControlsAnalytic() }

    /**
     * Both jobs are cancelled before being relaunched, so only the most recent channel load or
     * focus change takes effect.
     */
    private var updateChannelsJob: Job? = null
    private var programFocusedJob: Job? = null

    /**
     * currentChannel is the entry marked as playing in setChannels. When selectedChannel has the
     * same id, getProgramFocusPosition focuses currentProgram instead of the live program.
     */
    var currentChannel: ChannelForUi? = null
    var currentProgram: PlaybillDetailsForUI? = null
    /**
     * Set only after the 200 ms focus delay; while it is non-null, hiding the controls reposts the
     * program list.
     */
    internal var currentProgramPosition: Int? = null
    /**
     * Reset, and the stub hidden, when the user steps back from the PROGRAM column.
     */
    var isEmptyArchiveStubShown = false

    override var selectedCategory: PlayBillCategory? = null
    val categories: MutableLiveData<ScrolledListData<PlayBillCategoryItem>> = MutableLiveData()
    internal val channels: MutableLiveData<ScrolledListData<ElementForChannelsListForUi>> = MutableLiveData()
    internal val programs: MutableLiveData<ScrolledListData<PlaybillDetailsForUI>> = MutableLiveData()
    override var selectedChannel: ChannelForUi? = null
    override var selectedProgram: PlaybillDetailsForUI? = null

    internal var currentEpgColumn: EpgColumns = EpgColumns.CHANNEL
    /**
     * Keeps repeated onViewAttached calls from starting a second update loop on the same scope.
     */
    private var updaterStarted = false

    private val disposables = CompositeDisposable()
    /**
     * Only the last channel emitted within a 300 ms window triggers a playbill load.
     */
    internal val selectedChannelSubject: PublishSubject<ChannelForUi> = PublishSubject.create()

    override lateinit var goToChannelSubscribeCallBack: CrossContentCallback

    override fun onViewAttached() {
        scope.launch {
            // категории без каналов скрываются, кроме "allTv" и "favTv"
            val filteredCategories = epgFacade.getCategories(false).filter {
                epgFacade.getChannelsForCategory(it, getPlayer().isRadioPlaying()).isNotEmpty() ||
                    listOf("allTv", "favTv").contains(it.type)
            }
            allCategories = filteredCategories

            // The stored category is kept only if its channel list contains currentChannel,
            // otherwise the "allTv" category is used. If neither exists, nothing is stored and no
            // channels are loaded.
            val defaultCategory = getCurrentCategoryUseCase.currentEpgCategoryRepo.getCurrentCategory()
                ?.takeIf { epgFacade.getChannelsForCategory(it, getPlayer().isRadioPlaying()).contains(currentChannel) }
                ?.let { getCurrentCategoryUseCase.currentEpgCategoryRepo.getCurrentCategory() }
                ?: filteredCategories.find { it.type == "allTv" }

            selectedCategory = defaultCategory

            val category = defaultCategory
            if (category != null) {
                setCategory(category)
            }
            // The categories are passed as PlayBillCategoryItem; updateCategories marks the one
            // whose type matches selectedCategory, which is why selectedCategory is set first.
            updateCategories(filteredCategories)
            selectedCategory?.let { updateNotEmptyChannelsForCategory(it) }
        }

        // Clearing first means a repeated attach leaves a single debounced subscription instead of
        // stacking them.
        disposables.clear()
        disposables.add(
            selectedChannelSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe { updateEpgCurrentChannelPlayBill(it) }
        )

        // Reposting the current values makes observers receive the same lists again when the
        // controls hide.
        onHideControlCallback = {
            categories.postValue(categories.value)
            currentProgramPosition?.let {
                programs.postValue(programs.value)
            }
        }

        if (!updaterStarted) {
            updaterStarted = true
            // The loop runs until the scope is cancelled; delay is its suspension and cancellation
            // point.
            scope.launch(Dispatchers.Main) {
                while (true) {
                    delay(TimeUnit.SECONDS.toMillis(1)) // вот этим чеком мы регулируем время опроса и обновления стейта передачи

                    // A program counts as in progress when the second element of isPlayingNow is
                    // non-null. Only those entries get the player's current percent, so the
                    // progress bar advances each tick.
                    val inProgressProgram = programs.value?.content?.firstOrNull { it.isPlayingNow.second != null }
                    val loadedPercent = getPlayer().getPercent()
                    if (inProgressProgram != null && loadedPercent != null) {
                        programs.value?.content?.let {
                            val mappedValues = it.map { playBillDetailsForUI ->
                                if (playBillDetailsForUI.isPlayingNow.second != null) {
                                    playBillDetailsForUI.copy(isPlayingNow = Pair(true, loadedPercent))
                                } else {
                                    // Other entries are copied too, so every tick posts a list of
                                    // new objects.
                                    playBillDetailsForUI.copy()
                                }
                            }
                            programs.postValue(ScrolledListData(mappedValues, false))
                        }
                    }
                    // Both events are offered every second, even when no list changed.
                    eventsQueue.offer(EpgEvent.UpdateProgramsUi)
                    selectedProgram?.let { eventsQueue.offer(EpgEvent.UpdateDetails(it)) }

                    // обновляем передачи у канала только если у него нет архива
                    programs.value?.content?.let { programsList ->
                        if (!selectedChannel.isCatchUpAvailable()) {
                            // For a channel without catch-up, an ended first entry is removed. For
                            // example, [A ended, B live, C] becomes [B, C], with B now marked
                            // first in its day; at most one entry is removed per tick.
                            val firstProgram = programsList.firstOrNull()
                            if (firstProgram != null && !firstProgram.isLive()) {
                                // вот здесь то мы и обновляем
                                if (programsList.isNotEmpty()) {
                                    val updatedProgramsList = addDatesMarks(programsList.drop(1), selectedChannel)
                                    programs.postValue(ScrolledListData(updatedProgramsList, false))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For channels without catch-up, everything before the first live program is cut; when none is
     * live the index -1 is coerced to 0 and the whole list is kept. The rest is sorted by start
     * time, and firstInDay is true for the first entry and for every entry whose day of year
     * differs from the one before. For example, starts at 23:00 and 23:30 on one day and 00:30 on
     * the next give true, false, true. The final toSet keeps the first of any equal entries and
     * preserves order.
     */
    private fun addDatesMarks(programs: List<PlaybillDetailsForUI>, channel: ChannelForUi?): List<PlaybillDetailsForUI> {
        val programsWithoutArchive = if (channel.isCatchUpAvailable()) {
            programs
        } else {
            val liveProgramIndex = programs.indexOfFirst { it.isLive() }
            programs.subList(liveProgramIndex.coerceAtLeast(0), programs.size)
        }
        val resultList = mutableListOf<PlaybillDetailsForUI>()
        val sortedProgramsByStartTime = programsWithoutArchive.sortedBy { it.startTime }
        sortedProgramsByStartTime.forEachIndexed { index, program ->
            val dateForNewDayMark = if (index == 0) {
                true
            } else {
                val previousCalendar = Calendar.getInstance().apply { time = Date(sortedProgramsByStartTime[index - 1].startTime) }
                val programCalendar = Calendar.getInstance().apply { time = Date(program.startTime) }
                previousCalendar.get(Calendar.DAY_OF_YEAR) != programCalendar.get(Calendar.DAY_OF_YEAR)
            }
            resultList.add(program.copy(firstInDay = dateForNewDayMark))
        }
        return resultList.toSet().toList()
    }

    /**
     * Returns -1 when the wanted program is absent. Callers treat -1 as a reason to fetch more
     * programs.
     */
    private fun getProgramFocusPosition(programs: List<PlaybillDetailsForUI>): Int {
        return if (selectedChannel?.id == currentChannel?.id && currentProgram != null) {
            programs.indexOfFirst { it.id == currentProgram!!.id }
        } else {
            programs.indexOfFirst { it.isLive() }
        }
    }

    /**
     * Persists the category with its index in allCategories, which updateCategories later reads as
     * the scroll position.
     */
    fun setCategory(category: PlayBillCategory) {
        setCurrentCategoryUseCase.currentEpgCategoryRepo.setCurrentCategory(category, allCategories?.indexOf(category)?.takeIf { it != -1 } ?: 0)
    }

    /**
     * Marks the entry with currentChannel's id as playing, then finds the scroll target by
     * platformId. Scrolling happens only when shouldScroll is set and a match exists; otherwise
     * the position is null.
     */
    suspend fun setChannels(
        category: PlayBillCategory,
        channelList: List<ElementForChannelsListForUi>,
        shouldScroll: Boolean
    ) {
        val list = channelList.toMutableList()
        list.indexOfFirst { (it as? ChannelForUi)?.id == currentChannel?.id }.let { index ->
            if (index != -1) (list[index] as? ChannelForUi)?.setPlayingNow()
        }
        val globalChannel = list.firstOrNull { (it as? ChannelForUi)?.platformId == currentChannel?.platformId }
        val globalChannelPosition = list.indexOf(globalChannel)

        withContext(Dispatchers.Main) {
            // The settings button is appended before the size check, so a size below 2 means the
            // favourites category has no channels and the TeleLike view is shown.
            if (category.name == favouriteChannelsCategoryName) {
                list.add(EpgButtonForUi(R.string.favorite_list_settings))
                if (list.size < 2) {
                    eventsQueue.offer(EpgEvent.ShowTeleLike(show = true))
                }
            } else {
                eventsQueue.offer(EpgEvent.ShowTeleLike(show = false))
            }
            channels.postValue(ScrolledListData(list, shouldScroll && globalChannelPosition != -1, globalChannelPosition.takeIf { it != -1 }))
        }
    }

    /**
     * Works as a 200 ms debounce: each new focus cancels the pending one, so fast scrolling
     * applies only the last program and position.
     */
    fun onProgramFocused(program: PlaybillDetailsForUI, programPosition: Int) {
        programFocusedJob?.cancel()
        programFocusedJob = scope.launch {
            delay(200)
            selectedProgram = program
            eventsQueue.offer(EpgEvent.ShowDetails(program, false))
            currentProgramPosition = programPosition
        }
    }

    /**
     * Posts the channels twice. The first pass gives channels without a playbill a loading
     * placeholder and scrolls to the current channel. After current programs arrive and a short
     * pause, the second pass replaces them without scrolling. Any failure is logged and empties
     * the program list.
     */
    internal fun updateNotEmptyChannelsForCategory(category: PlayBillCategory) {
        updateChannelsJob?.cancel()
        updateChannelsJob = scope.launch(CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            programs.postValue(
                ScrolledListData(
                    emptyList(), false
                )
            )
        }) {
            val channels = epgFacade.getChannelsForCategory(category, getPlayer().isRadioPlaying())
            // пока передачи грузятся, у каналов без программы показывается заглушка
            val channelsWithLoading = channels.mapNotNull { channel ->
                channel.copy()?.apply {
                    if (channel.playbill == null || channel.playbill?.isEmpty() == true) {
                        playbill = PlaybillDetailsForUI.createEmpty().copy(name = playbillLoadingName)
                    }
                }
            }

            setChannels(category, channelsWithLoading, true)

            // The unmodified channels are sent here, so the placeholders never reach the request.
            val channelsPrograms: List<ChannelForUi> = epgFacade
                .getChannelsWithCurrentPrograms(channels)
                .await()
                .mapNotNull { it.copy() }

            delay(100)

            setChannels(category, channelsPrograms, false)
        }
    }

    /**
     * Moving forward needs content in the next column, and DETAILS needs full mode; otherwise the
     * column stays put. Moving back from CHANNEL needs categories and full mode. SetCurrentColumn
     * is sent with the old and new column even when they are the same.
     */
    fun setCurrentEpgColumn(isNext: Boolean) {
        val currentColumn = currentEpgColumn
        val newColumn = if (isNext) {
            when (currentColumn) {
                EpgColumns.CATEGORY -> {
                    if (!channels.value?.content.isNullOrEmpty()) {
                        EpgColumns.CHANNEL
                    } else {
                        EpgColumns.CATEGORY
                    }
                }
                EpgColumns.CHANNEL -> {
                    if (!programs.value?.content.isNullOrEmpty()) {
                        EpgColumns.PROGRAM
                    } else {
                        EpgColumns.CHANNEL
                    }
                }
                EpgColumns.PROGRAM -> {
                    if (isFullMode) {
                        EpgColumns.DETAILS
                    } else {
                        EpgColumns.PROGRAM
                    }
                }
                EpgColumns.DETAILS -> {
                    EpgColumns.DETAILS
                }
            }
        } else {
            when (currentColumn) {
                EpgColumns.CATEGORY -> {
                    EpgColumns.CATEGORY
                }
                EpgColumns.CHANNEL -> {
                    if (!categories.value?.content.isNullOrEmpty() && isFullMode) {
                        EpgColumns.CATEGORY
                    } else {
                        EpgColumns.CHANNEL
                    }
                }
                EpgColumns.PROGRAM -> {
                    if (isEmptyArchiveStubShown) {
                        isEmptyArchiveStubShown = false
                        eventsQueue.offer(EpgEvent.ShowEmptyArchiveStub(show = false))
                    }
                    // The stub is hidden before the content check, so it goes away even if the
                    // column stays on PROGRAM.
                    if (!channels.value?.content.isNullOrEmpty()) {
                        EpgColumns.CHANNEL
                    } else {
                        EpgColumns.PROGRAM
                    }
                }
                EpgColumns.DETAILS -> {
                    EpgColumns.PROGRAM
                }
            }
        }
        currentEpgColumn = newColumn
        eventsQueue.offer(EpgEvent.SetCurrentColumn(currentColumn, newColumn))
    }

    /**
     * Items that are not PlayBillCategory pass through unchanged. The list always scrolls, to the
     * position stored by setCategory.
     */
    internal fun updateCategories(categoryItems: List<PlayBillCategoryItem>) {
        categories.postValue(
            ScrolledListData(
                categoryItems.map { item ->
                    (item as? PlayBillCategory)?.let { category ->
                        if (category.type == selectedCategory?.type) {
                            category.copy(isSelected = true)
                        } else {
                            category.copy()
                        }
                    } ?: item
                },
                true,
                getCurrentCategoryPositionUseCase.currentEpgCategoryRepo.getCurrentCategoryPosition()
            )
        )
    }

    /**
     * The recorded flag is trusted when true; otherwise the program is fetched again by id, and
     * any error counts as not recorded. A recorded program switches playback to catch-up;
     * otherwise ProgramNotRecorded is sent.
     */
    fun programClicked(channel: ChannelForUi, program: PlaybillDetailsForUI) {
        scope.launch {
            val isRecorded = if (program.isRecorded) {
                program.isRecorded
            } else {
                try {
                    epgFacade.getProgramById(program.id.toString()).await().isRecorded
                } catch (e: Throwable) {
                    false
                }
            }
            withContext(Dispatchers.Main) {
                if (isRecorded) {
                    onContentSwitchedCallback.invoke(
                        ChannelSwitcherActionState.SimpleCatchup(channel, program, TvPlayerState.PlaybackType.CATCHUP)
                    )
                } else {
                    eventsQueue.offer(EpgEvent.ProgramNotRecorded)
                }
            }
        }
    }

    /**
     * addDatesMarks sorts by start time, so the concatenation order only matters for duplicates.
     * distinctBy keeps the first match, which is the newly fetched copy.
     */
    fun addProgramsAfter(channel: ChannelForUi, program: PlaybillDetailsForUI) {
        scope.launch {
            val addProgramsAfter = epgFacade.getProgramsAfter(channel, program).await()
            val updatedList: List<PlaybillDetailsForUI> = addDatesMarks(addProgramsAfter + (programs.value?.content
                ?: emptyList()), channel).distinctBy { it.id }
            withContext(Dispatchers.Main) {
                programs.postValue(
                    ScrolledListData(
                        updatedList.toList(), false
                    )
                )
                // Focuses the fifth entry from the end, or the first when fewer are loaded.
                val focusIndex = (updatedList.size - 5).coerceAtLeast(0)
                updatedList.getOrNull(focusIndex)?.let { onProgramFocused(it, focusIndex) }
            }
        }
    }

    /**
     * Here the existing entries come first, so on duplicate ids the version already shown wins
     * over the fetched one.
     */
    fun addProgramsBefore(channel: ChannelForUi, program: PlaybillDetailsForUI) {
        scope.launch {
            val addProgramsBefore = epgFacade.getProgramsBefore(channel, program).await()
            val updatedList: List<PlaybillDetailsForUI> = addDatesMarks((programs.value?.content
                ?: emptyList()) + addProgramsBefore, channel).distinctBy { it.id }
            withContext(Dispatchers.Main) {
                programs.postValue(
                    ScrolledListData(
                        updatedList.toList(), false
                    )
                )
                // Focuses the fifth entry, or the last when fewer are loaded.
                val focusIndex = minOf(4, updatedList.size - 1)
                updatedList.getOrNull(focusIndex)?.let { onProgramFocused(it, focusIndex) }
            }
        }
    }

    /**
     * Shows a single loading placeholder, then fetches the channel's programs, passing
     * currentProgram only when this is the playing channel.
     */
    private fun updateEpgCurrentChannelPlayBill(selectedChannel: ChannelForUi) {
        scope.launch {
            withContext(Dispatchers.Main) {
                programs.postValue(ScrolledListData(listOf(PlaybillDetailsForUI.createEmpty().copy(name = playbillLoadingName)), false))
            }
            // The local copy lets the null check hold across the id comparison.
            val currentChannel = currentChannel
            val currentProgramOfCurrentChannel =
                if (currentChannel != null && selectedChannel.id == currentChannel.id) currentProgram else null
            val programsFromApi = epgFacade.getPrograms(
                selectedChannel,
                currentProgramOfCurrentChannel
            ).await()
            val resultPlayBill = programsFromApi.toMutableList()
            var programFocusPosition = getProgramFocusPosition(programsFromApi)
            // Earlier programs are fetched only for catch-up channels, when focus lies in the
            // first seven entries or was not found.
            if ((programFocusPosition < 7 || programFocusPosition == -1) && selectedChannel.isCatchUpAvailable()) {
                val prevProgram = programsFromApi.firstOrNull()
                prevProgram?.let {
                    val prevPrograms = epgFacade.getProgramsBefore(selectedChannel, it).await()
                    resultPlayBill.addAll(prevPrograms)
                }
            }
            // Later programs are fetched when focus lies in the last seven or was not found. For
            // example, with 20 programs and focus at 15, 15 > 13 triggers the fetch.
            if (programFocusPosition > programsFromApi.size - 7 || programFocusPosition == -1) {
                val nextProgram = programsFromApi.lastOrNull()
                nextProgram?.let {
                    val nextPrograms = epgFacade.getProgramsAfter(selectedChannel, it).await()
                    resultPlayBill.addAll(nextPrograms)
                }
            }
            if (resultPlayBill.size > 1) {
                resultPlayBill.sortBy { it.startTime }
            }
            val updatedPlayBill = addDatesMarks(resultPlayBill, selectedChannel).distinctBy { it.id }
            // Focus is recomputed because sorting, trimming and deduplication change the indexes.
            // The final post scrolls to that position.
            programFocusPosition = getProgramFocusPosition(updatedPlayBill)
            withContext(Dispatchers.Main) {
                programs.postValue(
                    ScrolledListData(
                        updatedPlayBill,
                        true,
                        programFocusPosition
                    )
                )
            }
        }
    }
}
