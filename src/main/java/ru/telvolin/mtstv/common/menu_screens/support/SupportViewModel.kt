package ru.telvolin.mtstv.common.menu_screens.support

import android.os.Build
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import java.io.File
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackData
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

    /** The account's phone as the appeal names it; read with the appeal theme. */
    var liveMsisdn: String = ""

    /** The screen's settings button: back to the menu the support screen was opened from. */
    fun settingsClicked() {
        router.exit()
    }

    /** The first line of a signed-in appeal: the account, named by its phone (kept in liveMsisdn). */
    fun TVFeedBackUseCase.getHuaweiAppealTheme(): Single<String> =
        this(Unit).map { info ->
            liveMsisdn = info.phone
            "AndroidTV%20Account%20${info.phone}"
        }

    /** Sends the device's logs with its root check to support; each step goes to liveDetailedFeedback. */
    fun sendLogsToServer() {
        liveDetailedFeedback.postValue(SupportState.Sending)
        disposables.add(
            sendDetailedFeedback(rootCheck()).subscribe(
                { liveDetailedFeedback.postValue(SupportState.Sent) },
                { liveDetailedFeedback.postValue(SupportState.Error(it)) }
            )
        )
    }

    private fun rootCheck(): TvhFeedbackData.RootCheckResult {
        val isTestKeys = Build.TAGS?.contains("test-keys") == true
        val isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" ||
                Build.HARDWARE == "ranchu" || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
        val isSuperUserApk = File("/system/app/Superuser.apk").exists()
        val isSuPresent = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su")
            .any { File(it).exists() }
        return TvhFeedbackData.RootCheckResult(
            isFabricCoommonUtilRoot = !isEmulator && (isTestKeys || isSuperUserApk || File("/system/xbin/su").exists()),
            isTestKeys = isTestKeys,
            isEmulator = isEmulator,
            isSuperUserApk = isSuperUserApk,
            isSuPresent = isSuPresent,
            buildDescription = Build.DISPLAY.orEmpty(),
        )
    }

    companion object
}
