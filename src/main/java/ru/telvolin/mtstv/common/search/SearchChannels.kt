package ru.telvolin.mtstv.common.search

import kotlin.coroutines.cancellation.CancellationException
import ru.telvolin.epg_domain.model.ChannelCommonModel

suspend fun SuggestionsViewModel.searchChannels(
    query: String?,
    onSuccess: ((Int) -> Unit)?
) {
    // Null or empty query sends nothing.
    val string = query.takeIf {
        !it.isNullOrEmpty()
    } ?: return
    runCatching {
        searchUseCaseChannels(
            query = string,
            offset = channelsOffset
        )
    }.onSuccess { ids ->
        var ids: List<ChannelCommonModel> = ids
        ids = updateIsFavoriteFieldForChannels(ids)
        this.searchedChannelsLiveData.postValue(ids)
        // Only success moves the offset, so a failed request retries the same page.
        channelsOffset += 9
        onSuccess?.let { it(ids.size) }
    }.onFailure { t: Throwable ->
        if (t is CancellationException) throw t
        isErrorLastRequestInternal.postValue(true)
        liveErrorNotifier.postValue(t)
    }
}
