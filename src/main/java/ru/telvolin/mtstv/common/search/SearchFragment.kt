/*
 * Drives the search results screen by linking an activity-scoped navigation ViewModel with a
 * fragment-scoped suggestions ViewModel. Queries and state changes flow in from the navigation
 * side. Suggestions, nothing-found flags and error flags flow back, and every outcome moves the
 * shared state to 8. When the shared state becomes 7, the old result rows are cleared and the
 * current search data is fed to the predictive debounce. Purchase and packet id streams update the
 * bookmark row in place.
 */
package ru.telvolin.mtstv.common.search

import android.os.Bundle
import android.view.View

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.posters2.utils.subscribeToLifecycle
import ru.telvolin.mtstv.common.posters2.utils.updateVodsByIds
import ru.telvolin.mtstv.common.posters2.utils.updateVodsByPacketIds
import ru.telvolin.mtstv.common.replay_tv.TvReplayCategory
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.huawei.api.data.entity.FavoriteTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram

import timber.log.Timber

class SearchFragment : BaseSearchFragment<SuggestionsViewModel>() {

    private val backButtonBehaviorProvider by inject<BackButtonBehaviorProvider>()

    override val searchViewModel: SuggestionsViewModel by viewModel()

    private val searchingViewModel by viewModel<SuggestionsViewModel>()

    val searchNavigationViewModel by activityViewModel<LocalSearchStateViewModel>()

    /**
     * Each "more" card re-runs the search matching its payload type with previousQuery, so the
     * expanded list follows the last query sent rather than any newer input. Payloads of any other
     * type are ignored, and the VOD search passes a null vodCategory.
     */
    override fun handleMoreClick(moreItem: MoreCardItem) {
        when (moreItem.payload) {
            is VodCategory -> {
                searchingViewModel.searchVodsAndSeries(
                    query = searchingViewModel.previousQuery,
                    vodCategory = null
                )
            }
            is FavoriteTvCategory -> {
                searchingViewModel.searchChannels(
                    query = searchingViewModel.previousQuery
                )
            }
            is NowAtTvCategory -> {
                searchingViewModel.searchPlaybills(
                    query = searchingViewModel.previousQuery
                )
            }
            is TvReplayCategory -> {
                searchingViewModel.searchCatchUps(
                    query = searchingViewModel.previousQuery
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs and drains the commands queued for the next resume
        val onResumeCommandQueue = searchViewModel.onResumeCommandQueue
        // The size is read once before draining, so a command that enqueues another during this
        // pass leaves it for the next resume instead of running it now. removeFirstOrNull keeps a
        // shrinking queue from throwing.
        repeat(onResumeCommandQueue.size) {
            onResumeCommandQueue.removeFirstOrNull()?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is made non-focusable in both key and touch modes.
        view.isFocusable = false
        view.isFocusableInTouchMode = false

        // The debounce is subscribed before subscribeUi attaches the state observer, because that
        // observer writes predictiveQueryDebounce when the state becomes 7.
        searchingViewModel.subscribePredictiveSearchDebounce()

        subscribeUi()
    }

    override fun subscribeUi() {
        super.subscribeUi()

        searchingViewModel.suggestions.observe(viewLifecycleOwner) { suggestions ->
            searchNavigationViewModel.suggestionsLiveData.value = suggestions
        }

        searchingViewModel.searchedChannels.observe(viewLifecycleOwner) { channels ->
            if (!channels.isNullOrEmpty()) {
                // A non-empty list restores vodChannelsRow at row index 4 and adds the channels
                // under category "4". A null or empty list only drops the more card and keeps the
                // channels already shown.
                rowsAdapter.set(4, vodChannelsRow)
                channelsAdapter.addRanged(FavoriteTvCategory("4"), channels)
            } else {
                channelsAdapter.removeMoreCard()
            }
        }

        searchingViewModel.isNothingFoundLastRequest.observe(viewLifecycleOwner) { isNothingFound ->
            searchNavigationViewModel.setCurrentState(8)
            // A null value counts as false, since only an exact true is stored.
            searchNavigationViewModel.isNothingFoundLastRequestInternal.value = isNothingFound == true
        }

        // This observer has the same body as the one above.
        searchingViewModel.isNothingFoundLastRequest.observe(viewLifecycleOwner) { isNothingFound ->
            searchNavigationViewModel.setCurrentState(8)
            searchNavigationViewModel.isNothingFoundLastRequestInternal.value = isNothingFound == true
        }

        searchingViewModel.isErrorLastRequest.observe(viewLifecycleOwner) { isError ->
            // An error is only reported when no search results of any kind are present
            val isErrorLastRequest = searchingViewModel.searchedVodsLiveData.value.isNullOrEmpty() &&
                searchingViewModel.searchedSeriesLiveData.value.isNullOrEmpty() &&
                searchingViewModel.searchedChannelsLiveData.value.isNullOrEmpty() &&
                searchingViewModel.searchedProgramsLiveData.value.isNullOrEmpty() &&
                searchingViewModel.searchedCatchUpLiveData.value.isNullOrEmpty() &&
                isError == true
            // For example, if three VODs are already present and isError is true, the stored flag
            // is false and the results stay visible.
            searchNavigationViewModel.isErrorLastRequestInternal.value = isErrorLastRequest
            searchNavigationViewModel.setCurrentState(8)
        }

        searchNavigationViewModel.currentSearchData
            .observe(viewLifecycleOwner) {
                // A null search data value passes a null query to findSuggestions.
                searchingViewModel.findSuggestions(searchQuery = it?.query)
            }

        searchNavigationViewModel.currentState
            .observe(viewLifecycleOwner) { state ->
                val searchData = searchNavigationViewModel.currentSearchData.value ?: return@observe
                Timber.d("SEARCH STATE = $searchData")
                when (state) {
                    7 -> {
                        // Clears previous result rows before searching again with the current query
                        channelsAdapter.clear()
                        // Each adapter is cleared together with the row index that holds it, so
                        // neither stale items nor empty rows survive the next search.
                        rowsAdapter.clear(4)
                        vodBookmarksAdapter.clear()
                        rowsAdapter.clear(0)
                        replayTvAdapter.clear()
                        rowsAdapter.clear(3)
                        nowAtTvAdapter.clear()
                        rowsAdapter.clear(2)
                        searchingViewModel.predictiveQueryDebounce.value = searchData
                    }
                    1 -> {
                        if (backButtonBehaviorProvider.scrollUp) {
                            // The screen jumps back to the first row only when the provider's
                            // scrollUp flag is set. Otherwise the current selection is kept.
                            setSelectedPosition(0, false)
                        }
                    }
                }
            }

        // Bookmarked VODs whose ids arrive here are refreshed in place instead of the search being
        // re-run.
        searchViewModel.newPurchaseIds
            .subscribeToLifecycle(viewLifecycleOwner) { newIds ->
                vodBookmarksAdapter.updateVodsByIds(newIds)
            }

        searchViewModel.newPackedIds
            .subscribeToLifecycle(viewLifecycleOwner) { newIds ->
                vodBookmarksAdapter.updateVodsByPacketIds(newIds)
            }
    }

    override fun showRemindScreen(item: ShelfItemProgram, searchQuery: String) {
        // The item and its query are handed on, and whether the screen opens depends on the
        // ViewModel's auth check.
        searchingViewModel.openReminderScreenIfAuth(item, searchQuery)
    }
}
