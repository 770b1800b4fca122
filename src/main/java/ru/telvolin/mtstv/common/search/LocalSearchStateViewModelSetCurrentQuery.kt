/*
 * Routes a search query in the view model. A query that the mock interceptor claims is reported as
 * a message string. Any other query becomes the current search data, but only when its text
 * changes.
 */
package ru.telvolin.mtstv.common.search

import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.launch

fun LocalSearchStateViewModel.setCurrentQuery(query: String?, inputType: SearchInputType) {
    // The interceptor check suspends and may switch to the IO dispatcher, so it runs inside the
    // view model's coroutine scope.
    viewModelScope.launch {
        if (searchRequestInterceptor.wasIntercepted(query.orEmpty())) {
            // The query was a mock command: report its outcome instead of searching
            val messageRes = when (searchRequestInterceptor.mockStatus) {
                MockUrlSearchRequestInterceptor.MockStatus.NoMockFound -> R.string.url_mock_not_found
                MockUrlSearchRequestInterceptor.MockStatus.MockSuccess -> R.string.url_mock_mock_success
                MockUrlSearchRequestInterceptor.MockStatus.UnmockSuccess -> R.string.url_mock_unmock_success
                // A null status maps to no message, so nothing is published.
                null -> null
            }
            if (messageRes != null) {
                messageInternal.value = stringProvider.getString(messageRes)
            }
        } else {
            val searchData = SearchData(query.orEmpty(), inputType)
            // Only the query text is compared. Entering "news" by keyboard and then by voice keeps
            // the first SearchData and its input type.
            if (currentSearchDataInternal.value?.query != searchData.query) {
                currentSearchDataInternal.value = searchData
            }
        }
    }
}
