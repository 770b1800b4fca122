/*
 * Loads the available filters once on creation, exposes them through LiveData, and applies the
 * user's selection only when it differs from the last applied one. The init block fetches the
 * filters, keeps a deep copy as the baseline and posts the original. filterContentIfNeeded
 * compares active filters against that baseline, then applies and reports them and resets the
 * baseline. onCleared runs that check once more and then caches the baseline.
 */
package ru.telvolin.mtstv.common.filters.mgw

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.feature.filters.api.ActionFilter
import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup
import ru.telvolin.mtstv.feature.filters.api.usecase.CacheFiltersUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.GetAvailableFiltersUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ApplyFiltersUseCase
import timber.log.Timber

class MgwFiltersViewModel(
    private val getAvailableFilters: GetAvailableFiltersUseCase,
    private val cacheFilters: CacheFiltersUseCase,
    private val applyFilters: ApplyFiltersUseCase,
) : RxViewModel() {

    private val _filters = MutableLiveData<FilterInfo>()
    val filters get() = _filters
    private val _currentFilterGroup = MutableLiveData<SubviewGroup?>()
    val currentFilterGroup get() = _currentFilterGroup
    private val _closeFiltersList = LiveEvent<Unit>()
    val closeFiltersList get() = _closeFiltersList
    private val _userInput = MutableLiveData<InputFilter?>()
    val userInput get() = _userInput
    private val _screenTitle = MutableLiveData<String>()
    val screenTitle get() = _screenTitle
    private val _availableFiltersError = LiveEvent<Unit>()
    val availableFiltersError get() = _availableFiltersError


    var lastSelectedGroupIndex = 0
    private var lastFiltersConfiguration: FilterInfo? = null

    init {
        viewModelScope.launch {
            getAvailableFilters(Unit)
                .onSuccess { availableFilters ->
                    lastFiltersConfiguration = availableFilters.deepCopy()
                    _filters.postValue(availableFilters)
                }.onFailure { throwable ->
                    Timber.e(throwable)
                    _availableFiltersError.postValue(Unit)
                }
        }
    }

    /**
     * Does nothing until filters are loaded. Only active selectable and active input filters are
     * compared, so other differences never trigger an apply. If the baseline is null, the
     * comparison is skipped and the current value is applied.
     */
    fun filterContentIfNeeded() {
        _filters.value?.let { currentFilterInfo ->
            lastFiltersConfiguration?.let { lastConfig ->
                filters.value?.let { selectedFilterInfo ->
                    val activeSelectableFiltersAreEqual = FilterInfo.getActiveSelectableFilters(lastConfig) == FilterInfo.getActiveSelectableFilters(selectedFilterInfo)
                    val activeInputFiltersAreEqual = FilterInfo.getActiveInputFilters(lastConfig) == FilterInfo.getActiveInputFilters(selectedFilterInfo)
                    if (activeSelectableFiltersAreEqual && activeInputFiltersAreEqual) {
                        return
                    }
                }
            }
            // The baseline is reset before applying, so a repeat call with no further changes
            // returns early.
            lastFiltersConfiguration = currentFilterInfo.deepCopy()
            applyFilters(currentFilterInfo)

            // Holds one entry per subview group that has an active filter, keyed by group id.
            // Action filters give their id, input filters their value (empty if null) and others
            // their name. For example, active action filters a and b give "a, b".
            val analyticsValueMap = mutableMapOf<String, String>()
            currentFilterInfo.filterEntities.filterIsInstance<SubviewGroup>().forEach { group ->
                val activeFiltersInGroup = group.filters.filter { it.isActiveFilter() }
                if (activeFiltersInGroup.isNotEmpty()) {
                    val value = activeFiltersInGroup.joinToString(", ") {
                        when (it) {
                            is ActionFilter -> it.id
                            is InputFilter -> it.value.orEmpty()
                            else -> it.name
                        }
                    }
                    analyticsValueMap[group.id] = value
                }
            }
            analyticService.onFilterApply(analyticsValueMap)
        }
    }

    override fun onCleared() {
        // Runs first so that any unapplied selection becomes the baseline before it is cached.
        filterContentIfNeeded()
        lastFiltersConfiguration?.let { cacheFilters(it) }
        super.onCleared()
    }

    companion object
}
