/*
 * Backs the search screen: it runs full and per-type content searches, keyword prompts, debounced
 * predictive search and reminder navigation, and publishes results through LiveData. A full search
 * either sends one MGW request for every content type or makes one request per type, each through
 * MGW or Huawei; isNewApi chooses the backend from a remote config value and the device type.
 * Shelf titles start as string resources, and an MGW response can replace them before the shelf
 * helpers stamp them onto items. Channel results get favourite and blocked flags from the
 * ChannelListViewModel lists. Predictive search runs only after
 * subscribePredictiveSearchDebounce() has started collecting predictiveQueryDebounce.
 */
package ru.telvolin.mtstv.common.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import atv.version.mts.R
import androidx.lifecycle.viewModelScope
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.reminder.future_reminder.ReminderFutureProgramNavigationScreen
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ru.telvolin.epg_domain.model.ChannelCommonModel
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.mgw_search_api.domain.MgwSearchUseCase
import ru.telvolin.mtstv.mgw_search_api.model.SearchParams
import ru.telvolin.mtstv.mgw_search_api.model.SearchType
import ru.elsavo.common_api.dom.ShouldHideUnsubscribedChannels
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.utils.ResourceProvider

class SuggestionsViewModel(
    internal val searchUseCase: HuaweiSearchUseCase,
    private val mgwSearchUseCase: MgwSearchUseCase,
    private val channelListViewModel: ChannelListViewModel,
    private val configParameterProvider: ConfigParameterProvider,
    val getDeviceType: GetDeviceType,
    internal val dispatcherIo: CoroutineDispatcher,
    private val dispatcherMain: CoroutineDispatcher,
    private val isGuestUseCase: HuaweiGuestUseCase,
    private val getCorrectAuthorizationScreen: GetCorrectAuthorizationScreen,
    availableContentRepo: LocalAvailableContentRepo,
    needHideUnsubscribedChannels: ShouldHideUnsubscribedChannels,
    context: Context
) : BaseSearchViewModel() {

    /**
     * Paging offsets, one per content type; searchAllConsistently sets all four back to zero on
     * every full search, even for a blank query.
     */
    internal var catchUpsOffset = 0
    internal var channelsOffset = 0
    internal var previousQuery: String? = null
    internal var programsOffset = 0
    internal var startSearchTime = 0L
    internal var vodOffset = 0

    /**
     * Latest query waiting for the predictive search debounce
     */
    internal val predictiveQueryDebounce = MutableStateFlow<SearchData?>(null)

    /**
     * Live data with keywords for prompts
     */
    private val suggestionsLiveData = MutableLiveData<List<String>?>()
    val suggestions: LiveData<List<String>?> = suggestionsLiveData

    /**
     * Live data with TV series
     */
    internal val searchedSeriesLiveData = MutableLiveData<List<Any>?>()

    /** Live data for fetched search results for tv channels. */
    internal val searchedChannelsLiveData = MutableLiveData<List<ChannelCommonModel>?>()
    val searchedChannels: LiveData<List<ChannelCommonModel>?> = searchedChannelsLiveData

    /**
     * LiveData for flag that is set if user has completed search with empty result
     */
    internal val isNothingFoundLastRequestInternal = MutableLiveData<Boolean?>()
    val isNothingFoundLastRequest: LiveData<Boolean?> = isNothingFoundLastRequestInternal

    /**
     * LiveData for flag that is set if the last search request failed
     */
    internal val isErrorLastRequestInternal = MutableLiveData<Boolean?>()
    val isErrorLastRequest: LiveData<Boolean?> = isErrorLastRequestInternal

    /**
     * Read once from the repository at construction; the repository itself is not kept as a field.
     */
    internal val newPurchaseIds = availableContentRepo.onPurchaseVodIds
    internal val newPackedIds = availableContentRepo.onSubscribePackedIds
    /**
     * Shelf titles start as resource strings; searchAllConsistently can overwrite each one with a
     * non-null title from an MGW response, and the shelf helpers below stamp whatever title is
     * current.
     */
    var vodTitle: String = context.getString(R.string.searching_films_series_result_header)
    var programsTitle: String = context.getString(R.string.searching_tv_result_header)
    var catchUpTitle: String = context.getString(R.string.searching_replays_result_header)
    var channelsTitle: String = context.getString(R.string.channels)
    internal val onResumeCommandQueue = ArrayDeque<() -> Unit>()

    /**
     * No item is dropped: apply changes each object in place and map returns those same objects,
     * so items in the caller's list also end up with shelf id "tvReplay" and the current
     * catchUpTitle.
     */
    internal fun filterCatchupsIfNeeded(list: List<ProgramCommonModel>): List<ProgramCommonModel> =
        list.map { program ->
            program.apply {
                shelfId = "tvReplay"
                shelfName = catchUpTitle
            }
        }

    /**
     * Same in-place stamping as for catch-ups, through the channel setters, with shelf id
     * "channels" and channelsTitle.
     */
    internal fun filterChannelsIfNeeded(list: List<ChannelCommonModel>): List<ChannelCommonModel> =
        list.map { channel ->
            channel.apply {
                setShelfId("channels")
                setShelfName(channelsTitle)
            }
        }

    /**
     * Stamps shelf id "nowAtTv" and programsTitle onto the programmes in place.
     */
    internal fun filterProgramsIfNeeded(list: List<ProgramCommonModel>): List<ProgramCommonModel> =
        list.map { program ->
            program.apply {
                shelfId = "nowAtTv"
                shelfName = programsTitle
            }
        }

    /**
     * Stamps shelf id "vodsAndSeries" and vodTitle onto the films and series in place.
     */
    internal fun updateVodItems(list: List<VodCommonModel>): List<VodCommonModel> =
        list.map { vod ->
            vod.apply {
                shelfId = "vodsAndSeries"
                shelfName = vodTitle
            }
        }

    /**
     * Resets paging and searches all content types for [query]:
     * with the new API in one MGW request (also taking the shelf titles from it),
     * otherwise one type after another.
     */
    internal suspend fun searchAllConsistently(query: String?): SearchResultAll {
        vodOffset = 0
        channelsOffset = 0
        programsOffset = 0
        catchUpsOffset = 0
        // A null or blank query makes no request and returns a result that carries only the query.
        if (query.isNullOrBlank()) return SearchResultAll(previousQuery = query)
        // The four searches run one after another, because the constructor arguments are evaluated
        // in order. All offsets are 0 here. Each helper uses getOrThrow, so the first failure
        // throws out of this function.
        if (!isNewApi()) {
            return coroutineScope {
                SearchResultAll(
                    searchUseCaseVodsAndSeries(query, vodOffset),
                    searchUseCaseChannels(query, channelsOffset),
                    searchUseCaseCatchUps(query, catchUpsOffset),
                    searchUseCasePrograms(query, programsOffset),
                    query
                )
            }
        }
        // One request covers every SearchType. getOrNull turns a failure into null, so this path
        // yields four empty lists and unchanged titles instead of throwing.
        val result = mgwSearchUseCase(SearchParams(query, SearchType.values().toList())).getOrNull()
        result?.vodTitle?.let { vodTitle = it }
        result?.channelTitle?.let { channelsTitle = it }
        result?.catchUpTitle?.let { catchUpTitle = it }
        result?.programTitle?.let { programsTitle = it }
        return SearchResultAll(
            result?.vodItems ?: emptyList(),
            result?.channelItems ?: emptyList(),
            result?.catchUpItems ?: emptyList(),
            result?.programItems ?: emptyList(),
            query
        )
    }

    /** Searches catch-ups via MGW with the new API, otherwise via Huawei. */
    private suspend fun searchUseCaseCatchUps(query: String, offset: Int): List<ProgramCommonModel> =
        if (isNewApi()) {
            // Only the catch-up type is requested at the given offset; a failed Result throws to
            // the caller.
            mgwSearchUseCase(SearchParams(query, listOf(SearchType.SEARCH_CATCHUPS), offset)).getOrThrow().catchUpItems
        } else {
            coroutineScope {
                // The Huawei call runs on dispatcherIo and resumes on the caller's dispatcher; a
                // failure is rethrown by getOrThrow.
                withContext(dispatcherIo) { searchUseCase.searchCatchUps(query, offset).getOrThrow() }
            }
        }

    /** Searches channels via MGW with the new API, otherwise via Huawei. */
    private suspend fun searchUseCaseChannels(query: String, offset: Int): List<ChannelCommonModel> =
        if (isNewApi()) {
            mgwSearchUseCase(SearchParams(query, listOf(SearchType.SEARCH_CHANNELS), offset)).getOrThrow().channelItems
        } else {
            coroutineScope {
                withContext(dispatcherIo) { searchUseCase.searchChannels(query, offset).getOrThrow() }
            }
        }

    /** Searches programs via MGW with the new API, otherwise via Huawei. */
    private suspend fun searchUseCasePrograms(query: String, offset: Int): List<ProgramCommonModel> =
        if (isNewApi()) {
            mgwSearchUseCase(SearchParams(query, listOf(SearchType.SEARCH_PROGRAMS), offset)).getOrThrow().programItems
        } else {
            coroutineScope {
                withContext(dispatcherIo) { searchUseCase.searchPrograms(query, offset).getOrThrow() }
            }
        }

    /** Searches films and series via MGW with the new API, otherwise via Huawei. */
    private suspend fun searchUseCaseVodsAndSeries(query: String, offset: Int): List<VodCommonModel> =
        if (isNewApi()) {
            mgwSearchUseCase(SearchParams(query, listOf(SearchType.SEARCH_VOD), offset)).getOrThrow().vodItems
        } else {
            coroutineScope {
                withContext(dispatcherIo) { searchUseCase.searchVodsAndSeries(query, offset).getOrThrow() }
            }
        }

    /**
     * Copies channels with isFavorite taken from the favorite channels,
     * then updates their isBlocked field.
     */
    internal fun updateIsFavoriteFieldForChannels(list: List<ChannelCommonModel>): List<ChannelCommonModel> {
        // Until favTv has a non-empty value, only the blocked flag is updated.
        val favorites = channelListViewModel.favTv.value
        if (favorites.isNullOrEmpty()) return updateIsBlockedFieldForChannels(list)

        // A hash set gives constant-time lookups. For example, with favourite ids {5, 9}, a
        // channel whose channelId converts to 9 gets true and one with 7 gets false.
        val favoriteIds = favorites.mapTo(HashSet()) { it.channel.id }
        return updateIsBlockedFieldForChannels(
            list.map { channelCommonModel ->
                channelCommonModel.dataCopy().apply {
                    setFavorite(favoriteIds.contains(channelId.toLong()))
                }
            }
        )
    }

    /** Loads the next page of films and series for [query]; the page holds every category. */
    fun searchVodsAndSeries(query: String?, vodCategory: VodCategory? = null) {
        // Runs in viewModelScope, so the search is cancelled when the ViewModel is cleared. The
        // work is done by the suspend overload that takes onSuccess, here given null.
        viewModelScope.launch { searchVodsAndSeries(query, onSuccess = null) }
    }

    /** Loads the next page of channels for [query]. */
    fun searchChannels(query: String?) {
        viewModelScope.launch { searchChannels(query, onSuccess = null) }
    }

    /** Loads the next page of programmes on air for [query]. */
    fun searchPlaybills(query: String?) {
        viewModelScope.launch { searchPlaybills(query, onSuccess = null) }
    }

    /** Loads the next page of catch-ups for [query]. */
    fun searchCatchUps(query: String?) {
        viewModelScope.launch { searchCatchUps(query, onSuccess = null) }
    }

    /** Runs the full search for each query that stays unchanged for [PREDICTIVE_SEARCH_DEBOUNCE_MS]. */
    @OptIn(FlowPreview::class)
    fun subscribePredictiveSearchDebounce() {
        // debounce passes a value on only after 500 ms with no newer one. For example, "a" at 0 ms
        // followed by "ab" at 200 ms delivers only "ab", at 700 ms. The initial null is delivered
        // too if nothing follows it. Each call starts another collector, so calling this twice
        // runs the handler twice for each value.
        predictiveQueryDebounce
            .debounce(PREDICTIVE_SEARCH_DEBOUNCE_MS)
            .onEach { subscribePredictiveSearchDebounce(it) }
            .launchIn(viewModelScope)
    }

    /** Keyword prompts for [searchQuery]; a blank query clears them. */
    fun findSuggestions(searchQuery: String?) {
        // A blank query posts an empty list rather than null, so observers see no prompts without
        // a network call.
        if (searchQuery.isNullOrBlank()) {
            suggestionsLiveData.postValue(listOf())
            return
        }
        // The request runs on dispatcherIo, so results go out through postValue. A failure goes to
        // liveErrorNotifier, and the current prompts are left as they are.
        viewModelScope.launch(dispatcherIo) {
            searchUseCase.getSuggestionKeywords(searchQuery)
                .onSuccess { items -> suggestionsLiveData.postValue(items.map { it.keyword }) }
                .onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    /** A programme to be reminded of: signed-in users get the reminder screen, guests the sign-in. */
    fun openReminderScreenIfAuth(item: ShelfItemProgram, searchQuery: String) {
        // Guests are sent to the authorization screen chosen by getCorrectAuthorizationScreen().
        // The Rx subscription is added to disposables, and an error in it is posted to
        // liveErrorNotifier.
        if (isGuestUseCase.isGuest()) {
            getCorrectAuthorizationScreen().subscribeBy(
                onSuccess = { router.navigateTo(it) },
                onError = { liveErrorNotifier.postValue(it) }
            ).let(disposables::add)
        } else {
            // The screen receives the programme and channel ids, the channel title and the search
            // query that led to the item.
            router.navigateTo(ReminderFutureProgramNavigationScreen(item.gid, item.channelGid, item.channelTitle, searchQuery))
        }
    }

    /**
     * Every result list goes back to null, except the prompts, which become an empty list. Both
     * status flags return to null, meaning neither "nothing found" nor "error". postValue allows
     * calling this from any thread.
     */
    fun clearResults() {
        searchedVodsLiveData.postValue(null)
        searchedSeriesLiveData.postValue(null)
        searchedChannelsLiveData.postValue(null)
        searchedProgramsLiveData.postValue(null)
        searchedCatchUpLiveData.postValue(null)
        suggestionsLiveData.postValue(listOf())
        isErrorLastRequestInternal.postValue(null)
        isNothingFoundLastRequestInternal.postValue(null)
    }

    private fun isNewApi(): Boolean {
        // The provider must be a ConfigParameterProviderImpl; any other implementation makes this
        // cast throw ClassCastException.
        val configParameterProvider = configParameterProvider as ConfigParameterProviderImpl
        // True only when the parameter equals "mgw" and the device is not an IPTV box. A missing
        // or different value gives false, and so does "mgw" on an IPTV box.
        return configParameterProvider.getConfigParameter(SEARCH_API_PROVIDER_KEY)?.takeIf {
            it == SEARCH_MGW
        }?.let {
            getDeviceType.unsafeDeviceType != BoxDeviceType.IPTV
        } ?: false
    }

    /**
     * Copies channels with isBlocked taken from the full channel list.
     * @param list list of ChannelCommonModel
     * @return the same list if the full channel list is not loaded yet, otherwise updated copies
     */
    private fun updateIsBlockedFieldForChannels(
        list: List<ChannelCommonModel>
    ): List<ChannelCommonModel> {
        // Before allTv is loaded, the input list is returned unchanged, with no copies made.
        val allChannels = channelListViewModel.allTv.value
        if (allChannels.isNullOrEmpty()) return list

        // Maps each channel id to its isBlocked flag. A channel that is missing from the map is
        // treated as not blocked.
        val channelsById = allChannels.associateBy(
            { it.channel.id },
            { it.channel.isBlocked }
        )
        return list.map { channelCommonModel ->
            channelCommonModel.dataCopy().apply {
                setBlocked(channelsById[channelId.toLong()] ?: false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Posts the same nulls and empty prompts as the public clearResults().
        clearResults()
    }

    companion object {
        private const val SEARCH_API_PROVIDER_KEY = "search_api_provider"
        private const val SEARCH_MGW = "mgw"
        /**
         * Quiet period, in milliseconds, that a predictive query must last before it is searched.
         */
        private const val PREDICTIVE_SEARCH_DEBOUNCE_MS = 500L
    }
}
