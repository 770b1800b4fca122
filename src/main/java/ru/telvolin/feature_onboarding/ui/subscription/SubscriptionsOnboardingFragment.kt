/*
 * Shows the subscription onboarding offer as a Compose screen and sends a show event on creation
 * and a close event when the user picks an option. The onboarding data comes from the arguments
 * bundle through the companion's Bundle extension, and it must be set before the fragment is
 * created. If it is missing, any read throws. onCreate works out the analytics screen name once,
 * and both click handlers reuse it. Choosing a subscription replaces this screen with the product
 * selection screen, the promocode button replaces it with the promo screen, and back or close exit
 * through the router.
 */
package ru.telvolin.feature_onboarding.ui.subscription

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
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.common.compose.setFocusableContent
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.common.PromoStandaloneScreen
import ru.telvolin.mtstv.common.navigation_commands.ExitCommand
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionOnboardingItem
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding
import ru.telvolin.feature_onboarding.ui.subscription.views.SubscriptionsOnboardingScreen

class SubscriptionsOnboardingFragment : BaseFragment() {

    private val screenProvider: SelectProductScreenProvider by inject()
    private val analytics: AnalyticService by inject()

    /**
     * Empty until onCreate sets it, so the handlers send a blank screen name if they run earlier.
     */
    private var screenName: String = ""

    /**
     * Re-reads the arguments bundle on every access instead of caching the value.
     */
    private val subscriptionsOnboarding: SubscriptionsOnboarding
        get() = arguments?.subscriptionsOnboarding
            ?: throw IllegalArgumentException("Нет данных о онбординге")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // premium only counts when it is the first item
        val viewedItem = subscriptionsOnboarding.items?.firstOrNull()?.isPremium
        // The premium check comes first. Items [premium, basic] give "/onboarding_have_premium". A
        // single non-premium item gives "/onboarding_one_sub". Two non-premium items, or null
        // items (size taken as 0), give "/onboarding_subs".
        screenName =
            if (viewedItem == true) "/onboarding_have_premium" else if ((subscriptionsOnboarding.items?.size
                    ?: 0) == 1
            ) "/onboarding_one_sub" else "/onboarding_subs"
        analytics.sendEvent(OnboardingShowEventBuilder(onboarding_type = "entrance_subs", screen_name = screenName))
        // Bound to this fragment's lifecycle, so back exits the router only while the fragment is
        // alive.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            router.exit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setFocusableContent(true) {
            SubscriptionsOnboardingScreen(
                subscriptionsOnboarding = subscriptionsOnboarding,
                onSubscriptionClicked = ::itemCloseHandler,
                onPromocodeClicked = ::promoHandler,
                onCloseClicked = { router.exit() },
            )
        }
    }


    private fun itemCloseHandler(item: SubscriptionOnboardingItem) {
        // The close event is sent before the null checks below, so it is logged even when no
        // navigation follows.
        analytics.sendEvent(
            OnboardingCloseEventBuilder(
                onboarding_type = "entrance_subs",
                common_price = item.subscriptionPrice,
                common_sub_name = item.subscriptionName,
                common_sub_value = item.subscriptionCode,
                screen_name = screenName,
                action = """выбор варианта""",
                button_number = getString(R.string.feature_subscriptions_onboarding_subscribe_btn),
                screen = "final"
            )
        )
        val subscriptionCode = item.subscriptionCode
        val subscriptionName = item.subscriptionName
        // Both code and name are needed to build the product screen. If either is null, the click
        // only logs and the onboarding stays shown.
        if (subscriptionCode != null && subscriptionName != null) {
            // The result replaces the current screen rather than being pushed on top of it.
            screenProvider.provideScreen(
                productId = subscriptionCode,
                subscriptionName = subscriptionName,
                analyticsData = PurchaseFromAnalyticsData(
                    "/onboarding",
                    "",
                    "",
                    "subscription",
                    "undefined",
                ),
                postPurchaseExitCommand = ExitCommand(),
            ).also { router.replaceScreen(it) }
        }
    }

    private fun promoHandler() {
        analytics.sendEvent(
            OnboardingCloseEventBuilder(
                onboarding_type = "entrance_subs",
                action = "кнопка внизу",
                screen_name = screenName,
                button_number = getString(R.string.feature_subscriptions_onboarding_has_promocode),
                screen = "promocode"
            )
        )
        // Replaces the onboarding in the same way as a subscription choice.
        router.replaceScreen(PromoStandaloneScreen())
    }

    companion object {
        /**
         * Callers set this on the arguments bundle, and the subscriptionsOnboarding getter above
         * reads it back.
         */
        var Bundle.subscriptionsOnboarding: SubscriptionsOnboarding? by PrsBundleDelegate()
    }
}
