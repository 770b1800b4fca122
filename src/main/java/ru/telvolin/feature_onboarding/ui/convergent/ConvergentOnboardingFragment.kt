/*
 * Shows a convergent onboarding screen in Compose, built from a ConvergentOnboarding stored in the
 * fragment arguments. onCreate logs a show event and takes over back presses with an empty
 * callback, so pressing back does not leave the screen. onCreateView takes the header and point
 * lines from the first item and passes them to the screen. The screen's close callback calls
 * onCloseClicked, which logs a close event and then exits through the router.
 */
package ru.telvolin.feature_onboarding.ui.convergent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_onboarding.analytics.events.OnboardingCloseEventBuilder
import ru.telvolin.feature_onboarding.analytics.events.OnboardingShowEventBuilder
import ru.telvolin.mtstv.common.compose.setFocusableContent
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionType

class ConvergentOnboardingFragment : BaseFragment() {

    private val analytics: AnalyticService by inject()

    /**
     * Read from the arguments on every access. Throws IllegalArgumentException when the arguments
     * are missing or hold no onboarding, so the bundle must be filled before the view is created.
     */
    val convergentOnboarding: ConvergentOnboarding
        get() = requireNotNull(arguments?.convergentOnboarding) { "Нет данных о онбординге" }

    companion object {
        // Onboarding data kept in the fragment arguments
        internal var Bundle.convergentOnboarding: ConvergentOnboarding? by PrsBundleDelegate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the first item is used. Its first HEADER entry becomes the title, and every POINT
        // entry becomes an option, in order. Null or empty items give an empty title and no
        // options.
        val title =
            convergentOnboarding.items?.firstOrNull()?.descriptionConvergent?.firstOrNull { it.type == DescriptionType.HEADER }
        val options =
            convergentOnboarding.items?.firstOrNull()?.descriptionConvergent?.filter { it.type == DescriptionType.POINT }

        return ComposeView(requireContext()).apply {
            setFocusableContent(true) {
                ConvergentOnboardingScreen(
                    title = title?.text.orEmpty(),
                    options = options.orEmpty(),
                ) { eventLocation, eventLabel ->
                    onCloseClicked(eventLocation, eventLabel)
                }
            }
        }
    }

    fun onCloseClicked(eventLocation: String?, eventLabel: String?) {
        analytics.sendEvent(
            OnboardingCloseEventBuilder(
                eventCategory = "convergent_onboarding",
                eventLabel = eventLabel,
                eventLocation = eventLocation,
                eventContent = "tariff_num_1"
            )
        )
        router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.sendEvent(
            OnboardingShowEventBuilder(
                eventCategory = "convergent_onboarding",
                screenId = null,
                eventContent = "tariff_num_1"
            )
        )

        // The callback is tied to this fragment's lifecycle, so its empty body swallows back
        // presses while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }
}
