/*
 * Calls the use case's channel search in a child coroutine and unwraps its Result, throwing on
 * failure.
 */
package ru.telvolin.mtstv.common.search

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun SuggestionsViewModel.searchUseCaseChannels(
    query: String,
    offset: Int
) = coroutineScope {
    async {
        this@searchUseCaseChannels.searchUseCase
            .searchChannels(query, offset)
    }.await().getOrThrow()
}
