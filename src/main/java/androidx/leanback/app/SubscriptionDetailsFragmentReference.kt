package androidx.leanback.app

import atv.version.mts.R
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.telvolin.mtstv.common.CancelSubscriptionScreen
import ru.telvolin.mtstv.common.TrialSubscriptionScreen
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonRowItem
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.ChannelPresenter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType

/**
 * Bound reference to [SubscriptionDetailsFragment]: classId 1 is `setDetails`,
 * any other value is `onActionButtonClicked`.
 */
class SubscriptionDetailsFragmentReference(
    receiver: Any,
    val classId: Int,
) : FunctionReferenceImpl(
    1,
    receiver,
    SubscriptionDetailsFragment::class.java,
    if (classId == 1) "setDetails" else "onActionButtonClicked",
    if (classId == 1) "setDetails(Lru/telvolin/mtstv/huawei/api/data/entity/my_content/SubscriptionDetailsForUI;)V"
    else "onActionButtonClicked(Lru/telvolin/mtstv/common/menu_screens/subscriptions/buttons/ButtonRowItem;)V",
    0
), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // classId 0 handles button clicks and any other value fills the rows, whatever the class
        // comment says. p1 must match that branch or the cast throws ClassCastException.
        when (classId) {
            0 -> {
                val item = p1 as ButtonRowItem
                val fragment = receiver as SubscriptionDetailsFragment
                when (item) {
                    is ButtonRowItem.Cancel -> {
                        val subscription = fragment.subscription
                        if (subscription != null) {
                            // Cancel does nothing while the subscription is still null, so a click
                            // before it arrives is dropped.
                            fragment.router.addFragmentInFront(CancelSubscriptionScreen(subscription))
                        }
                    }
                    is ButtonRowItem.Subscribe -> fragment.purchaseProduct(item.product)
                    is ButtonRowItem.Product -> fragment.purchaseProduct(item.product)
                    is ButtonRowItem.TrialPeriod -> {
                        // The config flag picks the screen. When it is on, the item itself is not
                        // passed along. When it is off, the trial screen gets the clicked item.
                        if (fragment.configParameterProvider.isNewCJMEnabled()) {
                            fragment.openPurchaseScreen()
                        } else {
                            fragment.router.addFragmentInFront(TrialSubscriptionScreen(item))
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // The cast accepts null, but the non-null assertion below rejects it.
                val details = p1 as SubscriptionDetailsForUI?
                val fragment = receiver as SubscriptionDetailsFragment
                val rowsAdapter = fragment.rowsAdapter
                rowsAdapter.clear()
                // A null details value throws NullPointerException here, after the rows were
                // already cleared.
                details!!
                // The action row is always the first row, added before any content rows.
                rowsAdapter.add(ListRow(fragment.actionAdapter))
                val channels = details.channels
                // A subscription with no channels gets no channel row at all. An empty row is
                // never shown.
                if (channels.isNotEmpty()) {
                    val channelAdapter = ArrayObjectAdapter(ChannelPresenter())
                    channelAdapter.addAll(0, channels)
                    val header = HeaderItem(fragment.resources.getString(R.string.channels_in_sub))
                    rowsAdapter.add(CardsListRow(header, channelAdapter))
                }
                if (details.movies.isNotEmpty()) {
                    // Movies and series are shown only when their lists are non-empty. The totals
                    // are passed alongside the items.
                    fragment.showVods(
                        fragment.favouritesVodListRowAdapter,
                        ContentItemType.MOVIE,
                        details.movies,
                        details.moviesTotal,
                        fragment.getString(R.string.films_in_sub)
                    )
                }
                if (details.series.isNotEmpty()) {
                    fragment.showVods(
                        fragment.seriesListRowAdapter,
                        ContentItemType.SERIES,
                        details.series,
                        details.seriesTotal,
                        fragment.getString(R.string.series_in_sub)
                    )
                }
                // The adapter is assigned only after every row is added.
                fragment.adapter = rowsAdapter
                // Remember the screen path and section for later subscribe events
                val analyticService = fragment.purchaseVm.analyticService
                // A null subscription or any other type saves no analytics data.
                when (fragment.subscription?.type) {
                    SubscriptionType.TV, SubscriptionType.TV_PACKAGE ->
                        analyticService.saveDataForSubscribeEvents("/more/subscription/tv", "tv_subscriptions", "esche")
                    SubscriptionType.VOD, SubscriptionType.VOD_PACKAGE ->
                        analyticService.saveDataForSubscribeEvents("/more/subscription/films", "movie_subscriptions", "esche")
                    else -> {}
                }
            }
        }
        return Unit
    }
}
