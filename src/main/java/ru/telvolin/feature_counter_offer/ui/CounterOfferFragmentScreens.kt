package ru.telvolin.feature_counter_offer.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.koin.core.context.GlobalContext
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.telvolin.mtstv.common.utils.intent.catchUpChannel
import ru.telvolin.mtstv.common.utils.intent.catchUpPlaybillId
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Back to the TV player once the authorization the player asked for is done: the activity that
 * navigates (TvPlayerAuthActivity) hands on its catch-up channel and programme, else its live
 * channel, which it must then carry.
 */
fun CounterOfferFragment.Companion.getScreen(): SupportAppScreen = object : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        val playActivityProvider = GlobalContext.get().get<PlayActivityProvider>()
        val catchUpChannel = context.intent.catchUpChannel
        return if (catchUpChannel != null) {
            playActivityProvider.getStartCatchupIntent(context, catchUpChannel, context.intent.catchUpPlaybillId)
        } else {
            playActivityProvider.getStartIntent(context, context.intent.channel!!)
        }
    }
}
