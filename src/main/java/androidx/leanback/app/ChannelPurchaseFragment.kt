/*
 * Shows purchase options for a channel, taking its product list from the view model's purchase
 * state, and leaves the screen through the router once that state is anything other than
 * NotPurchased. The observer is registered before checkSubscriptions is called, so the result of
 * that check reaches it.
 */
package androidx.leanback.app

import androidx.lifecycle.Observer

import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.terrakok.cicerone.Router

class ChannelPurchaseFragment : BaseChannelPurchaseFragment() {

    val router: Router by inject(Router::class.java, null, null)
    /**
     * A null state gives an empty list.
     */
    override val products
        get() = purchaseVm.livePurchaseState.value?.run { (this as ChannelPurchaseState.NotPurchased).packages }.orEmpty()


    override fun observeToLive() {
        super.observeToLive()
        purchaseVm.livePurchaseState.observe(viewLifecycleOwner, Observer { state ->
            // Leave the screen once the channel is no longer waiting for a purchase
            if (state !is ChannelPurchaseState.NotPurchased) {
                router.exit()
            }
        })
        purchaseVm.checkSubscriptions()
    }

    override fun parseArgs() {
        super.parseArgs()
        arguments?.getBoolean("isFromInfopanel", false)
    }

    companion object

}
