/*
 * Runs one programme search page for a non-empty query at the stored offset, then either posts the
 * filtered programmes and advances the offset, or posts the error state on failure.
 */
package ru.telvolin.mtstv.common.search

import kotlin.coroutines.cancellation.CancellationException
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel

suspend fun SuggestionsViewModel.searchPlaybills(
    query: String?,
    onSuccess: ((Int) -> Unit)?
) {
    val nonEmptyQuery = query.takeIf {
        !it.isNullOrEmpty()
    } ?: return
    runCatching {
        searchUseCasePrograms(
            query = nonEmptyQuery,
            offset = programsOffset
        )
    }.onSuccess { programs ->
        var programs: List<ProgramCommonModel> = programs
        programs = filterProgramsIfNeeded(programs)
        this.searchedProgramsLiveData.postValue(programs)
        programsOffset += 9
        // The callback runs only on success and receives the count after filtering.
        onSuccess?.let { it(programs.size) }
    }.onFailure { t: Throwable ->
        if (t is CancellationException) throw t
        // The error flag and throwable are posted, and the offset is left unchanged on failure.
        isErrorLastRequestInternal.postValue(true)
        liveErrorNotifier.postValue(t)
    }
}
