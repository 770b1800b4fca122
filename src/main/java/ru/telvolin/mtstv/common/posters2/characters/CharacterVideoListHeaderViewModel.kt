/*
 * Holds the person shown in the cast member header. load either publishes the meta from the start
 * data at once, or fetches it by numeric id in viewModelScope. The fetch is cancelled when the
 * view model is cleared.
 */
package ru.telvolin.mtstv.common.posters2.characters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData
import timber.log.Timber

/** Who the cast member screen is about: given with the start data, or fetched by the Huawei id. */
class CharacterVideoListHeaderViewModel(private val getPersonMetaUseCase: GetPersonMetaUseCase) : ViewModel() {

    private val _person = MutableLiveData<PersonMeta>()
    val person: LiveData<PersonMeta> = _person

    fun load(startData: CharacterScreenStartData) {
        when (startData) {
            is CharacterScreenStartData.WithMeta -> _person.value = startData.meta
            is CharacterScreenStartData.WithHuaweiId -> {
                // A non-numeric id returns without loading, so the header stays empty: "42" loads
                // person 42, "abc" loads nothing.
                val id = startData.id.toIntOrNull() ?: return
                viewModelScope.launch {
                    // Failures are only logged. postValue is used because it accepts a value from
                    // any thread.
                    runCatching { getPersonMetaUseCase.run(id) }
                        .onSuccess { _person.postValue(it) }
                        .onFailure { Timber.e(it) }
                }
            }
        }
    }
}
