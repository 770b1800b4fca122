package ru.telvolin.mtstv.common.search

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * getOrThrow turns a failed Result into an exception the caller must catch.
 */
// Repeat of SearchUseCasePrograms.kt, renamed so that the two cannot clash.
internal suspend fun SuggestionsViewModel.searchUseCaseProgramsRepeat(query: String, offset: Int) = coroutineScope {
    async {
        searchUseCase.searchPrograms(
            query = query,
            offset = offset
        )
    }.await().getOrThrow()
}
