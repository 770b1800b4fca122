package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.edit_phone.ChangeRegistrationNumberUseCase
import timber.log.Timber

class InputSmsCodeViewModel(
    private val changeNumberUseCase: ChangeRegistrationNumberUseCase,
    private val updateProfileUseCase: UpdateProfileForIptvUseCase ,
) : ViewModel() {
    private val _responseCode = MutableLiveData<Int?>()
    val responseCode = _responseCode
    /**
     * Only a TvHouseHttpException with a non-null response code reaches responseCode. Every other
     * failure is only logged.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        if (throwable is TvHouseHttpException) {
            throwable.responseCode?.let {
                // postValue is used because the handler may run off the main thread.
                _responseCode.postValue(it.toInt())
            }
        }
    }

    /**
     * Sends the SMS [code] for the new number [phone]. The HTTP status lands in responseCode; on a
     * 2xx status the profile is refreshed first, so the edit screen shows the new number.
     */
    fun changeRegistrationNumber(code: String, phone: String) {
        viewModelScope.launch(handler) {
            val status = changeNumberUseCase(code, phone)
            if (status.isSuccessStatus()) {
                try {
                    updateProfileUseCase.updateProfile()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            _responseCode.postValue(status)
        }
    }
}

internal fun Int?.isSuccessStatus() = this != null && this in 200..299

/** Runs [action] when this HTTP status of the number change is a 2xx one. */
internal inline fun Int?.onSuccess(action: (Int) -> Unit): Int? = also { if (it.isSuccessStatus()) action(it!!) }

/** Runs [action] when this HTTP status of the number change is missing or not a 2xx one. */
internal inline fun Int?.onFailure(action: (Int?) -> Unit): Int? = also { if (!it.isSuccessStatus()) action(it) }
