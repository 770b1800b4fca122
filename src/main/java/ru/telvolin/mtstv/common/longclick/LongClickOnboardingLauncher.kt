package ru.telvolin.mtstv.common.longclick

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import atv.version.mts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.core.view_utils.views.longclick.LongClickOnboardingView
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase

/**
 * Shows the one-time hint that a long press on a vitrina card opens its menu. The banners fragment
 * hands in the activity while resumed and starts [launchJob] when a first card of a content shelf
 * gets focus; the hint appears if that card still has focus after [SHOW_DELAY_MS].
 */
class LongClickOnboardingLauncher(
    private val configParameterProvider: ConfigParameterProvider,
    huaweiGuestUseCase: HuaweiGuestUseCase,
    private val sp: SharedPreferences,
    private val analytics: AnalyticService,
) {
    val isGuestUseCase = huaweiGuestUseCase
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var launchJob: Job? = null
    var activityProvider: (() -> FragmentActivity)? = null

    /** The long-click menu is on and the hint was never closed on this device. */
    val needToShowOnboarding: Boolean
        get() = configParameterProvider.isVitrinaLongClickEnabled() && !sp.getBoolean(KEY_SHOWN, false)

    suspend fun showOnboarding(anchor: View, item: Any?, screenName: String) {
        delay(SHOW_DELAY_MS)
        if (item == null || !anchor.hasFocus() || !needToShowOnboarding) return
        val activity = activityProvider?.invoke() ?: return
        val stub = activity.findViewById<ViewStub>(R.id.longClickOnboardingStub) ?: return
        val container = stub.parent as? ViewGroup ?: return
        val onboardingView = LongClickOnboardingView(activity)
        onboardingView.onCloseCallback = {
            sp.edit().putBoolean(KEY_SHOWN, true).apply()
            analytics.sendPopupClose(POPUP_NAME, "understand")
            container.removeView(onboardingView)
            anchor.requestFocus()
        }
        container.addView(onboardingView, container.indexOfChild(stub))
        onboardingView.requestFocus()
        analytics.sendPopupShow(screenName, POPUP_NAME, null, null, null, null, null)
    }

    private companion object {
        const val KEY_SHOWN = "long_click_onboarding_shown"
        const val POPUP_NAME = "long_click_onboarding"
        const val SHOW_DELAY_MS = 3_000L
    }
}
