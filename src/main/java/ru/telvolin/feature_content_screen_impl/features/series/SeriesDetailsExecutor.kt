/*
 * Drives a series details screen, turning intents and the startup action into store messages,
 * playback labels and analytics events. The initial-meta intent fetches seasons on the IO
 * dispatcher and builds season, trailer and kinostory entries, each season with a first page of
 * episodes. It dispatches them and then shows the first season. Further pages of up to 100
 * episodes are fetched only when a chosen page is incomplete. A focus change switches seasons
 * after a one-second pause, and a bookmark flow started by the Initialize action refreshes the
 * bookmarked episode.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Action
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.BookmarkIndex
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.ContentsData
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Intent
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.ItemData
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Label
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Msg
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.PagingEpisodes
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.State
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import timber.log.Timber

/**
 * The scope runs on the main dispatcher and logs uncaught errors. Its SupervisorJob keeps one
 * failed child coroutine, such as the bookmark collection, from cancelling the others.
 */
internal class SeriesDetailsExecutor(
    private val mgwContentRepository: MgwContentRepository,
    private val mgwBookmarksUpdateUseCase: MgwBookmarksUpdateUseCase,
    private val dispatcherIo: CoroutineDispatcher,
    private val dispatcherMain: CoroutineDispatcher,
    private val analyticService: AnalyticService,
) : CoroutineExecutor<Intent, Action, State, Msg, Label>(
    dispatcherMain + CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) } + SupervisorJob()
) {

    // Timer that re-enables the retry button ten seconds after a retry; each retry replaces it.
    private var retryTimeoutJob: Job? = null
    // Set by the initial-meta intent. Until it exists, retries are ignored and the shared handler
    // sends no analytics error.
    private var initIntent: Intent.HandleInitialMetaLoaded? = null
    // Pending delayed season switch started by focus. An explicit selection or a newer focus
    // cancels it.
    private var seasonAutoSwitchJob: Job? = null

    // Logs the failure, reports it for the loaded series and switches the screen to the error state
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        // An empty message is reported when the throwable has none.
        initIntent?.let { analyticService.onContentCardError(throwable.message ?: "", it.gid) }
        dispatch(Msg.OnSeriesLoadError)
    }

    override fun executeAction(action: Action) {
        // A function reference rather than a snapshot, so each flow emission reads the state
        // current at that moment.
        val getState: () -> State = ::state
        when (action) {
            // A failure inside this collection ends it, and the scope handler only logs it.
            Action.Initialize -> mgwBookmarksUpdateUseCase()
                .onEach { checkUpdatedBookmarkLink(it, getState()) }
                .launchIn(scope)
        }
    }

    override fun executeIntent(intent: Intent) {
        // Passed into delayed and asynchronous work so state is reread after delays and network
        // calls.
        val getState: () -> State = ::state
        when (intent) {
            is Intent.HandleContentsSelected -> {
                val state = getState()
                // Reselecting the current entry does nothing, not even analytics.
                if (intent.contentsNumber != state.selectedContent) {
                    // An explicit choice overrides any pending focus-driven switch.
                    seasonAutoSwitchJob?.cancel()
                    seasonAutoSwitchJob = null
                    analyticService.onContentButtonClick(
                        screen = state.screenName,
                        contentId = state.seriesHid,
                        contentInfo = state.seriesGid,
                        contentName = state.title,
                        buttonId = "seasons_extended",
                        contentType = "VOD", buttonState = null, playerTechInfo = null, videoQuality = null, playerType = null, initTime = null, initSource = null, initTimeMetod = null, firstBufferingDuration = null,
                        buttonText = makeSeasonAnalyticName(state.contentsData[intent.contentsNumber])
                    )
                    showContents(getState().contentsData[intent.contentsNumber], intent.contentsNumber, getState)
                }
            }
            is Intent.HandleContentsFocused -> {
                seasonAutoSwitchJob?.cancel()
                // Each focus change cancels the previous timer, so only an entry held in focus for
                // a full second is shown.
                seasonAutoSwitchJob = scope.launch(exceptionHandler) {
                    delay(1000)
                    // State is reread after the delay because the user may have selected this
                    // entry in the meantime.
                    val state = getState()
                    if (intent.contentsNumber != state.selectedContent) {
                        analyticService.onContentButtonAutoselect(
                            screen = state.screenName,
                            contentId = state.seriesHid,
                            contentInfo = state.seriesGid,
                            contentName = state.title,
                            buttonId = "seasons_extended",
                            buttonText = makeSeasonAnalyticName(state.contentsData[intent.contentsNumber])
                        )
                        showContents(state.contentsData[intent.contentsNumber], intent.contentsNumber, getState)
                    }
                    // Not reached when the job is cancelled, because delay throws on cancellation.
                    // This means a cancelled job never clears the reference to its replacement.
                    seasonAutoSwitchJob = null
                }
            }
            is Intent.HandlePagingSelected -> {
                if (intent.pagingIndex != getState().pagingIndex) {
                    val state = getState()
                    // Paging applies only to seasons; for trailers or kinostories the intent is
                    // dropped.
                    val seasonData = state.contentsData[state.selectedContent] as? ContentsData.Season ?: return
                    val selectedContent = state.selectedContent
                    // The purchase button belongs only at the end of page 0, matching how
                    // loadSeries and showContents build that page.
                    val estItem = if (needEstPurchase(seasonData.meta) && intent.pagingIndex == 0) ItemData.EstBuy(seasonData.meta.productButtonName) else null
                    val estList = estItem?.let { listOf(it) } ?: listOf()
                    // Episodes are paged by 100; the last page ends at the season's episode count
                    val loadedItems = if (intent.pagingIndex == seasonData.meta.episodeCount / 100) seasonData.meta.episodeCount else (intent.pagingIndex + 1) * 100
                    // A cached page is complete when its size without the purchase button equals
                    // the expected end minus the page offset. With 250 episodes, page 2 at offset
                    // 200 expects 250 and needs 50, while page 1 expects 200 and needs 100. The
                    // episodes list must hold an entry at pagingIndex.
                    if (seasonData.episodes[intent.pagingIndex].episodes.size - estList.size == loadedItems - seasonData.episodes[intent.pagingIndex].offset) {
                        // Complete pages are redispatched from cache without a network call.
                        dispatch(Msg.OnEpisodesLoaded(selectedContent, intent.pagingIndex, seasonData.episodes[intent.pagingIndex].episodes))
                    } else {
                        val pagingIndex = intent.pagingIndex
                        scope.launch(context = exceptionHandler) {
                            // Fetches up to 100 episodes from pagingIndex * 100 on the IO
                            // dispatcher, appending the purchase button on page 0.
                            val episodes: List<ItemData> = withContext(DispatcherIo(dispatcherIo)) { mgwContentRepository.getEpisodes(seasonData.meta.gid, 100, pagingIndex * 100).episodes.map { ItemData.Episode(it) } } + estList
                            withContext(DispatcherMain(dispatcherMain)) { dispatch(Msg.OnEpisodesLoaded(selectedContent, pagingIndex, episodes)) }
                        }
                    }
                }
            }
            // Ignored until the initial intent has arrived and while the ten-second lockout is
            // active.
            Intent.HandleSeriesRetryClicked -> this.initIntent?.takeIf { getState().retryAllowed }?.let { initIntent ->
                dispatch(Msg.OnRetryAllowed(false))
                retryTimeoutJob?.cancel()
                retryTimeoutJob = scope.launch(exceptionHandler) {
                    delay(10000)
                    dispatch(Msg.OnRetryAllowed(true))
                }
                // Reloads with the stored initial intent, independently of the timer.
                scope.launch(exceptionHandler) { loadSeries(getState, initIntent) }
            }
            is Intent.HandleInitialMetaLoaded -> {
                // Kept for later retries and for the gid used in error reports.
                initIntent = intent
                scope.launch(exceptionHandler) { loadSeries(getState, intent) }
            }
            is Intent.HandleItemSelected -> {
                // The analytics text is the season name followed by the item's title or button
                // text.
                val state = getState()
                val seasonData = state.contentsData[state.selectedContent]
                analyticService.onContentButtonClick(
                    screen = state.screenName,
                    contentId = state.seriesHid,
                    contentInfo = state.seriesGid,
                    contentName = state.title,
                    buttonId = "seasons_extended",
                    contentType = "VOD", buttonState = null, playerTechInfo = null, videoQuality = null, playerType = null, initTime = null, initSource = null, initTimeMetod = null, firstBufferingDuration = null,
                    buttonText = "${makeSeasonAnalyticName(seasonData)} ${when (intent.item) {
                        is ItemData.Episode -> intent.item.meta.title
                        is ItemData.EstBuy -> intent.item.text
                        is ItemData.Trailer -> intent.item.data.title
                        is ItemData.Kinostory -> intent.item.meta.title
                    }}",
                )
                when (intent.item) {
                    is ItemData.Episode -> {
                        // The episode's own season is found by gid across all entries, so it can
                        // differ from the selected one. Without a match the selection is dropped.
                        val seasonInfo = getState().contentsData.firstOrNull { it is ContentsData.Season && it.meta.gid == intent.item.meta.seasonGid } as? ContentsData.Season ?: return
                        // Upcoming episodes and those without a media id launch their first
                        // trailer instead. With no trailer, nothing happens.
                        if (intent.item.meta.isSoon || intent.item.meta.mediaId.isEmpty()) {
                            intent.item.meta.trailers.firstOrNull()?.let { publish(Label.LaunchTrailer(it)) }
                        } else {
                            publish(Label.LaunchEpisode(intent.item.meta, seasonInfo.meta))
                        }
                    }
                    is ItemData.EstBuy -> {
                        // The purchase button starts the first episode from the selected season's
                        // metadata.
                        val selectedSeason = getState().contentsData[getState().selectedContent] as? ContentsData.Season ?: return
                        publish(Label.LaunchEpisode(selectedSeason.meta.episodes.first(), selectedSeason.meta))
                    }
                    is ItemData.Trailer -> publish(Label.LaunchTrailer(intent.item.data))
                    is ItemData.Kinostory -> {
                        // A kinostory is launched with the metadata of the season it belongs to.
                        val seasonInfo = getState().contentsData.first { it is ContentsData.Season && it.meta.gid == intent.item.meta.seasonGid } as? ContentsData.Season ?: return
                        publish(Label.LaunchKinostory(seasonInfo.meta))
                    }
                }
            }
        }
    }

    // Non-season entries and fully loaded seasons simply become selected. A season with an
    // incomplete first page gets its first 100 episodes fetched and dispatched as page 0.
    fun showContents(content: ContentsData, index: Int, getState: () -> State) {
        when (content) {
            is ContentsData.Kinostories, is ContentsData.Trailers -> dispatch(Msg.OnSeasonSelected(index))
            is ContentsData.Season -> {
                val estButton = if (needEstPurchase(content.meta)) ItemData.EstBuy(content.meta.productButtonName) else null
                // Captures gid, index and the button, so the fetched list is dispatched for this
                // entry's index.
                fun sendListOfEpisodeAndButtonEst() {
                    val gid = content.meta.gid
                    scope.launch(exceptionHandler) {
                        withContext(DispatcherMain(dispatcherMain)) {
                            val item = withContext(DispatcherIo(dispatcherIo)) { mgwContentRepository.getEpisodes(gid, 100, 0) }
                            dispatch(Msg.OnEpisodesLoaded(index, 0, item.episodes.map { ItemData.Episode(it) }.plus(listOfNotNull(estButton))))
                        }
                    }
                }
                // The first page already holds the whole season (plus the purchase button when needed)
                if (needEstPurchase(content.meta)) {
                    // With purchase needed, 12 episodes count as complete when page 0 holds 13
                    // items. A missing first page counts as 0 items.
                    if (content.meta.episodeCount == (content.episodes.firstOrNull()?.episodes?.size ?: 0) - 1) {
                        dispatch(Msg.OnSeasonSelected(index))
                    } else {
                        sendListOfEpisodeAndButtonEst()
                    }
                } else {
                    if (content.meta.episodeCount == (content.episodes.firstOrNull()?.episodes?.size ?: 0)) dispatch(Msg.OnSeasonSelected(index)) else sendListOfEpisodeAndButtonEst()
                }
            }
        }
    }

    // Used both for the first load and for retries.
    private suspend fun loadSeries(getState: () -> State, intent: Intent.HandleInitialMetaLoaded) {
        val seasons = try {
            withContext(DispatcherIo(dispatcherIo)) { mgwContentRepository.getSeasons(intent.gid) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            // Other failures are reported with this intent's gid and switch the screen to the
            // error state, without depending on initIntent.
            analyticService.onContentCardError(ex.message ?: "", intent.gid)
            dispatch(Msg.OnSeriesLoadError)
            return
        }

        // These entries stay null when empty, so no empty entry is built.
        val kinostories = seasons.seasons.mapNotNull { it.kinostory }.takeIf { it.isNotEmpty() }?.run { ContentsData.Kinostories(map { ItemData.Kinostory(it) }) }
        val trailers = intent.trailers.takeIf { it.isNotEmpty() }?.run { ContentsData.Trailers(map { ItemData.Trailer(it) }) }
        // Each season's page 0, at offset 0, comes from the episodes embedded in the season
        // metadata, plus the purchase button when needed.
        val seasonData = seasons.seasons.map { ContentsData.Season(it, listOf(
            PagingEpisodes(0, (if (needEstPurchase(it)) it.episodes.map { ItemData.Episode(it) }+ ItemData.EstBuy(it.productButtonName) else it.episodes.map { ItemData.Episode(it) })))) }
        // Only episode bookmarks are located, and only within these first pages.
        val bookmarkEpisode = (intent.bookmarkEpisode?.link as? EpisodeLink)?.let { findBookmarkEpisodeOrNull(seasonData, it) }

        dispatch(Msg.OnSeasonListLoaded(intent.gid, intent.hid, seasonData, trailers, kinostories, bookmarkEpisode, intent.title, intent.screenName))

        // Showing the first season may trigger a fetch when its embedded list is shorter than its
        // episode count.
        seasonData.firstOrNull()?.let { showContents(it, 0, getState) }
    }

    private suspend fun checkUpdatedBookmarkLink(link: BookmarkableContentLink, state: State) {
        // Non-episode links and links for other series are ignored.
        val bookmarkLink = (link as? BookmarkableContentLink.Episode)?.link?.takeIf { it.seriesContentId == state.seriesHid } ?: return
        // Only episodes in pages already loaded can be located.
        val episodeLocation = findBookmarkEpisodeOrNull(state.contentsData, bookmarkLink) ?: return

        val newBookmarkEpisode = (state.contentsData[episodeLocation.season] as? ContentsData.Season)?.run {
            // Refetches just the bookmarked episode, at the position given by episodeIndex(), to
            // get fresh metadata.
            mgwContentRepository.getEpisodes(meta.gid, 1, episodeLocation.episodeIndex()).episodes.firstOrNull()
        }?.let { ItemData.Episode(it) } ?: return
        // The previous bookmark is refetched as well, unless it is the same location. It is null
        // when there was none.
        val oldBookmarkEpisode = state.lastBookmark
            ?.takeIf { it != episodeLocation }
            ?.let { (state.contentsData[it.season] as? ContentsData.Season)?.run { mgwContentRepository.getEpisodes(meta.gid, 1, it.episodeIndex()).episodes.firstOrNull() } }
            ?.let { ItemData.Episode(it) }

        dispatch(Msg.OnBookmarkEpisodeUpdate(episodeLocation, newBookmarkEpisode, oldBookmarkEpisode))
    }

    // Matches the season by hid and scans its loaded pages in order. It returns the season index,
    // page index and position within that page.
    private fun findBookmarkEpisodeOrNull(list: List<ContentsData>, link: EpisodeLink): BookmarkIndex? {
        val seasonIndex = list.indexOfFirst { it is ContentsData.Season && it.meta.hid == link.seasonContentId }.takeIf { it != -1 } ?: return null
        (list[seasonIndex] as? ContentsData.Season)?.episodes?.forEachIndexed { index, episodes ->
            val episodeIndex = episodes.episodes.indexOfFirst { it is ItemData.Episode && it.meta.hid == link.episodeContentId }.takeIf { it != -1 }
            if (episodeIndex != null) {
                // Non-local return from the inline forEachIndexed, stopping at the first page that
                // contains the episode.
                return BookmarkIndex(seasonIndex, index, episodeIndex)
            }
        }
        // Null when the season is absent or the episode is in no loaded page.
        return null
    }

    // Uses the season title, or a fixed label for kinostories and trailers.
    private fun makeSeasonAnalyticName(data: ContentsData) = when (data) {
        is ContentsData.Season -> data.meta.title
        is ContentsData.Kinostories -> "Смотреть как фильм"
        is ContentsData.Trailers -> "Трейлеры"
    }

    // True when the season is not purchased yet but is sold under the EST model.
    private fun needEstPurchase(meta: SeasonMeta) = meta.boughtStatus != ContentMeta.BoughtStatus.Purchased && ContentMeta.SaleModel.EST in meta.saleModels
}
