/*
 * Routes leanback item clicks and item selections for many unrelated fragments through one
 * listener object, picking the behaviour from the integer classId given at construction. Each
 * branch casts the stored fragment to the single concrete type that id belongs to, so the id and
 * the fragment must be paired correctly or the cast throws ClassCastException. Click branches
 * usually look up card and shelf positions in the fragment's rows adapter and report them to the
 * analytics service. They then navigate through a Router, start an activity, open a popup or pass
 * a link to a deep link handler. Selection branches update headers, alignment and selection state,
 * and ask for the next page when focus nears the end of a list. Click ids and selection ids are
 * numbered separately, so the same number can mean a different fragment in each method.
 */
package androidx.leanback.app

import android.content.Intent
import androidx.core.view.ViewKt
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.`NavHostKt$NavHost$12`
import atv.version.mts.R
import ru.telvolin.mtstv.utils.TuplesKt
import kotlin.UnsignedKt
import ru.telvolin.mtstv.utils.Utf8
import ru.telvolin.epg_domain.model.ChannelCommonModel
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.ProgramCardModel
import ru.telvolin.feature_purchases_api.select_product.models.ShelfAnalyticsData
import ru.telvolin.mtstv.UtilKt
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSubscribeClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.SearchContentButtonShowEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.ChannelsAdjustScreen
import ru.telvolin.mtstv.common.SubscriptionDetailsScreen
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.book.BookItem
import ru.telvolin.mtstv.common.book.BookShelfDetailsFragment
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.fragment.PromoSubscriptionsFragment
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.DetailsButton
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesFragment
import ru.telvolin.mtstv.common.menu_screens.favorites.`FavoritesFragment$showVodPopupMenu$1`
import ru.telvolin.mtstv.common.menu_screens.favorites.`FavoritesFragment$showVodPopupMenu$4`
import ru.telvolin.mtstv.common.menu_screens.subscriptions.`SubscriptionDetailViewModel$refresh$1`
import ru.telvolin.mtstv.common.menu_screens.subscriptions.models.VodMoreCardPayload
import ru.telvolin.mtstv.common.menu_screens.views_history.MgwViewsHistoryFragment
import ru.telvolin.mtstv.common.menu_screens.views_history.`MgwViewsHistoryFragment$showPopup$1`
import ru.telvolin.mtstv.common.menu_screens.views_history.`MgwViewsHistoryFragment$showPopup$2`
import ru.telvolin.mtstv.common.posters2.BaseBannersFragment
import ru.telvolin.mtstv.common.posters2.`CharacterVideoListRedesignViewModel$fetchNextItems$1`
import ru.telvolin.mtstv.common.posters2.MyFilmsFragment
import ru.telvolin.mtstv.common.posters2.`MyFilmsFragment$initViewModel$1`
import ru.telvolin.mtstv.common.posters2.SeriesDetailsFragment
import ru.telvolin.mtstv.common.posters2.`TVFragment$$ExternalSyntheticLambda0`
import ru.telvolin.mtstv.common.posters2.ViewsHistoryFragment
import ru.telvolin.mtstv.common.posters2.`ViewsHistoryFragment$showVodPopupMenu$1`
import ru.telvolin.mtstv.common.posters2.`ViewsHistoryFragment$showVodPopupMenu$3`
import ru.telvolin.mtstv.common.posters2.category_details.AbstractVodCategoryDetailsFragment
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.category_details.MoreDetailsHeaderFooterFragment
import ru.telvolin.mtstv.common.posters2.category_details.TvShelfDetailsFragment
import ru.telvolin.mtstv.common.posters2.category_details.VodShelfDetailsFragment
import ru.telvolin.mtstv.common.posters2.category_details.vodSubscriptionCategory
import ru.telvolin.mtstv.common.posters2.category_details.vodSubscriptionName
import ru.telvolin.mtstv.common.posters2.category_details.vodsType
import ru.telvolin.mtstv.common.posters2.characters.CharacterVideoListFragment
import ru.telvolin.mtstv.common.posters2.model.IDoubleRow
import ru.telvolin.mtstv.common.posters2.model.IDoubleRowItem
import ru.telvolin.mtstv.common.posters2.model.IFirstRowItem
import ru.telvolin.mtstv.common.posters2.model.IRowItemModel
import ru.telvolin.mtstv.common.posters2.model.ISecondRowItem
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonsRowModel
import ru.telvolin.mtstv.common.posters2.model.SubDoubleListRow
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantAPromoSubscriptionsFragment
import ru.telvolin.mtstv.common.posters2.subscriptions.`VariantASubscriptionListViewModel$getChannel$2`
import ru.telvolin.mtstv.common.search.BaseSearchFragment
import ru.telvolin.mtstv.common.search.`BaseSearchFragment$sendAnalyticsForVodClick$1`
import ru.telvolin.mtstv.common.settings.`SettingsFragment$initAdapter$1`
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.ui.VerticalListPopupWindow
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.view_models.OnBookItemClick
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsModel
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ProgramLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeriesLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.`ExtensionsKt$$ExternalSyntheticLambda3`
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.entity.CardMetrics
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentId.Huawei
import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.`HuaweiApiImpl$forceUpdate$2`
import ru.terrakok.cicerone.Router

/**
 * One instance is bound to one fragment and implements both listener interfaces, so the same
 * object can serve for clicks and for selections. classId is only read by the two when blocks. An
 * id outside the listed cases falls to the else branch, which casts to BaseSearchFragment for
 * clicks and to VariantAPromoSubscriptionsFragment for selections.
 */
class SubscriptionsFragmentLambda(@JvmField val classId: Int, @JvmField val fragment: Fragment) : BaseOnItemViewClickedListener<Row>, BaseOnItemViewSelectedListener<Any> {
    // BaseOnItemViewClickedListener
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Click ids 0 to 17 each name one fragment type, and every other value is handled as the
        // search screen. Within a branch, items of types that are not matched are ignored without
        // any error.
        when (classId) {
            // Subscriptions screen. A la carte subscriptions are first resolved to a channel
            // asynchronously. Every other subscription type opens the subscription details screen
            // directly.
            0 -> {
                // Throws ClassCastException if this listener was created with id 0 for any other
                // fragment type.
                val _wrapper_ = fragment as SubscriptionsFragment
                // Clicks on anything that is not a SubscriptionForUi fall through this when and do
                // nothing.
                when(item) {
                    is SubscriptionForUi -> {
                        val subscription = item as SubscriptionForUi

                        when(subscription.type){
                            // For a la carte subscriptions, the channel for the subscription's
                            // subjectId is fetched first. The result goes to a callback built from
                            // the view model and the subscription, and errors go to a separate
                            // shared callback instance.
                            SubscriptionType.A_LA_CARTE -> {
                                val vm = _wrapper_.vm
                                // The first lambda passed to subscribe receives the value and the
                                // second receives the error.
                                val disposable = vm.useCase.getChannel(subscription.subjectId).subscribe(
                                    `TVFragment$$ExternalSyntheticLambda0`(`MyFilmsFragment$initViewModel$1`(25, vm, subscription), 4),
                                    `TVFragment$$ExternalSyntheticLambda0`(`SubscriptionDetailViewModel$refresh$1`.`INSTANCE$7`, 5)
                                )
                                // The returned disposable is kept in the view model's container,
                                // so the request can be disposed together with the other
                                // subscriptions held there.
                                vm.disposables.add(disposable)
                            }
                            else -> {
                                // No shelf analytics data is passed here, unlike the
                                // all-subscriptions branch (id 1).
                                _wrapper_.router.navigateTo(SubscriptionDetailsScreen(subscription))
                            }

                        }

                    }
                }
            }
            // All-subscriptions screen. Routing is the same as for id 0, but a subscribe click
            // event is sent first and the card's shelf position is handed on to the details
            // screen.
            1 -> {
                val _wrapper_ = fragment as AllSubscriptionsFragment
                when(item) {
                    is SubscriptionForUi -> {
                        val subscription = item as SubscriptionForUi

                        // The clicked card's view is looked up in the visibility tracker. If there
                        // is no tracker, the view is not tracked, or its info is not a
                        // CardTrackingInfo, items stays null and no event is sent. itemViewHolder
                        // must be non-null, or the !! throws.
                        val items = _wrapper_.visibilityTracker?.trackedViews?.get(itemViewHolder!!.view)
                            ?.let {
                                when(it) {
                                    is CardTrackingInfo -> {
                                        val rowsAdapter = _wrapper_.rowsAdapter
                                        // The shelf index is found in the rows adapter from the
                                        // tracked shelfId.
                                        val shelfIndex = Utf8.getShelfIndex(rowsAdapter, it.shelfId)
                                        val cardGlobalId = it.cardGlobalId
                                        // Without a global card id, the card's position is not
                                        // looked up and is reported as -1.
                                        val cardIndexInRow = if (cardGlobalId != null) {
                                            Utf8.getCardIndexInRow(rowsAdapter, shelfIndex, cardGlobalId)
                                        } else {
                                            -1
                                        }
                                        val analyticService = _wrapper_.analyticService
                                        val screenTag = _wrapper_.screenTag
                                        val cardId = it.cardId
                                        val cardName = it.cardName
                                        val price = subscription.featuredPrice.toInt()
                                        val shelfName = it.shelfName
                                        // Before the event is built, the card position and the
                                        // screen tag are written into the local analytics
                                        // repository. Only the card index, the shelf index and the
                                        // shelf name are filled in; the other string fields are
                                        // empty.
                                        analyticService.googleAnalyticsLocalInfoRepo.openedCardMetrics =
                                            CardMetrics("", "", "", cardIndexInRow, shelfIndex, shelfName, "")
                                        analyticService.googleAnalyticsLocalInfoRepo.screenNameSubscribe = screenTag
                                        // The event is built under the name subscribe_click and
                                        // handed over together with one sender taken from the
                                        // factory. The cast throws if senders is any other factory
                                        // implementation.
                                        AnalyticService.`maybeSendEvent$default`(
                                            analyticService,
                                            analyticService.getEventBuilder(
                                                "subscribe_click",
                                                AppMetricaSubscribeClickEventBuilder(screenTag, cardId, cardName, price, shelfName, shelfIndex, cardIndexInRow)
                                            ),
                                            (analyticService.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender,
                                            2
                                        )
                                        // This value becomes the result of the let and therefore
                                        // of items: the shelf name and the two indices, which are
                                        // later passed to the details screen.
                                        ShelfAnalyticsData(
                                            it.shelfName,
                                            shelfIndex,
                                            cardIndexInRow,
                                        )
                                    }
                                    else -> null
                                }
                            }

                        // Same split by subscription type as for id 0, but with different callback
                        // wrappers around the view model and the subscription.
                        when(subscription.type){
                            SubscriptionType.A_LA_CARTE -> {
                                val vm = _wrapper_.vm
                                val disposable = vm.useCase.getChannel(subscription.subjectId).subscribe(
                                    `ExtensionsKt$$ExternalSyntheticLambda3`(`HuaweiApiImpl$forceUpdate$2`(5, vm, subscription), 3),
                                    `ExtensionsKt$$ExternalSyntheticLambda3`(`VariantASubscriptionListViewModel$getChannel$2`.INSTANCE, 4)
                                )
                                vm.disposables.add(disposable)
                            }
                            else -> {
                                // items may be null here when the tracker supplied no card info.
                                _wrapper_.router.navigateTo(SubscriptionDetailsScreen(subscription, items))
                            }

                        }

                    }
                }
            }
            // Channel purchase screen. Only program card clicks are handled, and only for guests,
            // who are sent to authorisation. For signed-in users this listener does nothing.
            2 -> {
                val _wrapper_ = fragment as BaseChannelPurchaseFragment
                row as ListRow?
                when(item) {
                    is ProgramCardModel -> {
                        if (_wrapper_.guestViewModel.isGuest())
                            _wrapper_.goToAuth()
                    }
                }
            }
            // Channels adjust screen. Clicking a favourite channel opens the change-channel popup,
            // anchored at the clicked card view.
            3 -> {
                val _wrapper_ = fragment as ChannelsAdjustFragment
                when(item) {
                    is FavoriteTvModel -> {
                        val view = itemViewHolder!!.view
                        // The popup receives the context, the fragment manager, the channel and
                        // its model, three view models, the anchor view and the view lifecycle
                        // owner. Its actions are two callbacks built from the fragment and the
                        // item with selectors 0 and 1, plus one shared instance.
                        VerticalListPopupWindow.Companion.`createFavoriteChannelDialog$default`(
                            VerticalListPopupWindow.Companion,
                            _wrapper_.requireContext(),
                            _wrapper_.parentFragmentManager,
                            item.channel,
                            item,
                            _wrapper_.favoritesVm,
                            _wrapper_.parentControlVm,
                            _wrapper_.channelsAdjustVm,
                            view,
                            _wrapper_.viewLifecycleOwner,
                            null,
                            `ChannelsAdjustFragment$showChangeChannelDialog$1`(_wrapper_, item, 0),
                            `ChannelsAdjustFragment$showChangeChannelDialog$1`(_wrapper_, item, 1),
                            `ChannelsAdjustFragment$showChangeChannelDialog$3`.INSTANCE,
                            null,
                            8704
                        ).show(view, null)
                    }
                }
            }
            // Subscription details screen. Content items open a details or playback activity
            // according to their type. A more card with a vod payload opens the category screen
            // for that payload.
            4 -> {
                val _wrapper_ = fragment as SubscriptionDetailsFragment
                // A null item throws here, before any type check.
                val clickedItem = item!!
                if (clickedItem is PackageContentItem) {
                    // The branch is picked by the enum's ordinal, so reordering the enum's
                    // constants changes which screen opens. Ordinals 0 and 1 open details with the
                    // series flag false and true, 2 plays a channel, and any other ordinal returns
                    // without doing anything.
                    val intent: Intent = when (clickedItem.type.ordinal) {
                        0 -> _wrapper_.detailsScreenStarter.getStartIntent(_wrapper_.requireContext(), clickedItem.id, false)
                        1 -> _wrapper_.detailsScreenStarter.getStartIntent(_wrapper_.requireContext(), clickedItem.id, true)
                        2 -> {
                            val subscription = _wrapper_.subscription
                            // Каналы неоплаченной подписки не открываются на IPTV, DVB-C и DVB-S
                            if (subscription != null && !subscription.isSubscribed &&
                                listOf(BoxDeviceType.IPTV, BoxDeviceType.DVBC, BoxDeviceType.DVBS)
                                    .contains(_wrapper_.deviceType.unsafeDeviceType)
                            ) {
                                // Leaves onItemClicked without starting anything. When
                                // subscription is null, the channel opens regardless of the device
                                // type.
                                return
                            }
                            // Builds the playback intent from the content item's id, used here as
                            // the channel id.
                            TuplesKt.`getStartIntentWithChannelId$default`(_wrapper_.playActivityProvider, _wrapper_.requireContext(), clickedItem.id)
                        }
                        else -> return
                    }
                    // Every path that reaches this line has built an intent; all other cases have
                    // already returned.
                    _wrapper_.startActivity(intent)
                } else if (clickedItem is MoreCardItem) {
                    val payload = clickedItem.payload
                    // More cards with any other payload type are ignored.
                    if (payload is VodMoreCardPayload) {
                        val creator = CategoryDetailsIntentCreator(_wrapper_.requireContext())
                        val subjectId = payload.subjectId
                        val name = payload.name
                        val type = payload.type
                        // The creator's intent is filled with the payload's subject id, name and
                        // vod type through extension properties before it is started.
                        val intent = creator.intent
                        intent.vodSubscriptionCategory = subjectId
                        intent.vodSubscriptionName = name
                        intent.vodsType = type
                        _wrapper_.startActivity(intent)
                    }
                }
            }
            // Book shelf screen. A book click is sent to the shelf view model as an
            // OnBookItemClick intent carrying the row and card positions and the shelf name and
            // id.
            5 -> {
                val _wrapper_ = fragment as BookShelfDetailsFragment
                when(item) {
                    is BookItem -> {
                        val rowsAdapter = _wrapper_.rowsAdapter
                        // With no rows adapter, nothing is sent.
                        if (rowsAdapter != null) {
                            // indexOf gives -1 when the row is not among the adapter's items, and
                            // that -1 is sent unchanged.
                            val rowIndex = Utf8.getItems(rowsAdapter).indexOf(row)
                            // The card index is one-based, so a lookup result of 0 is sent as 1.
                            // The property is read again here, and if it has become null the index
                            // falls back to 1.
                            val cardIndex = 1 + (_wrapper_.rowsAdapter?.let { Utf8.getCardIndexOnPage(it, item.id) } ?: 0)
                            _wrapper_.shelfViewModel.executeIntent(
                                OnBookItemClick(rowIndex, cardIndex, _wrapper_.shelfName, _wrapper_.shelfId, item)
                            )
                        }
                    }
                }
            }
            // Promo subscriptions. Any subscription click opens its details screen through a
            // Router obtained from UtilKt.get rather than from the fragment.
            6 -> {
                val _wrapper_ = fragment as PromoSubscriptionsFragment
                when(item) {
                    is SubscriptionForUi -> {
                        val subscription = item as SubscriptionForUi

                        (UtilKt.get(Router::class.java, null, null) as Router).navigateTo(SubscriptionDetailsScreen(subscription))

                    }
                }
            }
            // Favourites. Films open a popup menu, favourite channels start playback, and a
            // Boolean item opens the channel adjustment screen.
            7 -> {
                val _wrapper_ = fragment as FavoritesFragment
                when(item) {
                    is VodCommonModel -> {
                        val view = itemViewHolder!!.view
                        val context = _wrapper_.requireContext()
                        // The builder is first set up with the context and a shared instance. The
                        // invoked object then adds entries built from the item and three fragment
                        // callbacks with selectors 0, 1 and 2. Finally the popup is built and
                        // shown at the clicked card.
                        val builder = VerticalListPopupWindow.Builder()
                        builder.with(context, `FavoritesFragment$showVodPopupMenu$4`.INSTANCE)
                        `NavHostKt$NavHost$12`(
                            context,
                            item,
                            `FavoritesFragment$showVodPopupMenu$1`(_wrapper_, 0),
                            `FavoritesFragment$showVodPopupMenu$1`(_wrapper_, 1),
                            `FavoritesFragment$showVodPopupMenu$1`(_wrapper_, 2),
                            5
                        ).invoke(builder)
                        builder.build().show(view, null)
                    }
                    is FavoriteTvModel -> {
                        // Playback starts only while the fragment is added; requireContext below
                        // throws when there is no context.
                        if (_wrapper_.isAdded) {
                            // The cast throws if the provider is any other implementation.
                            val provider = _wrapper_.playActivityProvider as TvPlayActivityProvider
                            _wrapper_.startActivity(provider.getStartIntent(_wrapper_.requireContext(), item.channel))
                        }
                    }
                    is Boolean -> {
                        (UtilKt.get(Router::class.java, null, null) as Router).navigateTo(ChannelsAdjustScreen())
                    }
                }
            }
            // Views history (mgw). A content card opens a popup with two entries, taken from the
            // remove_from_list and vod_card strings.
            8 -> {
                val _wrapper_ = fragment as MgwViewsHistoryFragment
                // The safe cast turns every other item type into null, and nothing happens.
                val content = item as? ShelfItemContent
                if (content != null) {
                    val view = itemViewHolder!!.view
                    val builder = VerticalListPopupWindow.Builder()
                    builder.with(_wrapper_.requireContext(), `MgwViewsHistoryFragment$showPopup$1`.INSTANCE)
                    val removeText = _wrapper_.requireContext().resources.getString(R.string.remove_from_list)
                    // Both entries build the same callback class, with the content and the
                    // fragment passed in opposite order.
                    builder.addItem(R.drawable.ic_delete_bookmark, removeText, `MgwViewsHistoryFragment$showPopup$2`(content, _wrapper_))
                    val detailsText = _wrapper_.requireContext().resources.getString(R.string.vod_card)
                    builder.addItem(R.drawable.ic_about_small, detailsText, `MgwViewsHistoryFragment$showPopup$2`(_wrapper_, content))
                    builder.build().show(view, null)
                }
            }
            // Banners screen. Handling is fully delegated to the fragment's static handler, with
            // the row cast to ListRow or null.
            9 -> {
                BaseBannersFragment.onRowItemClicked(fragment as BaseBannersFragment, item, row as ListRow?)
            }
            // My films. Opens the details screen for the model's vod item.
            10 -> {
                val _wrapper_ = fragment as MyFilmsFragment
                when(item) {
                    is MyFilmsModel -> {
                        _wrapper_.startActivity(
                            _wrapper_.detailsScreenStarter.getStartIntent(_wrapper_.requireContext(), item.vodItem)
                        )
                    }
                }
            }
            11 -> {
                val _wrapper_ = fragment as SeriesDetailsFragment
                // Reset on every click, before either handleItemClick call below runs.
                _wrapper_.googleAnalyticsLocalInfoRepo.openedCardMetrics = null

                when (row) {
                    is ListRow -> {
                        // Gives the item's position in its row's adapter, or -1 if it is absent.
                        // The cast requires the row's adapter to be an ArrayObjectAdapter.
                        val index = (row.adapter as ArrayObjectAdapter).indexOf(item)
                        val shelfTitle = row.headerItem?.name

                        // For a row that is not a ListRow, the index and shelf title are passed as
                        // null instead.
                        _wrapper_.run { handleItemClick(index, shelfTitle, item) }
                    }

                    else -> _wrapper_.run { handleItemClick(null, null, item) }

                }
            }
            // Views history (older screen). Every click opens the movie history popup. The item
            // must be a VodItem and the holder must be non-null, or the cast and the !! throw.
            12 -> {
                val _wrapper_ = fragment as ViewsHistoryFragment
                val view = itemViewHolder!!.view
                val vodItem = item as VodItem
                VerticalListPopupWindow.createMovieHistoryOptionsPopup(
                    _wrapper_.requireContext(),
                    vodItem,
                    `ViewsHistoryFragment$showVodPopupMenu$1`(_wrapper_, 0),
                    `ViewsHistoryFragment$showVodPopupMenu$1`(_wrapper_, 1),
                    `ViewsHistoryFragment$showVodPopupMenu$3`.INSTANCE
                ).show(view, null)
            }
            // Category details. A vod click is passed on with the card view and its row; the row
            // must be a ListRow.
            13 -> {
                val _wrapper_ = fragment as AbstractVodCategoryDetailsFragment
                when(item) {
                    is VodItem -> {
                        _wrapper_.onVodItemClicked(itemViewHolder!!.view, item as VodItem, row as ListRow)
                    }
                }
            }
            // TV shelf details. A card-in-category event is sent first, then the item's link is
            // handed to the deep link handler.
            14 -> {
                val _wrapper_ = fragment as TvShelfDetailsFragment
                when(item) {
                    is ShelfItemBase -> {
                        // The channel fields come from the program's channel for programs and from
                        // the channel itself for channels. For any other shelf item they are empty
                        // strings.
                        val channelGid = if (item is ShelfItemProgram) item.channelGid
                            else if (item is ShelfItemChannel) item.gid else ""
                        val channelName = if (item is ShelfItemProgram) item.channelName
                            else if (item is ShelfItemChannel) item.title else ""
                        val channelId = if (item is ShelfItemProgram) item.channelId
                            else if (item is ShelfItemChannel) item.channelId else ""

                        _wrapper_.run {
                            // The card's position on the page, or 0 when there is no adapter.
                            val cardIndex = rowsAdapter?.let { Utf8.getCardIndexOnPage(it, item.id) } ?: 0
                            // shelfId fills two argument slots, and the three channel values from
                            // above fill the channel slots.
                            UnsignedKt.`onCardInCategoryClicked$default`(
                                analyticService, item.id, item.gid, item.title, cardIndex, CardType.STATIC,
                                shelfId, null, shelfId, channelId, channelGid, channelName, 960
                            )
                        }
                        // The link is followed for every ShelfItemBase, after the analytics call.
                        _wrapper_.tvShelfViewModel.deepLinkHandler.handleMgwLink(item.link)
                    }
                }
            }
            // VOD shelf details. The order is the reverse of id 14: the link is followed first and
            // then the event is sent. The shelf name is included and the channel slots are null.
            15 -> {
                val _wrapper_ = fragment as VodShelfDetailsFragment
                when(item) {
                    is ShelfItemContent -> {
                        _wrapper_.run {
                            shelfViewModel.deepLinkHandler.handleMgwLink(item.link)
                            val cardIndex = rowsAdapter?.let { Utf8.getCardIndexOnPage(it, item.id) } ?: 0
                            UnsignedKt.`onCardInCategoryClicked$default`(
                                analyticService, item.id, item.gid, item.title, cardIndex, CardType.STATIC,
                                shelfId, shelfName, shelfId, null, null, null, 14784
                            )
                        }
                    }
                }
            }
            // Character video list. Opens the details screen and then reports the click with the
            // card's position in the first row.
            16 -> {
                val _wrapper_ = fragment as CharacterVideoListFragment
                val row = row as ListRow?
                when(item) {
                    is VodItem -> {
                        _wrapper_.startActivity(
                            _wrapper_.detailsScreenStarter.getStartIntent(_wrapper_.requireContext(), item)
                        )
                        val rowsAdapter = _wrapper_.rowsAdapter
                        // Row 0 is treated as the only shelf, so the position and the content type
                        // below are both looked up there.
                        val vodCardIndex = Utf8.getCardIndexInRow(rowsAdapter, 0, item.id)

                        // The shelf name is a localized string, while the fixed identifier string
                        // next to it in the call stays the same.
                        val shelfName = _wrapper_.getString(R.string.films_and_series)
                        val cardContentType = Utf8.getCardContentType(rowsAdapter, 0, vodCardIndex)
                        UnsignedKt.`onCardClicked$default`(
                            _wrapper_.analyticService, "/film_crew", item.id, item.code, item.title, vodCardIndex,
                            CardType.STATIC, 1, shelfName, "filmy_i_serialy", null, null, null, null,
                            cardContentType, null, null, null, null, null, null, null, 2088448
                        )
                    }
                }
            }
            // Variant A promo subscriptions. Behaves the same as id 6.
            17 -> {
                val _wrapper_ = fragment as VariantAPromoSubscriptionsFragment
                when(item) {
                    is SubscriptionForUi -> {
                        val subscription = item as SubscriptionForUi

                        (UtilKt.get(Router::class.java, null, null) as Router).navigateTo(SubscriptionDetailsScreen(subscription))

                    }
                }
            }
            else -> {
                // Search screen, and every click id not listed above. Handles vod, channel,
                // program and more cards, each with its own analytics.
                val _wrapper_ = fragment as BaseSearchFragment
                val listRow = row as ListRow?
                when(item) {
                    is VodCommonModel -> {
                        // The vod click analytics are launched as a coroutine on the IO dispatcher
                        // in the scope returned for the fragment. The navigation below does not
                        // wait for them.
                        Utf8.`launch$default`(
                            TuplesKt.getLifecycleScope(_wrapper_),
                            DispatcherIo(_wrapper_.dispatcherIo.dispatcher),
                            null,
                            `BaseSearchFragment$sendAnalyticsForVodClick$1`(item, _wrapper_, null),
                            2
                        )

                        // Only ShelfItemContent and VodItem can be opened. Any other
                        // VodCommonModel returns after the analytics launch.
                        val detailsScreenStarter: DetailsScreenStarter
                        val contentId: Huawei
                        val isSeries: Boolean
                        val query: String
                        when (item) {
                            is ShelfItemContent -> {
                                detailsScreenStarter = _wrapper_.detailsScreenStarter
                                contentId = Huawei(item.vodId)
                                // For shelf content, whether it is a series is decided by the link
                                // type; VodItem carries its own flag.
                                isSeries = item.link is SeriesLink
                                // A missing search query is passed on as an empty string.
                                query = _wrapper_.searchViewModel.currentSearchQuery ?: ""
                            }
                            is VodItem -> {
                                detailsScreenStarter = _wrapper_.detailsScreenStarter
                                contentId = Huawei(item.id)
                                isSeries = item.isSeries
                                query = _wrapper_.searchViewModel.currentSearchQuery ?: ""
                            }
                            else -> return
                        }
                        // Opens details with the content id, the series flag and the query, with
                        // both boolean flags fixed to false.
                        DetailsScreenStarter.`open$default`(detailsScreenStarter, contentId, isSeries, false, false, query, 8)
                    }
                    is ChannelCommonModel -> {
                        // Channel click. It is reported against the shelf keyed channels, then
                        // played.
                        val metricaId = item.metricaId
                        val rowsAdapter = _wrapper_.rowsAdapter
                        val shelfIndex = Utf8.getShelfIndex(rowsAdapter, "channels")
                        // The card index sent is one-based: position 2 is reported as 3. A lookup
                        // result of -1 (not found) is reported as 0.
                        val cardIndex = Utf8.getCardIndexInRow(rowsAdapter, shelfIndex, metricaId) + 1
                        UnsignedKt.`onCardClicked$default`(
                            _wrapper_.analyticService, "/search", null, null, null, cardIndex, CardType.STATIC,
                            shelfIndex + 1, item.shelfName, "channels", null, null, null, null,
                            PlaybackContentType.LIVE, metricaId, item.gid, item.title, null, null,
                            _wrapper_.searchViewModel.currentSearchQuery, null, 1449486
                        )
                        // Only ShelfItemChannel and FavoriteTvModel can be played. Any other
                        // channel model returns after the event has been sent.
                        val playing: ChannelForPlaying = when (item) {
                            is ShelfItemChannel -> item.toChannelForPlaying()
                            is FavoriteTvModel -> item.channel
                            else -> return
                        }
                        _wrapper_.playChannel(playing)
                    }
                    is ProgramCommonModel -> {
                        // Program click. Catch-up programs are reported under the tvReplay shelf
                        // key and all others under nowAtTv, each with its own title from the
                        // search view model.
                        val cardId = item.cardId
                        val (shelfType, shelfTitle) = if (item.isCatchUp) {
                            Pair("tvReplay", _wrapper_.searchViewModel.catchUpTitle)
                        } else {
                            Pair("nowAtTv", _wrapper_.searchViewModel.programsTitle)
                        }
                        val rowsAdapter = _wrapper_.rowsAdapter
                        val shelfIndex = Utf8.getShelfIndex(rowsAdapter, shelfType)
                        // Both the card index and the shelf index get +1 in the event below.
                        val cardIndexInRow = Utf8.getCardIndexInRow(rowsAdapter, shelfIndex, cardId)
                        UnsignedKt.`onCardClicked$default`(
                            _wrapper_.analyticService, "/search", cardId, null, item.title, cardIndexInRow + 1,
                            CardType.STATIC, shelfIndex + 1, shelfTitle, shelfType, null, null, null, null, null,
                            item.channelId, item.channelGid, item.channelName, null, null,
                            _wrapper_.searchViewModel.currentSearchQuery, null, 1457664
                        )
                        // The query used by the screens opened below; empty when there is none.
                        val query = _wrapper_.searchViewModel.currentSearchQuery ?: ""
                        when (item) {
                            is TvReplayModel -> {
                                // Catch-up playback needs the fragment to be added, a channel and
                                // a playbill id. If any one is missing, nothing happens after the
                                // event.
                                if (_wrapper_.isAdded) {
                                    val channel = item.channel
                                    if (channel != null) {
                                        val playbillId = item.playbillId
                                        if (playbillId != null) {
                                            val provider = _wrapper_.playActivityProvider as TvPlayActivityProvider
                                            _wrapper_.startActivity(
                                                provider.getStartCatchupIntent(_wrapper_.requireContext(), channel, playbillId)
                                            )
                                        }
                                    }
                                }
                            }
                            is NowAtTvModel -> {
                                // Programs airing now play their channel live.
                                _wrapper_.playChannel(item.channel)
                            }
                            is ShelfItemProgram -> {
                                // Передача ещё не началась: предлагаем напоминание
                                if (item.startTime > System.currentTimeMillis()) {
                                    // The shelf position as a one-based string, e.g. index 0 gives
                                    // "1".
                                    val shelfPosition = (Utf8.getShelfIndex(rowsAdapter, item.shelfId) + 1).toString()
                                    val analyticService = _wrapper_.analyticService
                                    // Reports the add-reminder button as shown, with channel and
                                    // query details, before the reminder screen opens.
                                    val button = DetailsButton.ADD_REMINDER
                                    AnalyticService.`maybeSendEvent$default`(
                                        analyticService,
                                        analyticService.getEventBuilder(
                                            "content_button_show",
                                            SearchContentButtonShowEventBuilder(
                                                item.shelfId, item.shelfName, shelfPosition, "SEARCH_PROGRAMS",
                                                button.id, button.title, item.channelName, item.channelId,
                                                item.channelGid, query
                                            )
                                        ),
                                        null,
                                        6
                                    )
                                    _wrapper_.showRemindScreen(item, query)
                                } else {
                                    // Programs that have already started play from their program
                                    // link. Items whose link is not a ProgramLink do nothing.
                                    val link = item.link as? ProgramLink
                                    if (link != null) {
                                        val shelfPosition = Utf8.getShelfIndex(rowsAdapter, item.shelfId) + 1
                                        val provider = _wrapper_.playActivityProvider as TvPlayActivityProvider
                                        // The metrics carry the search query, the shelf name, the
                                        // shelf id and the one-based shelf position to the
                                        // playback screen.
                                        val metrics = SearchShelfMetrics(
                                            _wrapper_.searchViewModel.currentSearchQuery,
                                            item.shelfName,
                                            item.shelfId,
                                            shelfPosition.toString()
                                        )
                                        _wrapper_.startActivity(
                                            provider.getStartIntentWithPlaybillId(
                                                _wrapper_.requireContext(), link.channelId, link.programId,
                                                link.startTime, link.endTime, metrics
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    is MoreCardItem -> {
                        // A more card needs its row; a null row throws here.
                        listRow!!
                        val headerItem = listRow.headerItem
                        // A row whose header is not a ShelfHeaderItem is reported as shelf 0,
                        // which is sent as 1.
                        val shelfIndex = if (headerItem is ShelfHeaderItem) {
                            Utf8.getShelfIndex(_wrapper_.rowsAdapter, headerItem.shelfId)
                        } else {
                            0
                        }
                        // The filter name is the row header's name, and eventContext is the
                        // one-based shelf index.
                        _wrapper_.analyticService.onCategoryMoreClicked(
                            null,
                            mapOf(
                                "screen" to "/search",
                                "eventContext" to shelfIndex + 1,
                                "filterName" to listRow.headerItem.name,
                                "eventCategory" to "poisk"
                            )
                        )
                        // The more card is handled only after the category event has been sent.
                        _wrapper_.handleMoreClick(item)
                    }
                }
            }
        }



    }

    // BaseOnItemViewSelectedListener
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
        // Selection ids: 0 subscriptions, 1 promo, 2 series details, 3 more-details list, 4
        // character videos. Every other value is the variant A promo screen.
        when (classId) {
            0 -> {
                val _wrapper_ = fragment as SubscriptionsFragment
                // The header is updated on every selection; row must be non-null, or the !!
                // throws.
                _wrapper_.controlHeader(_wrapper_.rowsAdapter, row!!)
                // rowViewHolder must be non-null for every selection here, not only for the a la
                // carte row.
                rowViewHolder!!
                    if (_wrapper_.isAlaCartRow(row)) {
                        // The paginator's count, or 0 when there is no paginator.
                        val size = _wrapper_.vm.alaCartePaginator?.count ?: 0
                        // The selected position in the row's grid, or 0 when the row view is not a
                        // ListRowView.
                        val selectedPosition = (rowViewHolder.view as? ListRowView)?.gridView?.selectedPosition ?: 0
                        // Подгрузка следующей страницы у конца ряда
                        if (size != -1 && selectedPosition != -1 && (size - selectedPosition <= 5)) {
                            // Reached when size - selectedPosition <= 5, e.g. with size 40 for
                            // positions 35 and above. The -1 checks leave out unset values.
                            val vm = _wrapper_.vm
                            // The callback built from the view model is given the raw a la carte
                            // list and the paginator through safeLet.
                            ViewKt.safeLet(`SettingsFragment$initAdapter$1`(vm, 2), vm.rawAllAlaCarteSubscriptions, vm.alaCartePaginator)
                        }
                    }
            }
            // Promo subscriptions only update the header.
            1 -> {
                val _wrapper_ = fragment as PromoSubscriptionsFragment
                _wrapper_.controlHeader(_wrapper_.rowsAdapter, row!!)
            }
            // Series selector. Records which double row has focus and which item is selected in
            // its first or second row. The model is notified only when that item changes.
            2 -> {
                val _wrapper_ = fragment as SeriesDetailsFragment
                when (row) {
                    is SubDoubleListRow -> {
                        when(item) {
                            is IDoubleRowItem -> {
                                val seriesSelectorModel = _wrapper_.seasonPages.seriesSelectorModel
                                // Stored first, because the lookups below index modelItems with
                                // this value.
                                seriesSelectorModel.selectedDoubleRowPos = (row as IDoubleRow).doubleRowPos
                                val modelItems = seriesSelectorModel.modelItems
                                if (item is IFirstRowItem) {
                                    val itemPos = item.itemPos
                                    // The comparison stops a repeated selection of the same item
                                    // from calling onItemInFirstRowSelect again.
                                    if ((modelItems[seriesSelectorModel.selectedDoubleRowPos] as IRowItemModel).firstRowSelectedItemPos != itemPos) {
                                        (modelItems[seriesSelectorModel.selectedDoubleRowPos] as IRowItemModel).firstRowSelectedItemPos = itemPos
                                        (seriesSelectorModel as SeasonButtonsRowModel).onItemInFirstRowSelect(itemPos)
                                    }
                                }
                                // Checked separately from the first-row case, so an item
                                // implementing both interfaces updates both rows.
                                if (item is ISecondRowItem) {
                                    val itemPos = item.itemPos
                                    if ((modelItems[seriesSelectorModel.selectedDoubleRowPos] as IRowItemModel).secondRowSelectedItemPos != itemPos) {
                                        (modelItems[seriesSelectorModel.selectedDoubleRowPos] as IRowItemModel).secondRowSelectedItemPos = itemPos
                                        (seriesSelectorModel as SeasonButtonsRowModel).onItemInSecondRowSelect(itemPos)
                                    }
                                }
                            }

                        }
                    }

                }
            }
            // More-details list. Asks for the next page near the end of the list, adjusts item
            // alignment, and then forwards the selection.
            3 -> {
                val _wrapper_ = fragment as MoreDetailsHeaderFooterFragment
                // Обновление списка при достижении конца
                _wrapper_.navigationViewModel.isItemSelectionWasChanged = true
                _wrapper_.run {
                    // Fetches when the adapter has more than one row, the selection has changed
                    // since the last call, and it lies past size minus three (minus four with a
                    // footer). For example, with 20 rows and a footer, positions above 16 trigger
                    // a fetch.
                    rowsAdapter?.let { adapter ->
                        if (adapter.size() > 1 &&
                            lastRowSelectedPosition != mSelectedPosition &&
                            mSelectedPosition > adapter.size() - ((if (isFooterAdded) 1 else 0) + 3)
                        ) {
                            // Comparing with lastRowSelectedPosition stops the same position from
                            // fetching twice in a row.
                            onFetchNextItems()
                        }
                    }

                    // Смещение выравнивания: первые ряды выше, остальные по центру
                    (mAdapter as? ArrayObjectAdapter)?.let { adapter ->
                        adapter.indexOf(row).let { position ->
                            if (position != -1) {
                                // Rows 0 and 1 use an item alignment offset of 30 percent, and
                                // later rows use 50. The value is written only when it differs.
                                // Rows not found in the adapter (-1) leave the value unchanged.
                                if (position <= 1) {
                                    if (mVerticalGridView.itemAlignmentOffsetPercent != 30F) {
                                        mVerticalGridView.itemAlignmentOffsetPercent =
                                            30F
                                    }
                                } else if (mVerticalGridView.itemAlignmentOffsetPercent != 50F) {
                                    mVerticalGridView.itemAlignmentOffsetPercent =
                                        50F
                                }
                            }
                        }
                    }

                    // Saved after the checks, so the next fetch test compares against this
                    // selection.
                    lastRowSelectedPosition = mSelectedPosition
                    // The fragment's own selection handling runs last, with the original holder
                    // and item.
                    onItemSelectedChild(itemViewHolder, item)
                }
            }
            // Character videos. Fetches the next page when focus lands exactly three items before
            // the paginator's previous offset.
            4 -> {
                val _wrapper_ = fragment as CharacterVideoListFragment
                val row = row as ListRow?
                when(item) {
                    is VodItem -> {
                        val itemIndex = _wrapper_.vodsAdapter.indexOf(item)
                        // For example, an offset of 30 gives 27, and only the item at index 27
                        // triggers the fetch.
                        val prefetchPosition = _wrapper_.searchViewModel.previousPaginator.offset - 3

                        if (itemIndex == prefetchPosition) {
                            val searchViewModel = _wrapper_.searchViewModel
                            // Launched in the view model's scope, so the fetch belongs to the view
                            // model rather than to the fragment.
                            Utf8.`launch$default`(
                                searchViewModel.viewModelScope,
                                null,
                                null,
                                `CharacterVideoListRedesignViewModel$fetchNextItems$1`(searchViewModel, _wrapper_.huaweiPersonId, null),
                                3
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other selection id. Variant A promo subscriptions update their header; row
                // must be non-null.
                val _wrapper_ = fragment as VariantAPromoSubscriptionsFragment
                _wrapper_.controlHeader(_wrapper_.rowsAdapter, row!!)
            }
        }



    }


}
