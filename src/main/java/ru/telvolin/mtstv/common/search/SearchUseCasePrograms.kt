/*
 * Calls the use case's programme search in a child coroutine and unwraps its Result, throwing on
 * failure.
 */
package ru.telvolin.mtstv.common.search

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun SuggestionsViewModel.searchUseCasePrograms(
    query: String,
    offset: Int
) = coroutineScope {
    async {
        this@searchUseCasePrograms.searchUseCase
            .searchPrograms(query, offset)
    }.await().getOrThrow()
}
