/*
 * Triggers a refresh of a TV page by id, running the suspending use case in viewModelScope so it
 * is cancelled when the view model is cleared.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.domain.usecase.SetTvPageRefreshUseCase

class TvPageRefreshViewModel(private val setTvPageRefreshUseCase: SetTvPageRefreshUseCase) : ViewModel() {

    fun updateTvPage(pageId: String) {
        viewModelScope.launch {
            setTvPageRefreshUseCase(pageId)
        }
    }
}
