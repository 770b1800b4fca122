package ru.telvolin.mtstv.common.posters2.category_details

import androidx.fragment.app.Fragment
import androidx.leanback.widget.DiffCallback
import org.koin.android.ext.android.get
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionLinkByProduct
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionLinkBySubject
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionListLink
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.Router

/** The programme card of a TV shelf grid: BestFilmOnTvPresenter binds programmes into it. */
internal typealias SelectableVariantACard = PlaybillCardLayoutView

/** Whether a programme card's programme is on air ([isStream]) at the time it was read. */
internal class ShelfProgramAiring(val isStream: Boolean)

/** The airing state of this programme now; null when the card has no EPG times. */
internal val ShelfItemProgram.program: ShelfProgramAiring?
    get() = if (startTime == 0L || endTime == 0L) null
    else ShelfProgramAiring(System.currentTimeMillis() in startTime until endTime)

/** A leanback diff whose items (and their contents) match when [same] says so. */
internal fun <T : Any> diffItemCallback(same: (old: T, new: T) -> Boolean): DiffCallback<Any?> =
    object : DiffCallback<Any?>() {
        @Suppress("UNCHECKED_CAST")
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = same(oldItem as T, newItem as T)

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = areItemsTheSame(oldItem, newItem)
    }

/** A channel card whose MGW link leads to a subscription: the channel is offered for purchase. */
internal fun ShelfItemChannel.isPurchaseEnabled(): Boolean =
    link is SubscriptionLinkBySubject || link is SubscriptionLinkByProduct || link is SubscriptionListLink

/** The channel of this card as the player and the purchase screens take it. */
internal fun ShelfItemChannel.toContent(): ChannelForPlaying = toChannelForPlaying()

/** Where a purchase started from this card is reported to come from: its shelf. */
internal fun ShelfItemChannel.analyticPayload(): String = shelfName

/** Opens what the programme card links to (the programme in the player, its catch-up, ...). */
internal fun Fragment.proceedProgramRowItemClick(item: ShelfItemProgram, card: SelectableVariantACard) {
    get<DeepLinkHandler>().handleMgwLink(item.link)
}

/** Plays [channel] live. */
internal fun Fragment.proceedChannelRowItemClick(channel: ChannelForPlaying) {
    startActivity(get<PlayActivityProvider>().getStartIntent(requireContext(), channel))
}

/** Opens the purchase of [channel]; once bought, it plays live. [fromScreen] is sent to analytics. */
internal fun Fragment.proceedPlaybackForPurchase(channel: ChannelForPlaying, fromScreen: String) {
    get<Router>().navigateTo(
        get<ChannelPurchaseScreenProvider>().provideChannelPurchaseScreen(
            selectedDateTime = null,
            fromScreen = fromScreen,
            channelForPlaying = channel,
            isLive = true,
        )
    )
}
