/*
 * Runs the debounced predictive search on dispatcherIo. It times the request, searches every
 * category for the trimmed query, filters channels, programs and catch-ups, and updates the VOD
 * items. On success it sends a search_request analytics event with the elapsed time. It then
 * publishes the results only if predictiveQueryDebounce still holds this SearchData, so an older,
 * slower search cannot overwrite newer results.
 */
package ru.telvolin.mtstv.common.search

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.analytics.builders.appmetrica.SearchRequestEventBuilder

internal suspend fun SuggestionsViewModel.subscribePredictiveSearchDebounce(it: SearchData?) {
    withContext(dispatcherIo) {
        runCatching {
            // Read again in onSuccess to work out the request duration sent to analytics.
            startSearchTime = System.currentTimeMillis()
            searchAllConsistently(
                query = it?.query?.trim()?.toString()
            ).let {
                it.copy(
                    channelItems = filterChannelsIfNeeded(it.channelItems),
                    programItems = filterProgramsIfNeeded(it.programItems),
                    catchUpItems = filterCatchupsIfNeeded(it.catchUpItems),
                    vodItems = updateVodItems(it.vodItems),
                )
            }
        }.onSuccess { all ->
            it?.let {
                currentSearchQuery = it.query
                // The event is sent even when the results are stale and later discarded.
                analyticService.maybeSendEvent(
                    analyticService.getEventBuilder(
                        id = "search_request",
                        newBuilderIfNotFount = SearchRequestEventBuilder(
                            "/search",
                            it.query,
                            it.inputType.name,
                            System.currentTimeMillis() - startSearchTime
                        )
                    )
                )
            }
            // Only apply results that still belong to the latest debounced query
            if (predictiveQueryDebounce.value == it) {
                previousQuery = all.previousQuery
                // A null or blank previousQuery from the search clears all result lists instead of
                // posting them.
                if (!all.previousQuery.isNullOrBlank()) {
                    previousQuery = all.previousQuery

                    searchedVodsLiveData.postValue(all.vodItems)
                    // Setting each offset to 9 lets later paging calls, such as
                    // searchVodsAndSeries, continue after the items posted here.
                    vodOffset = 9

                    searchedChannelsLiveData.postValue(updateIsFavoriteFieldForChannels(filterChannelsIfNeeded(all.channelItems)))
                    channelsOffset = 9

                    searchedProgramsLiveData.postValue(filterProgramsIfNeeded(all.programItems))
                    programsOffset = 9

                    searchedCatchUpLiveData.postValue(filterCatchupsIfNeeded(all.catchUpItems))
                    catchUpsOffset = 9

                    // For example, empty lists in all four categories sum to 0, which marks the
                    // request as nothing found.
                    val isNothingFound = (all.vodItems.size + all.channelItems.size + all.catchUpItems.size + all.programItems.size) == 0
                    isNothingFoundLastRequestInternal.postValue(isNothingFound)
                } else {
                    clearResults()
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Failures are reported only while the query is still the latest one.
            if (predictiveQueryDebounce.value == it) {
                isErrorLastRequestInternal.postValue(true)
                liveErrorNotifier.postValue(error)
            }
        }
    }
}
