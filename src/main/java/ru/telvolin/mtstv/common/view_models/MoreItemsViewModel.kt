/*
 * Holds the UI state of the more-items screen as LiveData: title, subtitle, logo, category id and
 * three filter flags. Each public property is the same MutableLiveData object as its private or
 * internal counterpart. init seeds the defaults: not filterable, filter off, data present for the
 * filter, and empty title and subtitle.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.core.rx_utils.RxViewModel

class MoreItemsViewModel(
    configParameterProvider: ConfigParameterProvider
) : RxViewModel(), KoinComponent {
    var isItemSelectionWasChanged: Boolean = false

    private val titleInternal = MutableLiveData<String>()
    val title = titleInternal
    private val subtitleInternal = MutableLiveData<String>()
    val subtitle = subtitleInternal

    private val shelfLogoInternal = MutableLiveData<Any?>()
    val shelfLogo = shelfLogoInternal
    val categoryIdInternal = MutableLiveData<Any?>()
    val filterableInternal = MutableLiveData<Boolean>()
    val filterable = filterableInternal
    val filterEnabledInternal = MutableLiveData<Boolean>()
    val filterEnabled = filterEnabledInternal
    val dataExistsForFilterInternal = MutableLiveData<Boolean>()
    val dataExistsForFilter = dataExistsForFilterInternal
    /**
     * Read once at construction, and true only when the config parameter equals "mgw".
     */
    val isMgwFiltersApi: Boolean = configParameterProvider.getConfigParameter("filter_api_provider") == "mgw"

    init {
        setFilterable(false)
        filterEnabledInternal.value = false
        dataExistsForFilterInternal.value = true
        // Because setTitle posts its value, the empty title arrives on the main thread after the
        // other defaults, which are set synchronously.
        setTitle("")
        setSubtitle("")
    }

    override fun onCleared() {
        // Drops the applied-filter record kept for analytics when this screen's view model goes
        // away.
        analyticService.googleAnalyticsLocalInfoRepo.appliedFilters = null
        super.onCleared()
    }

    fun setFilterable(isFilterable: Boolean) {
        filterableInternal.value = isFilterable
    }

    fun setSubtitle(subtitle: String?) {
        subtitleInternal.value = subtitle
    }

    fun setTitle(title: String?) {
        // postValue can be called from any thread, unlike the setValue calls in the other setters.
        titleInternal.postValue(title)
    }

    fun setShelfLogo(logo: String?) {
        shelfLogoInternal.value = logo
    }
}
