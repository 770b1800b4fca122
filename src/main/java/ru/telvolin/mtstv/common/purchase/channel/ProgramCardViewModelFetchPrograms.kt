/*
 * Adds a loader to ProgramCardViewModel that fetches local playbills by id and posts them to
 * programCardsLiveData.
 */
package ru.telvolin.mtstv.common.purchase.channel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun ProgramCardViewModel.fetchPrograms(id: String) {
    viewModelScope.launch {
        getLocalPlaybillsByIdUseCase(id).apply {
            onSuccess { playbills ->
                programCardsLiveData.postValue(playbills)
            }
            // A failed result is only logged; the LiveData keeps its previous value.
            exceptionOrNull()?.let {
                Timber.e(it)
            }
        }
    }
}
