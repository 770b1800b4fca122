package ru.telvolin.mtstv.common.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.resources.StringProvider

/** A query the search screen runs, and how it was entered. */
data class SearchData(val query: String, val inputType: SearchInputType)

/**
 * State of the search screen shared by LocalSearchActivity and SearchFragment: the current query,
 * the screen state (which panel has focus), the suggestions, the outcome of the last request and
 * messages. Queries that only switch the URL mock (see MockUrlSearchRequestInterceptor) are not run.
 */
class LocalSearchStateViewModel(
    val searchRequestInterceptor: MockUrlSearchRequestInterceptor,
    val stringProvider: StringProvider
) : ViewModel() {

    val currentSearchDataInternal = MutableLiveData<SearchData>()
    val currentSearchData: LiveData<SearchData> = currentSearchDataInternal

    private val currentStateInternal = MutableLiveData<Int>()
    val currentState: LiveData<Int> = currentStateInternal

    val suggestionsLiveData = MutableLiveData<List<String>?>()
    val suggestions: LiveData<List<String>?> = suggestionsLiveData

    val isNothingFoundLastRequestInternal = MutableLiveData<Boolean>()
    val isNothingFoundLastRequest: LiveData<Boolean> = isNothingFoundLastRequestInternal

    val isErrorLastRequestInternal = MutableLiveData<Boolean>()
    val isErrorLastRequest: LiveData<Boolean> = isErrorLastRequestInternal

    val messageInternal = MutableLiveData<String>()
    val message: LiveData<String> = messageInternal

    fun setCurrentState(state: Int) {
        if (currentStateInternal.value != state) currentStateInternal.value = state
    }

    /** A query being typed: suggestions follow it, no search runs. */
    fun setTypedQuery(query: String) {
        if (currentSearchDataInternal.value?.query != query) {
            currentSearchDataInternal.value = SearchData(query, SearchInputType.KEYBOARD)
        }
    }

    /**
     * Runs a search for [query] (state 7), unless it is the URL-mock command: that one only switches
     * the mock and reports the outcome in [message].
     */
    fun setCurrentQuery(query: String, inputType: SearchInputType) {
        viewModelScope.launch {
            if (searchRequestInterceptor.wasIntercepted(query)) {
                messageInternal.value = when (searchRequestInterceptor.mockStatus) {
                    MockUrlSearchRequestInterceptor.MockStatus.MockSuccess -> stringProvider.getString(R.string.url_mock_mock_success)
                    MockUrlSearchRequestInterceptor.MockStatus.UnmockSuccess -> stringProvider.getString(R.string.url_mock_unmock_success)
                    else -> stringProvider.getString(R.string.url_mock_not_found)
                }
                return@launch
            }
            currentSearchDataInternal.value = SearchData(query, inputType)
            setCurrentState(STATE_SEARCHING)
        }
    }

    private companion object {
        const val STATE_SEARCHING = 7
    }
}
