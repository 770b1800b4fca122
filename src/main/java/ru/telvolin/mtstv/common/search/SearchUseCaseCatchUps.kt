/*
 * Calls the use case's catch-up search in a child coroutine and unwraps its Result, throwing on
 * failure.
 */
package ru.telvolin.mtstv.common.search

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun SuggestionsViewModel.searchUseCaseCatchUps(
    query: String,
    offset: Int
) = coroutineScope {
    async {
        this@searchUseCaseCatchUps.searchUseCase
            .searchCatchUps(query, offset)
    }.await().getOrThrow()
}
