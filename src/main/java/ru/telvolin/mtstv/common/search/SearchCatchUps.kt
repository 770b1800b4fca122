/*
 * Runs one catch-up search page for a non-empty query at the stored offset, then either posts the
 * filtered results and advances the offset, or posts the error state on failure.
 */
package ru.telvolin.mtstv.common.search

import kotlin.coroutines.cancellation.CancellationException
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel

suspend fun SuggestionsViewModel.searchCatchUps(
    query: String?,
    onSuccess: ((Int) -> Unit)?
) {
    // A null or empty query returns at once, without a request and without moving the offset.
    val nonEmptyQuery = query.takeIf {
        !it.isNullOrEmpty()
    } ?: return
    runCatching {
        searchUseCaseCatchUps(
            query = nonEmptyQuery,
            offset = catchUpsOffset
        )
    }.onSuccess { catchUps ->
        var catchUps: List<ProgramCommonModel> = catchUps
        catchUps = filterCatchupsIfNeeded(catchUps)
        this.searchedCatchUpLiveData.postValue(catchUps)
        // The offset advances by 9 however many items came back.
        catchUpsOffset += 9
        onSuccess?.let { it(catchUps.size) }
    }.onFailure { t: Throwable ->
        if (t is CancellationException) throw t
        isErrorLastRequestInternal.postValue(true)
        liveErrorNotifier.postValue(t)
    }
}
