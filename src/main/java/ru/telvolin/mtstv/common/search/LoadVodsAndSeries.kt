/*
 * Loads further VOD and series results for a non-empty query, starting at vodOffset; a null or
 * empty query does nothing, and the callback is not called.
 */
package ru.telvolin.mtstv.common.search

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SuggestionsViewModel.searchVodsAndSeries(query: String?, onSuccess: ((Int) -> Unit)?) {
    if (!query.isNullOrEmpty()) {
        val result = runCatching { searchUseCaseVodsAndSeries(query, vodOffset) }
        result.onSuccess { vods ->
            searchedVodsLiveData.postValue(vods)
            // Each success moves the offset forward by 9, for example from 9 to 18.
            vodOffset += 9
            onSuccess?.invoke(vods.size)
        }
        result.onFailure { error ->
            if (error is CancellationException) throw error
            isErrorLastRequestInternal.postValue(true)
            liveErrorNotifier.postValue(error)
        }
    }
}
