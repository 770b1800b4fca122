package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.ui.auto_subscription.AutoSubscriptionFragment
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AutoSubscriptionScreen(private val subscription: PromoSubscription) : SupportAppScreen() {

    override fun getFragment(): Fragment =
        AutoSubscriptionFragment().apply {
            // promoSubscription is an extension on Bundle declared in the fragment's companion,
            // hence the with block.
            arguments = bundleOf().also { bundle ->
                with(AutoSubscriptionFragment) {
                    // The qualified this is required because inside with, this is the companion
                    // object.
                    bundle.promoSubscription = this@AutoSubscriptionScreen.subscription
                }
            }
        }


    // Этот скрин вызывается с определенным флагом из алгоритмов автоматических покупок.
    // Он должен быть только один.
    // Во избежание не дублирования для каждой подписки даем одинаковый ключ,
    override fun getScreenKey(): String = "AutoSubscription"
}
