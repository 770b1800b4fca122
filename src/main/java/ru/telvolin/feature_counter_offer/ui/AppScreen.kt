/*
 * Builds navigation targets for the screen router from one untyped payload and an integer id. Ids
 * 0 to 4 produce fragments, ids 5 and 6 produce activity intents, and every other id gives null
 * from both methods. Which of the two methods the navigator calls is up to the navigator, so an id
 * only takes effect through the method that handles it. Each branch casts the payload to the type
 * its screen needs, so a payload of the wrong type throws ClassCastException when that method
 * runs.
 */
package ru.telvolin.feature_counter_offer.ui

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ru.telvolin.feature_mts_music_impl.player.ui.MusicPlayerFragment
import ru.telvolin.feature_onboarding.ui.convergent.ConvergentOnboardingFragment
import ru.telvolin.feature_onboarding.ui.purchased.PurchasedSubscriptionOnboardingFragment
import ru.telvolin.feature_onboarding.ui.subscription.SubscriptionsOnboardingFragment
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.media.tv.TvPlayerAuthActivity
import ru.telvolin.mtstv.common.menu_screens.subscriptions.AutoSubscriptionDetailsActivity
import ru.telvolin.mtstv.common.utils.intent.catchUpChannel
import ru.telvolin.mtstv.common.utils.intent.catchUpPlaybillId
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding
import ru.terrakok.cicerone.android.support.SupportAppScreen

// Screen whose target is chosen by [screenId]; [payload] carries that screen's argument.
class AppScreen(
    private val payload: Any?,
    private val screenId: Int
) : SupportAppScreen() {
    /**
     * Ids 0, 2, 3 and 4 store the payload in a fresh Bundle through the target fragment's
     * companion Bundle property. Id 1 installs the payload Bundle itself as the arguments. The
     * casts are nullable, so a null payload yields a fragment with a null value rather than a
     * crash.
     */
    override fun getFragment(): Fragment? {
        return when (screenId) {
            0 -> CounterOfferFragment().apply {
                arguments = bundleOf().also {
                    // `with(CounterOfferFragment)` brings the companion extension property into
                    // scope. For example, AppScreen(params, 0) produces a fragment whose
                    // getInitializeParams() returns params.
                    with(CounterOfferFragment) { it.initializeParams = payload as InitializeParams? }
                }
            }
            1 -> MusicPlayerFragment().apply {
                // The caller's Bundle becomes the arguments as-is, not a new bundle.
                arguments = payload as Bundle?
            }
            2 -> ConvergentOnboardingFragment().apply {
                arguments = bundleOf().also {
                    with(ConvergentOnboardingFragment) { it.convergentOnboarding = payload as ConvergentOnboarding? }
                }
            }
            3 -> PurchasedSubscriptionOnboardingFragment().apply {
                arguments = bundleOf().also {
                    with(PurchasedSubscriptionOnboardingFragment) { it.purchasedOnboarding = payload as PurchasedOnboarding? }
                }
            }
            4 -> SubscriptionsOnboardingFragment().apply {
                arguments = bundleOf().also {
                    with(SubscriptionsOnboardingFragment) { it.subscriptionsOnboarding = payload as SubscriptionsOnboarding? }
                }
            }
            else -> null
        }
    }

    /**
     * The `activity` argument is used only by id 6. Id 5 builds its intent from the payload
     * activity.
     */
    override fun getActivityIntent(activity: FragmentActivity): Intent? {
        return when (screenId) {
            5 -> {
                // The payload must be a non-null TvPlayerAuthActivity. Its own intent supplies the
                // channel data and its playActivityProvider builds the start intent.
                val tvPlayActivityProvider = (payload as TvPlayerAuthActivity)
                val channel = tvPlayActivityProvider.intent.catchUpChannel
                // If the activity's intent has a catch-up channel, a catch-up intent with the
                // playbill id is built. Otherwise a live start intent is built, and `channel!!`
                // throws when that channel is also missing.
                if (channel != null) {
                    (tvPlayActivityProvider.playActivityProvider as TvPlayActivityProvider).getStartCatchupIntent(
                        tvPlayActivityProvider,
                        channel,
                        tvPlayActivityProvider.intent.catchUpPlaybillId
                    )
                } else {
                    (tvPlayActivityProvider.playActivityProvider as TvPlayActivityProvider).getStartIntent(
                        tvPlayActivityProvider,
                        tvPlayActivityProvider.intent.channel!!
                    )
                }
            }
            6 -> {
                Intent(activity, AutoSubscriptionDetailsActivity::class.java).also {
                    // The receiving activity must read the extra under the same literal key "auto
                    // subscription". A null payload stores a null extra.
                    it.putExtra(
                        "auto subscription",
                        payload as SubscriptionForUi?
                    )
                }
            }
            else -> null
        }
    }
}
