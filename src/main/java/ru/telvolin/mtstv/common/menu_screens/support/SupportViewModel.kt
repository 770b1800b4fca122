package ru.telvolin.mtstv.common.menu_screens.support

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.feedback.SendDetailedFeedbackUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.feedback.TVFeedBackUseCase

class SupportViewModel(
        internal val feedBackUseCase: TVFeedBackUseCase,
        private val sendDetailedFeedback: SendDetailedFeedbackUseCase,
        internal val deviceIdProvider: DeviceIdProvider
) : RxViewModel() {

    /**
     * Read once when the view model is created, so the version stays fixed for its whole lifetime.
     */
    val appVersion: String = App.getAppVersion()
    val liveQRContent: MutableLiveData<Any> = MutableLiveData<Any>()

    /**
     * Kept apart from liveQRContent so detailed-feedback results have their own observer.
     */
    val liveDetailedFeedback = LiveEvent<Any>()

    companion object
}
