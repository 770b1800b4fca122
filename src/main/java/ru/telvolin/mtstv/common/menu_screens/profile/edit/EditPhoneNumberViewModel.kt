/*
 * Requests an SMS code for changing the phone number and reports the outcome through two LiveData
 * values. getSmsCode runs the use case in viewModelScope; a TvHouseHttpException failure is
 * rethrown so the shared handler logs it and posts its response code to isErrorCode, while every
 * other result posts to isSendSms whether the response body marked the code as sent.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSmsCodeForEditNumberUseCase
import timber.log.Timber

class EditPhoneNumberViewModel(
    private val getSmsCodeForEdit: GetSmsCodeForEditNumberUseCase,
) : ViewModel() {
    private val _isSendSms = MutableLiveData<Boolean>()
    val isSendSms: MutableLiveData<Boolean> = _isSendSms

    private val _isErrorCode = MutableLiveData<Int>()
    val isErrorCode: MutableLiveData<Int> = _isErrorCode

    fun getSmsCode(phoneNumber: String) {
        viewModelScope.launch(handler) {
            // An HTTP error goes to the handler; any other failed request is reported as "not sent"
            val result = getSmsCodeForEdit(phoneNumber)
            (result.exceptionOrNull() as? TvHouseHttpException)?.let { throw it }
            // Also posts false when the body or its sended flag is null.
            _isSendSms.postValue(result.getOrNull()?.body()?.sended == true)
        }
    }

    private val handler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
        // Other exceptions, or HTTP ones without a response code, are only logged.
        if (exception is TvHouseHttpException) exception.responseCode?.let {
            _isErrorCode.postValue(it.toInt())
        }
    }
}
