/*
 * Runs one channel search page for a non-empty query at the stored offset, then either posts the
 * channels with favourite flags updated and advances the offset, or posts the error state.
 */
package ru.telvolin.mtstv.common.search

import kotlin.coroutines.cancellation.CancellationException
import ru.telvolin.epg_domain.model.ChannelCommonModel

suspend fun SuggestionsViewModel.searchChannels(
    query: String?,
    onSuccess: ((Int) -> Unit)?
) {
    val nonEmptyQuery = query.takeIf {
        !it.isNullOrEmpty()
    } ?: return
    // runCatching also traps CancellationException, so the failure branch rethrows it to keep
    // coroutine cancellation working instead of reporting it as an error.
    runCatching {
        searchUseCaseChannels(
            query = nonEmptyQuery,
            offset = channelsOffset
        )
    }.onSuccess { channels ->
        var channels: List<ChannelCommonModel> = channels
        channels = updateIsFavoriteFieldForChannels(channels)
        this.searchedChannelsLiveData.postValue(channels)
        channelsOffset += 9
        onSuccess?.let { it(channels.size) }
    }.onFailure { t: Throwable ->
        if (t is CancellationException) throw t
        isErrorLastRequestInternal.postValue(true)
        liveErrorNotifier.postValue(t)
    }
}
