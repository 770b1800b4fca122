/*
 * Mirrors the API's login results into a Boolean LiveData that holds true after a successful
 * attempt and false after a failed one.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

class LoginStatusViewModel(
    huaweiApi: HuaweiApi,
) : RxViewModel() {
    /**
     * Has no value until the observable emits for the first time.
     */
    internal val _status = MutableLiveData<Boolean>()

    init {
        // observeOn moves delivery to the main thread, which LiveData.setValue requires. The
        // subscription is disposed with the view model.
        disposables.add(
            huaweiApi
                .isLoginStatusObservable
                // true after a login attempt that went through, false after a failed one
                .map { it is LoginResult.LoginStatus }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_status::setValue)
        )
    }
}
