package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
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

}
