/*
 * Runs the VOD and series search in a child coroutine and unwraps its result, so any failure is
 * thrown to the caller.
 */
package ru.telvolin.mtstv.common.search

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun SuggestionsViewModel.searchUseCaseVodsAndSeries(query: String, offset: Int) = coroutineScope {
    async {
        searchUseCase.searchVodsAndSeries(
            query = query,
            offset = offset
        )
    }.await().getOrThrow()
}
