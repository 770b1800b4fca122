/*
 * Shows the onboarding for a user who already has a subscription, built from the first item of a
 * PurchasedOnboarding held in the fragment arguments. onCreate logs a show event and makes back
 * presses do nothing. That event uses the same screen id and category as the close event. The
 * screen's continue action runs through onContinueClicked to onCloseClicked, which logs the close
 * event and exits through the router.
 */
package ru.telvolin.feature_onboarding.ui.purchased

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView

import atv.version.mts.R

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_onboarding.analytics.events.OnboardingCloseEventBuilder
import ru.telvolin.feature_onboarding.analytics.events.OnboardingShowEventBuilder
import ru.telvolin.mtstv.common.compose.setFocusableContent
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedOnboarding

class PurchasedSubscriptionOnboardingFragment : BaseFragment() {

    private val analytics: AnalyticService by inject()

    /**
     * Read from the arguments on each access. Throws IllegalArgumentException when the arguments
     * are missing or carry no onboarding.
     */
    private val purchasedOnboarding: PurchasedOnboarding
        get() = requireNotNull(arguments?.purchasedOnboarding) { "Нет данных о онбординге" }

    companion object {
        // Onboarding data kept in the fragment arguments
        internal var Bundle.purchasedOnboarding: PurchasedOnboarding? by PrsBundleDelegate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws IllegalStateException when the onboarding has no items. Any items after the first
        // are ignored.
        val item = checkNotNull(purchasedOnboarding.items.firstOrNull())
        return ComposeView(requireContext()).apply {
            setFocusableContent(true) {
                PurchasedSubscriptionOnboardingScreen(
                    item,
                    ::onContinueClicked
                )
            }
        }
    }

    private fun onContinueClicked() {
        // The localized continue-button text goes into the close event as its dynamic screen id.
        // The fixed screen id stays "/onboarding_have_sub".
        onCloseClicked(
            "link",
            "кнопка внизу",
            getString(R.string.feature_subscriptions_onboarding_continue)
        )
    }

    fun onCloseClicked(eventLocation: String?, eventLabel: String?, screenId: String?) {
        analytics.sendEvent(
            OnboardingCloseEventBuilder(
                eventLocation = eventLocation,
                eventLabel = eventLabel,
                dynScreenId = screenId,
                screenId = "/onboarding_have_sub",
                eventCategory = "entrance_subs"
            )
        )

        router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.sendEvent(
            OnboardingShowEventBuilder(
                screenId = "/onboarding_have_sub",
                eventCategory = "entrance_subs"
            )
        )

        // Because the callback is bound to this fragment's lifecycle, its empty body swallows back
        // presses while the fragment is started. The user leaves through continue, not back.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }
}
