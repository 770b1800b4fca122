/*
 * Reacts to the main screen's data streams. Each BaseBannersOnStartLambda instance is bound to one
 * fragment and a numeric classId, and the classId fixes what it does with each value it receives.
 * The shelf list (classId 14, the only id that reaches the list overload's else branch) drives
 * everything else. It turns each Shelf into a leanback row and replaces the fragment's rowsAdapter
 * contents in one call. Then, once per shelf type present, it re-registers observers that are
 * further instances of this class with other classIds; these later fill, trim or remove the rows,
 * working through rows, adapters and view models held on the fragment. classId 13 is a focus query
 * that returns a Boolean, and any classId outside 0 to 14 reports visibility events to analytics.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.view.View

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import androidx.lifecycle.Lifecycle

import atv.version.mts.R

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.ab_features.core.api.Variant
import ru.telvolin.mtstv.analytics.builders.appmetrica.BannerShownMetricaEventBuilder
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.adapters.RangedArrayLoadingObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.banners.CyclicalAdapter
import ru.telvolin.mtstv.common.book.BookCategory
import ru.telvolin.mtstv.common.cards.presenters.CardSuperShelfRectEdgePresenter
import ru.telvolin.mtstv.common.cards.presenters.CardSuperShelfRectPresenter
import ru.telvolin.mtstv.common.cards.presenters.CardSuperShelfSquareEdgePresenter
import ru.telvolin.mtstv.common.cards.presenters.CardSuperShelfSquarePresenter
import ru.telvolin.mtstv.common.cards.presenters.CardSuperShelfSquareTitledPresenter
import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.presenter.BestFilmOnTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.MoreCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.NowAtTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.utils.getCardIndexInRow
import ru.telvolin.mtstv.common.posters2.utils.getShelfIndex
import ru.telvolin.mtstv.common.adapters.getChannelsRows
import ru.telvolin.mtstv.common.adapters.updateRowWithShowMore
import ru.telvolin.mtstv.common.utils.getCardContentType
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.utils.nonNull
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType
import ru.telvolin.mtstv.common.ui.BannerTrackingInfo
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.telvolin.mtstv.common.ui.SuperShelfTrackingInfo
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.ChannelCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.ProgramCategory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.BookShelfItem
import ru.telvolin.mtstv.utils.Utils.toBookItemOrNull
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemCatchup
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemSimpleBanner
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfRectEdgeItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfRectItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareEdgeItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareTitledItem
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemVideoBanner
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.TrailerPlayInfoState
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ProgramLink

/**
 * Acts as a function of one argument, so an instance can be handed wherever a (Any?) -> Any? is
 * expected. classId is fixed at construction and every call dispatches on it, so one instance
 * always plays one role. The instances created inside the shelf rebuild use classIds 1 to 12. The
 * unchecked casts in each branch assume the caller passes the value type that branch expects; a
 * value of another type fails with a ClassCastException.
 */
class BaseBannersOnStartLambda(private val fragment: BaseBannersFragment, private val classId: Int) : (Any?) -> Any? {
    /**
     * Returns Unit for every branch except classId 13, which returns a Boolean. The ids 1, 4, 5,
     * 7, 9, 11 and 14 cast the argument to List<*>? and forward it to the list overload below; a
     * null argument is passed on as null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            // Online-state observer. Content is refetched only on an offline-to-online transition
            // while the fragment is at least RESUMED. For example, false then true while resumed
            // fetches once, and a second true does nothing. A transition that happens while paused
            // is not replayed later, because the flag below is still updated to true.
            0 -> {
                val isOnline = p1 as Boolean
                if (isOnline && !this.fragment.isOnline &&
                    this.fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    this.fragment.pagesViewModel.getContentFromServer()
                }
                // Written after the check, so the comparison above sees the previous value.
                this.fragment.isOnline = isOnline
                Unit
            }
            1 -> invoke(p1 as List<*>?)
            2 -> {
                // Trailer observer: the player is called only when the state carries
                // trailerPlayInfo; a null state, or one without that info, does nothing.
                val info = p1 as TrailerPlayInfoState?
                if (info?.trailerPlayInfo != null) {
                    this.fragment.trailerPlayer.playTrailer(info.trailerPlayInfo.playUrl, info.trailerPlayInfo.mediaId, info.analyticsInfo)
                }
                Unit
            }
            // Banner category observer: opens the category details screen with the delivered
            // category's id and name. requireContext throws when the fragment is detached. The
            // observer is tied to viewLifecycleOwner, and LiveData dispatches only while that
            // owner is at least STARTED.
            3 -> {
                val category = p1 as VodCategory
                val context: Context = this.fragment.requireContext()
                this.fragment.startActivity(CategoryDetailsIntentCreator(context).getFilmsCategoryIntent(category.id, category.name))
                Unit
            }
            4 -> invoke(p1 as List<*>?)
            5 -> invoke(p1 as List<*>?)
            // Favorite-change observer: shows a snackbar with the text resource the FavoriteState
            // supplies. Without a fragment view there is nowhere to show it, so the event is
            // dropped.
            6 -> {
                val favoriteState = p1 as FavoriteState
                val view: View? = this.fragment.view
                if (view != null) {
                    val text = this.fragment.requireContext().getString(favoriteState.textDescriptionId())
                    view.showSnackbar(text)
                }
                Unit
            }
            7 -> invoke(p1 as List<*>?)
            // Favorite VOD observer. The row stays only while there is at least one favorite and
            // the user is not a guest. If either condition fails, the row is removed from
            // rowsAdapter and its adapter is emptied, so a later non-empty delivery has to
            // re-insert it.
            8 -> {
                val favoritesCategory = p1 as FavoritesCategory?
                val favorites = favoritesCategory?.favorites
                if (!favorites.isNullOrEmpty()) {
                    if (this.fragment.isGuestViewModel.isNotGuest()) {
                        // Re-inserts the row only if it is absent and shelves are loaded. The
                        // position comes from the FAVORITE_VOD entry in the current shelf list; -1
                        // means there is no such shelf, and the row stays out while its adapter is
                        // still filled below.
                        if (!this.fragment.isRowAdded(this.fragment.favouritesVodListRow) && this.fragment.hasShelves()) {
                            val rowPosition: Int = this.fragment.findShelfPosition(this.fragment.pagesViewModel.shelvesLiveData.value ?: emptyList(), ShelfType.FAVORITE_VOD)
                            if (rowPosition != -1) {
                                this.fragment.rowsAdapter.add(rowPosition, this.fragment.favouritesVodListRow)
                            }
                        }
                        val vodItems = ArrayList<VodCommonModel>()
                        // Favorites without a vod are skipped. Each kept model is changed in
                        // place, tagged with the favorites shelf name and the shelf id
                        // favorite_vod.
                        for (favorite in favorites) {
                            val vodItem = favorite.vod
                            if (vodItem != null) {
                                vodItem.shelfName = this.fragment.getString(R.string.header_favorites_vod)
                                vodItem.shelfId = "favorite_vod"
                                vodItems.add(vodItem)
                            }
                        }
                        // favoritesCategory cannot be null here: favorites came from it through a
                        // safe call and was found non-empty.
                        this.fragment.favouritesVodListRowAdapter.setRanged(BaseBannersFragment.DIFF_CALLBACK, favoritesCategory!!, vodItems)
                    } else {
                        this.fragment.rowsAdapter.remove(this.fragment.favouritesVodListRow)
                        this.fragment.favouritesVodListRowAdapter.clear()
                    }
                } else {
                    this.fragment.rowsAdapter.remove(this.fragment.favouritesVodListRow)
                    this.fragment.favouritesVodListRowAdapter.clear()
                }
                Unit
            }
            9 -> invoke(p1 as List<*>?)
            10 -> {
                // Now-on-TV observer for the non-MGW source. A null or empty category removes the
                // row and clears its adapter; this branch never puts the row back itself.
                val nowAtTvCategory = p1 as NowAtTvCategory?
                if (nowAtTvCategory != null && nowAtTvCategory.nowAtTvs.isNotEmpty()) {
                    // Caps the list: 300 programs give 249 items, exactly 250 also give 249, and
                    // 100 give all 100.
                    val itemsRang: Int = if (nowAtTvCategory.nowAtTvs.size >= 250) 249 else nowAtTvCategory.nowAtTvs.size
                    this.fragment.nowAtTvListRowAdapter.setRanged(BaseBannersFragment.DIFF_CALLBACK, nowAtTvCategory, nowAtTvCategory.nowAtTvs.subList(0, itemsRang))
                } else {
                    this.fragment.rowsAdapter.remove(this.fragment.nowAtTvListRow)
                    this.fragment.nowAtTvListRowAdapter.clear()
                }
                Unit
            }
            11 -> invoke(p1 as List<*>?)
            12 -> {
                // Bookmarks observer. It follows the favorite VOD branch: empty bookmarks or a
                // guest user remove the row and clear its adapter. Otherwise a missing row is
                // re-inserted at the BOOKMARK shelf position, or left out when that position is
                // -1.
                val category = p1 as VodBookmarksCategory
                if (category.bookmarks.isNotEmpty()) {
                    if (this.fragment.isGuestViewModel.isNotGuest()) {
                        // Kept equal to the shelfId stamped on each item below. The MGW bookmarks
                        // path in the rebuild sets this to the shelf gid instead.
                        this.fragment.longClickDelegate.continueViewingShelfId = "continue_viewing"
                        if (!this.fragment.isRowAdded(this.fragment.vodBookmarksListRow) && this.fragment.hasShelves()) {
                            val rowPosition: Int = this.fragment.findShelfPosition(this.fragment.pagesViewModel.shelvesLiveData.value ?: emptyList(), ShelfType.BOOKMARK)
                            if (rowPosition != -1) {
                                this.fragment.rowsAdapter.add(rowPosition, this.fragment.vodBookmarksListRow)
                            }
                        }
                        // map returns the same bookmark objects after tagging them, so the models
                        // held in the category are changed too.
                        val items = category.bookmarks.map { item ->
                            item.shelfName = this.fragment.getString(R.string.header_vod_bookmarks)
                            item.shelfId = "continue_viewing"
                            item
                        }
                        this.fragment.vodBookmarksListRowAdapter.setRanged(BaseBannersFragment.DIFF_CALLBACK, category, items)
                    } else {
                        this.fragment.rowsAdapter.remove(this.fragment.vodBookmarksListRow)
                        this.fragment.vodBookmarksListRowAdapter.clear()
                    }
                } else {
                    this.fragment.rowsAdapter.remove(this.fragment.vodBookmarksListRow)
                    this.fragment.vodBookmarksListRowAdapter.clear()
                }
                Unit
            }
            13 -> {
                // Focus query rather than an observer: returns false for the last row and for the
                // row just before a trailing fillRow, and true otherwise. Example with five rows
                // and fillRow at index 4: index 3 and index 4 give false, index 2 gives true.
                // Without a filler, only index 4 gives false. A row that is not found keeps
                // position -1, which gives true whenever the adapter holds at least two rows.
                val row = p1 as Row
                val rowsAdapter = this.fragment.rowsAdapter
                val fillerRowLastMinus: Int = rowsAdapter.size() - 1
                val isExistsFillerRow: Boolean = fillerRowLastMinus >= 0 &&
                    fillerRowLastMinus < rowsAdapter.size() &&
                    rowsAdapter.get(fillerRowLastMinus) === this.fragment.fillRow
                var rowPosition = -1
                // Identity comparison, so an equal but distinct Row object is not found.
                for (index in 0 until rowsAdapter.size()) {
                    if (rowsAdapter.get(index) === row) {
                        rowPosition = index
                        break
                    }
                }
                val size = this.fragment.rowsAdapter.size()
                // the last row and the row right before a trailing filler row are not focus-blocked
                !(isExistsFillerRow && rowPosition == size - 2 || rowPosition == size - 1)
            }
            14 -> invoke(p1 as List<*>?)
            else -> {
                // Visibility tracking for any classId outside 0 to 14. Only the four tracking
                // types below are reported; any other VisibilityTrackingInfo is ignored.
                val info = p1 as VisibilityTrackingInfo
                when (info) {
                    is ShelfTrackingInfo -> {
                        // The shelf position is looked up by shelf id in the current rowsAdapter,
                        // so it reflects the row order after the latest rebuild; it is sent as a
                        // string.
                        val shelfIndex: Int = this.fragment.rowsAdapter.getShelfIndex(info.shelfId)
                        this.fragment.analyticService.onShelfShowed(this.fragment.screenName, shelfIndex.toString(), info.shelfName, info.shelfId, info.shelfType)
                    }
                    is CardTrackingInfo -> {
                        val shelfIndex: Int = this.fragment.rowsAdapter.getShelfIndex(info.shelfId)
                        // Channel cards may have an empty cardId. Then channelCardId is used for
                        // the row lookup, or a blank id if that is null too. Example: an empty
                        // cardId with channelCardId 42 looks up 42 in the row.
                        val cardId: String = if (info.cardId.length > 0) info.cardId else info.channelCardId ?: ""
                        // The card index is searched in the row at shelfIndex, and the content
                        // type is read from the card at that index, so both depend on the shelf
                        // lookup above.
                        val cardIndexInRow: Int = this.fragment.rowsAdapter.getCardIndexInRow(shelfIndex, cardId)
                        val cardContentType = this.fragment.rowsAdapter.getCardContentType(shelfIndex, cardIndexInRow)
                        this.fragment.analyticService.onCardShowed(
                            this.fragment.screenName,
                            info.cardId,
                            info.cardGlobalId,
                            info.cardName,
                            cardIndexInRow,
                            info.cardType,
                            shelfIndex.toString(),
                            info.shelfName,
                            info.shelfId,
                            cardContentType = cardContentType,
                            channelCardId = info.channelCardId,
                            channelCardGid = info.channelCardGid,
                            channelCardName = info.channelCardName,
                        )
                    }
                    is BannerTrackingInfo -> {
                        val bannersViewModel = this.fragment.bannersViewModel
                        val banner: Banner = info.banner
                        // The index is the banner's position as the banners view model reports it.
                        // gid falls back to blank when the banner has no global id.
                        val bannerIndex: Int = bannersViewModel.getBannerIndex(banner)
                        val gid: String = banner.contentGlobalId ?: ""
                        val analyticService = bannersViewModel.analyticService
                        // Banner type: any mgwLink makes it promo; otherwise a promoVodId makes it
                        // trailer; otherwise it is left blank. A banner with both fields is still
                        // reported as promo.
                        val type: String = if (banner.mgwLink != null) {
                            "promo"
                        } else {
                            if (banner.promoVodId != null) "trailer" else ""
                        }
                        val name: String = banner.title ?: ""
                        val bannerParamsForPage: Map<String, Any?> = bannersViewModel.getBannerParamsForPage(bannerIndex, banner.linkId, gid, type, name)
                        // The page parameters are read back by key with safe casts, so a missing
                        // key or a value of another type falls back to a blank string or index 0.
                        // The senders factory is cast to AnalyticsSendersFactoryImpl to reach its
                        // AppMetrica sender.
                        analyticService.maybeSendEvent(
                            analyticService.getEventBuilder(
                                "banner_show",
                                BannerShownMetricaEventBuilder(
                                    bannerParamsForPage["bannerId"] as? String ?: "",
                                    bannerParamsForPage["banner_index"] as? Int ?: 0,
                                    bannerParamsForPage["screen"] as? String ?: "",
                                    bannerParamsForPage["banner_gid"] as? String ?: "",
                                    bannerParamsForPage["banner_type"] as? String ?: "",
                                    bannerParamsForPage["banner_name"] as? String ?: "",
                                ),
                            ),
                            withNewSender = (analyticService.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender,
                        )
                    }
                    is SuperShelfTrackingInfo -> {
                        // Super-shelf cards report cardId as both the id and the global id. They
                        // always use card type COLLECTIONS, together with the card shape and MGW
                        // link from the tracking info.
                        val shelfIndex: Int = this.fragment.rowsAdapter.getShelfIndex(info.shelfId)
                        val cardIndexInRow: Int = this.fragment.rowsAdapter.getCardIndexInRow(shelfIndex, info.cardId)
                        this.fragment.analyticService.onCardShowed(
                            this.fragment.screenName,
                            info.cardId,
                            info.cardId,
                            info.cardName,
                            cardIndexInRow,
                            CardType.COLLECTIONS,
                            shelfIndex.toString(),
                            info.shelfName,
                            info.shelfId,
                            cardShape = info.cardShape,
                            mgwLink = info.mgwLink,
                        )
                    }
                    else -> Unit
                }
                Unit
            }
        }
    }

    /**
     * List-valued handler, reached from invoke(Any?) for classIds 1, 4, 5, 7, 9, 11 and 14.
     * Element types are unchecked, so each branch casts to the list shape its LiveData delivers.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(list: List<*>?) {
        when (this.classId) {
            1 -> {
                // Banner list observer: banners are shown only when the list is non-empty and the
                // fragment needs banner items, and the early return keeps the row. In every other
                // case the banners row is removed and its adapter cleared.
                if (!list.isNullOrEmpty() && this.fragment.needBannersItems()) {
                    this.fragment.bannersAdapter.setItems(list, null)
                    return
                }
                this.fragment.rowsAdapter.remove(this.fragment.bannersListRow)
                this.fragment.bannersAdapter.clear()
            }
            4 -> {
                // Category-to-channels observer for the non-MGW source. It rebuilds the channel
                // rows from the pairs together with the current favTv value, which may still be
                // null.
                this.fragment.setChannelsRow(list as List<Pair<PlayBillCategory, List<FavoriteTvModel>>>?, this.fragment.channelListViewModel.favTv.value)
            }
            5 -> {
                // All-channels observer: takes the channel rows except the one with id 1 and turns
                // each header into a PlayBillCategory. Each category carries the header's name and
                // shelf id, with its last two fields null. The view model is then asked to pair
                // those categories with channels.
                val channelsRows = this.fragment.rowsAdapter.getChannelsRows().filter { it.id != 1L }
                val categories = buildList(channelsRows.size) {
                    for (row in channelsRows) {
                        val item = row.headerItem as? ShelfHeaderItem ?: return
                        add(PlayBillCategory(item.name, item.shelfId, null, null))
                    }
                }
                this.fragment.channelListViewModel.getCategoriesToChannelsPair(categories)
            }
            7 -> {
                // Favorite channels observer. The channel rows are updated first, then the
                // favorite channels row.
                val favorites = list as List<FavoriteTvModel>?
                if (this.fragment.isChannelFromMGW()) {
                    // MGW path: every channel row except id 1 gets a hover. Each row is then
                    // refilled from the channels recorded for its shelf during the last rebuild.
                    // The loop stops at the first row whose header is not a ShelfHeaderItem.
                    val channelsRows = this.fragment.rowsAdapter.getChannelsRows().filterTo(ArrayList()) { it.id != 1L }
                    this.fragment.addHoverForChannelsRows(channelsRows)
                    val channelsByShelf = this.fragment.channelListViewModel.categoriesWithChannelsMGW.toMap()
                    for (row in channelsRows) {
                        val item = row.headerItem as? ShelfHeaderItem ?: break
                        var channels = channelsByShelf[item.shelfId]
                        if (!channels.isNullOrEmpty()) {
                            if (!favorites.isNullOrEmpty()) {
                                // Favorites are matched by numeric id, so a channelId that does
                                // not parse as a Long is always marked not favorite. Example:
                                // favorites with ids 5 and 9 mark channelId "9" true and "12"
                                // false. copy leaves the recorded channels unchanged. With no
                                // favorites, the recorded channels keep their own flags.
                                val favoriteIds = favorites.mapTo(HashSet()) { it.channel.id }
                                channels = channels.map { channel ->
                                    channel.copy(favorite = favoriteIds.contains(channel.channelId.toLongOrNull()))
                                }
                            }
                            row.adapter.updateRowWithShowMore(channels, BaseBannersFragment.DIFF_CALLBACK)
                            continue
                        }
                        // A shelf with no recorded channels loses both its row and its hover.
                        this.fragment.rowsAdapter.remove(row)
                        this.fragment.cardHover?.removeHover(row.adapter)
                    }
                } else {
                    // Non-MGW path: rebuilds the channel rows from the latest categories value,
                    // using the new favorites.
                    this.fragment.setChannelsRow(this.fragment.channelListViewModel.categoriesWithChannels.value, favorites)
                }
                // The favorites row follows the same rule as the favorite VOD and bookmark rows.
                // Non-empty favorites and a non-guest user keep it, and a missing row is
                // re-inserted at the FAVORITE_CHANNELS shelf position. Anything else removes the
                // row and clears its adapter.
                if (!favorites.isNullOrEmpty() && this.fragment.isGuestViewModel.isNotGuest()) {
                    if (!this.fragment.isRowAdded(this.fragment.favouritesTvListRow) && this.fragment.hasShelves()) {
                        val rowPosition: Int = this.fragment.findShelfPosition(this.fragment.pagesViewModel.shelvesLiveData.value ?: emptyList(), ShelfType.FAVORITE_CHANNELS)
                        if (rowPosition != -1) {
                            this.fragment.rowsAdapter.add(rowPosition, this.fragment.favouritesTvListRow)
                        }
                    }
                    val favoritesTvListRowAdapter = this.fragment.favoritesTvListRowAdapter
                    // setShelfId runs on each channel, which is then tagged in place with the
                    // favorites shelf name; the delivered models themselves go to the adapter.
                    val items = favorites.map { model ->
                        model.channel.setShelfId()
                        model.channel.shelfName = this.fragment.getString(R.string.header_favorites_tv)
                        model
                    }
                    favoritesTvListRowAdapter.setItems(items, BaseBannersFragment.DIFF_CALLBACK)
                } else {
                    this.fragment.rowsAdapter.remove(this.fragment.favouritesTvListRow)
                    this.fragment.favoritesTvListRowAdapter.clear()
                }
            }
            9 -> {
                // MGW now-on-TV observer: each pair names a row by id and gives its new items.
                // Non-empty items refresh that row. Empty items remove the row, but only when a
                // ListRow with an ArrayObjectAdapter exists under that id; ids of unknown rows are
                // ignored.
                for ((id, items) in list!! as List<Pair<Long, List<*>>>) {
                    val row = this.fragment.rowsAdapter.getRowByIdOrNull(id) as? ListRow
                    val adapter = row?.adapter as? ArrayObjectAdapter
                    if (items.isNotEmpty()) {
                        adapter?.updateRowWithShowMore(items, BaseBannersFragment.DIFF_CALLBACK)
                        continue
                    }
                    if (adapter != null) {
                        this.fragment.rowsAdapter.remove(row)
                    }
                }
            }
            11 -> {
                if (!list.isNullOrEmpty()) {
                    val bestFilmsListRowAdapter = this.fragment.bestFilmsListRowAdapter
                    // Best films observer: caps the list at the adapter's maxItems. With maxItems
                    // 20, a list of 35 shows its first 20 and a list of 12 shows all 12. A null or
                    // empty list removes the best films row, if one was created, and clears the
                    // adapter.
                    val maxItems = bestFilmsListRowAdapter.maxItems
                    bestFilmsListRowAdapter.setItems(
                        if (list.size >= maxItems) list.subList(0, maxItems) else list,
                        BaseBannersFragment.DIFF_CALLBACK,
                    )
                } else {
                    this.fragment.bestFilmsListRow?.let { this.fragment.rowsAdapter.remove(it) }
                    this.fragment.bestFilmsListRowAdapter.clear()
                }
            }
            else -> {
                // Shelf list observer. An empty list returns at once and leaves the current rows,
                // observers and skeleton job untouched.
                if (list!!.isEmpty()) {
                    return
                }
                // Stops the skeleton job before the real rows replace the content.
                this.fragment.skeletonsJob?.cancel(null)
                val rowsAdapter = this.fragment.rowsAdapter
                val shelves = list as List<Shelf>
                // Rows are collected in shelf order and installed by one setItems call at the end,
                // so shelves that map to null are simply absent.
                val rows = ArrayList<Row>()
                for (shelf in shelves) {
                    val diffCallback = BaseBannersFragment.DIFF_CALLBACK
                    val visibilityTracker = this.fragment.visibilityTracker
                    // Branches select on the enum constant's declaration position, so reordering
                    // the ShelfType constants changes which row each shelf type gets. Where a row
                    // already exists under the id derived from the shelf gid, it is reused, so the
                    // same row object goes back into rowsAdapter together with its adapter.
                    val row: Row? = when (shelf.shelfType.ordinal) {
                        0 -> {
                            val banners = ArrayList<Banner>()
                            // Each Banner gets the item's position among all shelf items,
                            // including items of neither banner type. Example: items simple,
                            // other, video give banners with indices 0 and 2.
                            shelf.items.forEachIndexed { index, base ->
                                val banner: Banner? = when (base) {
                                    is ShelfItemSimpleBanner -> Banner(
                                        null, base.link, base.imageUrl, base.title, null, base.gid,
                                        null, null, null, "", "", null, ContentProvider.MTS, index,
                                    )
                                    is ShelfItemVideoBanner -> Banner(
                                        null, base.link, base.imageUrl, base.title, base.gid, base.gid,
                                        base.titleLogoUrl, base.shortDescription, base.getMetaInfo(), "", "",
                                        base.mediaAssetId, ContentProvider.MTS, index,
                                    )
                                    else -> null
                                }
                                if (banner != null) {
                                    banners.add(banner)
                                }
                            }
                            // Banners replace the contents of the shared banners row. With no
                            // banners, or when the fragment needs none, the shelf contributes no
                            // row.
                            if (banners.isNotEmpty() && this.fragment.needBannersItems()) {
                                val bannersRow = this.fragment.bannersListRow
                                val adapter = bannersRow.adapter as CyclicalAdapter
                                adapter.clear()
                                adapter.setItems(banners, null)
                                bannersRow
                            } else {
                                null
                            }
                        }
                        // The favorite channel and favorite VOD rows are the fragment's fixed
                        // rows, and guests get neither. Their items arrive through the observers
                        // registered below.
                        1 -> if (this.fragment.isGuestViewModel.isNotGuest()) this.fragment.favouritesTvListRow else null
                        2 -> if (this.fragment.isGuestViewModel.isNotGuest()) this.fragment.favouritesVodListRow else null
                        // With MGW bookmarks on, the shelf is built like any VOD shelf and its gid
                        // becomes the continue-viewing shelf id. Otherwise the fixed bookmarks row
                        // is used, for non-guests only, and the bookmarks observer fills it.
                        3 -> if ((this.fragment.configParameterProvider as ConfigParameterProviderImpl).isMgwBookmarksEnabled()) {
                            this.fragment.longClickDelegate.continueViewingShelfId = shelf.gid
                            this.fragment.createVodShelfRow(shelf)
                        } else if (this.fragment.isGuestViewModel.isNotGuest()) {
                            this.fragment.vodBookmarksListRow
                        } else {
                            null
                        }
                        4 -> this.fragment.createVodShelfRow(shelf)
                        5 -> {
                            // initNow receives the items even when there are none, but only a
                            // non-empty shelf returns the row.
                            val trailerRow = this.fragment.trailerRowDelegate.initNow(shelf.items)
                            if (shelf.items.isNotEmpty()) trailerRow else null
                        }
                        // The non-MGW source uses the fixed now-on-TV row, which observer 10 fills
                        // later. The MGW source builds a row from the shelf's program items, and a
                        // shelf without programs yields no row.
                        6 -> if (!this.fragment.isNowOnTvFromMGW()) {
                            this.fragment.nowAtTvListRow
                        } else {
                            val programs = shelf.items.filterIsInstance<ShelfItemProgram>()
                            if (programs.isEmpty()) {
                                null
                            } else {
                                // The row is looked up by the id derived from the shelf gid. When
                                // none exists, a new TypedListRow is created with a NOW_AT_TV
                                // loading adapter and a presenter for programs, their NowAtTvModel
                                // updates and the more card.
                                var nowAtTvRow = this.fragment.rowsAdapter.getRowByIdOrNull(BaseBannersFragment.getId(shelf.gid)) as? ListRow
                                if (nowAtTvRow == null) {
                                    val selector = ClassPresenterSelector()
                                    val presenter = NowAtTvPresenter()
                                    presenter.parentUseCase = this.fragment.parentControlUseCase
                                    presenter.visibilityTracker = visibilityTracker
                                    selector.addClassPresenter(ShelfItemProgram::class.java, presenter)
                                    // The view model's minute updates come back as NowAtTvModel.
                                    selector.addClassPresenter(NowAtTvModel::class.java, presenter)
                                    selector.addClassPresenter(MoreCardItem::class.java, MoreCardPresenter())
                                    val adapter = RangedArrayLoadingObjectAdapter(selector, 250, LoadingType.NOW_AT_TV, 6)
                                    nowAtTvRow = TypedListRow(
                                        ShelfHeaderItem(shelf.gid, shelf.title),
                                        adapter,
                                        TypedListRowType.PLAYBILL,
                                        BaseBannersFragment.getId(shelf.gid),
                                    )
                                }
                                // A row found by id whose adapter is not a
                                // RangedArrayObjectAdapter yields no row for this shelf.
                                val adapter = nowAtTvRow.adapter as? RangedArrayObjectAdapter
                                if (adapter == null) {
                                    null
                                } else {
                                    var category: ProgramCategory? = ProgramCategory(shelf.gid, shelf.title, shelf.shelfType, shelf.total)
                                    // The view model receives the programs as NowAtTvModel, keyed
                                    // by the row id.
                                    this.fragment.nowAtTvViewModel.setNowAtTvShelf(BaseBannersFragment.getId(shelf.gid), programs.mapTo(ArrayList()) { it.toNowAtTvModel() })
                                    // The category is passed to setRangedWithForcedMore only when
                                    // showMore is true and the TV page comes from MGW; in every
                                    // other case null is passed. A null showMore counts as not
                                    // true.
                                    if (shelf.showMore != true ||
                                        !(this.fragment.configParameterProvider as ConfigParameterProviderImpl).isTvPageFromMGW()
                                    ) {
                                        category = null
                                    }
                                    adapter.setRangedWithForcedMore(diffCallback, category, programs)
                                    nowAtTvRow
                                }
                            }
                        }
                        // MGW channels: an empty shelf yields no row. Only ShelfItemChannel items
                        // are kept, both in the view model record and in the row.
                        7 -> if (this.fragment.isChannelFromMGW()) {
                            if (shelf.items.isEmpty()) {
                                null
                            } else {
                                val recordedChannels = shelf.items.filterIsInstance<ShelfItemChannel>()
                                // Channels are recorded in categoriesWithChannelsMGW on every
                                // rebuild, replacing any earlier entry for this shelf.
                                this.fragment.channelListViewModel.categoriesWithChannelsMGW.removeAll { it.first == shelf.gid }
                                this.fragment.channelListViewModel.categoriesWithChannelsMGW.add(Pair(shelf.gid, recordedChannels))
                                // Same lookup-or-create pattern as now-on-TV, with a channel
                                // presenter and an MVP_CATCHUP loading type. A reused row whose
                                // adapter is not ranged yields no row.
                                var channelsRow = this.fragment.rowsAdapter.getRowByIdOrNull(BaseBannersFragment.getId(shelf.gid)) as? ListRow
                                if (channelsRow == null) {
                                    val selector = ClassPresenterSelector()
                                    selector.addClassPresenter(
                                        ShelfItemChannel::class.java,
                                        ChannelWithFavoritesCardPresenter.presenterForRow(this.fragment.parentControlUseCase, this.fragment.visibilityTracker),
                                    )
                                    selector.addClassPresenter(MoreCardItem::class.java, MoreCardPresenter())
                                    val adapter = RangedArrayLoadingObjectAdapter(selector, 20, LoadingType.MVP_CATCHUP, 6)
                                    channelsRow = TypedListRow(
                                        ShelfHeaderItem(shelf.gid, shelf.title),
                                        adapter,
                                        TypedListRowType.CHANEL,
                                        BaseBannersFragment.getId(shelf.gid),
                                    )
                                }
                                val adapter = channelsRow.adapter as? RangedArrayObjectAdapter
                                if (adapter == null) {
                                    null
                                } else {
                                    var category: ChannelCategory? = ChannelCategory(shelf.gid, shelf.title, shelf.shelfType)
                                    val channels = shelf.items.filterIsInstance<ShelfItemChannel>()
                                    // Unlike now-on-TV, the category here depends only on
                                    // showMore; a null or false value passes null.
                                    if (shelf.showMore != true) {
                                        category = null
                                    }
                                    adapter.setRangedWithForcedMore(diffCallback, category, channels)
                                    channelsRow
                                }
                            }
                        } else {
                            // Non-MGW channels: a new row starts with five FAVOURITES_TV loading
                            // placeholders and is returned even when the shelf is empty. Its
                            // header uses the shelf slug, while the row id comes from the gid. An
                            // existing row is returned unchanged.
                            var channelsRow = this.fragment.rowsAdapter.getRowByIdOrNull(BaseBannersFragment.getId(shelf.gid)) as? ListRow
                            if (channelsRow == null) {
                                val presenter = ChannelWithFavoritesCardPresenter(
                                    this.fragment.getDrawLoadTrackerProvider(),
                                    this.fragment.getImageLoadTrackerProvider(),
                                )
                                presenter.parentUseCase = this.fragment.parentControlUseCase
                                presenter.visibilityTracker = visibilityTracker
                                val selector = RangedArrayObjectAdapter.initRowUniversalPresenter(FavoriteTvModel::class.java, presenter)
                                val adapter = ArrayObjectAdapter(selector)
                                val loadingItems = ArrayList<LoadingItem>()
                                for (i in 0 until 5) {
                                    loadingItems.add(LoadingItem(LoadingType.FAVOURITES_TV))
                                }
                                adapter.setItems(loadingItems, diffCallback)
                                channelsRow = TypedListRow(
                                    ShelfHeaderItem(shelf.slug, shelf.title),
                                    adapter,
                                    TypedListRowType.CHANEL,
                                    BaseBannersFragment.getId(shelf.gid),
                                )
                            }
                            channelsRow
                        }
                        // Super shelf: empty items give no row. A reused row still gets the new
                        // items through setItems on every rebuild; header, row type and presenters
                        // are fixed when the row is first created.
                        8 -> {
                            var superShelfRow: ListRow?
                            if (shelf.items.isNotEmpty()) {
                                val logoUrl = shelf.logoUrl
                                superShelfRow = this.fragment.rowsAdapter.getRowByIdOrNull(BaseBannersFragment.getId(shelf.gid)) as? ListRow
                                if (superShelfRow == null) {
                                    val selector = ClassPresenterSelector()
                                    selector.addClassPresenter(
                                        SuperShelfRectItem::class.java,
                                        CardSuperShelfRectPresenter(visibilityTracker, this.fragment.mgwDeeplinkMapper),
                                    )
                                    selector.addClassPresenter(
                                        SuperShelfSquareItem::class.java,
                                        CardSuperShelfSquarePresenter(visibilityTracker, this.fragment.mgwDeeplinkMapper),
                                    )
                                    selector.addClassPresenter(
                                        SuperShelfRectEdgeItem::class.java,
                                        CardSuperShelfRectEdgePresenter(visibilityTracker, this.fragment.mgwDeeplinkMapper),
                                    )
                                    selector.addClassPresenter(
                                        SuperShelfSquareEdgeItem::class.java,
                                        CardSuperShelfSquareEdgePresenter(visibilityTracker, this.fragment.mgwDeeplinkMapper),
                                    )
                                    selector.addClassPresenter(
                                        SuperShelfSquareTitledItem::class.java,
                                        CardSuperShelfSquareTitledPresenter(visibilityTracker, this.fragment.mgwDeeplinkMapper),
                                    )
                                    val adapter = RangedArrayLoadingObjectAdapter(
                                        selector,
                                        loadingType = LoadingType.SUPER_SHELF,
                                        loadingItemsCount = 6,
                                    )
                                    // isOverlay wins when it is set; only when it is null does the
                                    // type of the first item decide. Example: isOverlay null with
                                    // a SuperShelfSquareEdgeItem first gives an edge row, while
                                    // isOverlay false gives a normal row whatever the items are.
                                    val firstItem = shelf.items.firstOrNull()
                                    // edge shelves are drawn over the content and have no visible header
                                    val isEdge: Boolean = shelf.isOverlay
                                        ?: (firstItem is SuperShelfRectEdgeItem || firstItem is SuperShelfSquareEdgeItem)
                                    // The header title is one marker for edge rows, another marker
                                    // for a title that is blank or only whitespace, and the shelf
                                    // title otherwise.
                                    val title = if (isEdge) {
                                        "STUB_NAME_GONE"
                                    } else if (shelf.title.trim().isBlank()) {
                                        "STUB_NAME_INVISIBLE"
                                    } else {
                                        shelf.title
                                    }
                                    // The edge decision also picks the row type: SUPER_SHELF_EDGE
                                    // or SUPER_SHELF.
                                    val type = if (isEdge) TypedListRowType.SUPER_SHELF_EDGE else TypedListRowType.SUPER_SHELF
                                    superShelfRow = TypedListRow(
                                        ShelfHeaderItem(shelf.gid, title, "SUPER_SHELF", logoUrl),
                                        adapter,
                                        type,
                                        BaseBannersFragment.getId(shelf.gid),
                                    )
                                }
                                (superShelfRow.adapter as ArrayObjectAdapter).setItems(shelf.items, diffCallback)
                            } else {
                                superShelfRow = null
                            }
                            superShelfRow
                        }
                        // Catchup experiment, variant A: a fixed best films row with id 7 around
                        // the shared bestFilmsListRowAdapter. It is stored on the fragment so the
                        // best films observer can remove it. Its items come from the MVP_CATCHUP
                        // load started below, not from the shelf, and any other variant gives no
                        // row.
                        10 -> if ((this.fragment.configParameterProvider as ConfigParameterProviderImpl)
                                .getExperimentVariant(ConfigParameterProviderImpl.HW_CATCHUP_SHELF_EXP) == Variant.VARIANT_A
                        ) {
                            val item = ShelfHeaderItem("best_movie_on_tv", this.fragment.getString(R.string.best_films_on_tv))
                            val bestFilmsRow = TypedListRow(item, this.fragment.bestFilmsListRowAdapter, TypedListRowType.PLAYBILL, 7L)
                            this.fragment.bestFilmsListRow = bestFilmsRow
                            bestFilmsRow
                        } else {
                            null
                        }
                        // Variant B builds the catchup row from the shelf's own items only when
                        // there are some, reusing an existing row by id. Only ShelfItemProgram
                        // items are passed to the adapter. As in the now-on-TV branch, showMore
                        // and the TV page source decide whether the category is passed.
                        11 -> if ((this.fragment.configParameterProvider as ConfigParameterProviderImpl)
                                .getExperimentVariant(ConfigParameterProviderImpl.HW_CATCHUP_SHELF_EXP) == Variant.VARIANT_B &&
                            shelf.items.isNotEmpty()
                        ) {
                            var catchupRow = this.fragment.rowsAdapter.getRowByIdOrNull(BaseBannersFragment.getId(shelf.gid)) as? ListRow
                            if (catchupRow == null) {
                                val selector = ClassPresenterSelector()
                                val presenter = BestFilmOnTvPresenter()
                                presenter.parentUseCase = this.fragment.parentControlUseCase
                                presenter.visibilityTracker = visibilityTracker
                                selector.addClassPresenter(ShelfItemCatchup::class.java, presenter)
                                selector.addClassPresenter(ShelfItemProgram::class.java, presenter)
                                selector.addClassPresenter(MoreCardItem::class.java, MoreCardPresenter())
                                val adapter = RangedArrayLoadingObjectAdapter(selector, 20, LoadingType.MVP_CATCHUP, 6)
                                catchupRow = TypedListRow(
                                    ShelfHeaderItem(shelf.gid, shelf.title),
                                    adapter,
                                    TypedListRowType.PLAYBILL,
                                    BaseBannersFragment.getId(shelf.gid),
                                )
                            }
                            val adapter = catchupRow.adapter as? RangedArrayObjectAdapter
                            if (adapter != null) {
                                var category: ProgramCategory? = ProgramCategory(shelf.gid, shelf.title, shelf.shelfType, shelf.total)
                                val programs = shelf.items.filterIsInstance<ShelfItemProgram>()
                                if (shelf.showMore != true ||
                                    !(this.fragment.configParameterProvider as ConfigParameterProviderImpl).isTvPageFromMGW()
                                ) {
                                    category = null
                                }
                                adapter.setRangedWithForcedMore(diffCallback, category, programs)
                                catchupRow
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        12 -> {
                            // Books are on unless the config value is exactly false. A value of
                            // true enables them; anything else, such as True or yes, fails strict
                            // parsing and falls back to enabled.
                            val booksEnabled: Boolean = (this.fragment.configParameterProvider as ConfigParameterProviderImpl)
                                .getConfigParameter("ai_voices_shelf_books_enabled")
                                .toBooleanStrictOrNull() ?: true
                            if (!booksEnabled) {
                                null
                            } else {
                                // The books row is rebuilt each time with fixed id 8 around the
                                // shared bookRowAdapter. Items that do not convert to a book item
                                // are dropped, and a shelf left with none gives no row. The shelf
                                // total is passed along with the items.
                                val item = ShelfHeaderItem(shelf.gid, shelf.title, "BOOKS")
                                val bookRow = TypedListRow(item, this.fragment.bookRowAdapter, TypedListRowType.BOOK, 8L)
                                val category = BookCategory(shelf.gid, shelf.title, shelf.slug)
                                val adapter = bookRow.adapter as? RangedArrayObjectAdapter
                                val books = shelf.items
                                    .filterIsInstance<BookShelfItem>()
                                    .mapNotNull { it.toBookItemOrNull(shelf.gid, shelf.title) }
                                if (books.isEmpty()) {
                                    null
                                } else {
                                    adapter?.setRangedTotal(category, books, shelf.total, diffCallback)
                                    bookRow
                                }
                            }
                        }
                        // The filler row is placed wherever its shelf appears in the list; any
                        // other shelf type gives no row.
                        13 -> this.fragment.fillRow
                        else -> null
                    }
                    if (row != null) {
                        rows.add(row)
                    }
                }
                // Replaces the whole row list in one call, so rows not produced this time are
                // dropped from rowsAdapter.
                rowsAdapter.setItems(rows, BaseBannersFragment.DIFF_CALLBACK)

                val viewLifecycleOwner = this.fragment.viewLifecycleOwner
                // Observers are re-registered once per shelf type present. Each LiveData first
                // loses every observer tied to viewLifecycleOwner, so repeated rebuilds do not
                // stack duplicate observers. Shelf types absent from this list keep whatever
                // observers they already had.
                for (shelf in shelves.distinctBy { it.shelfType }) {
                    when (shelf.shelfType) {
                        ShelfType.CAROUSEL -> {
                            // Carousel shelves wire three observers: the banner list (1), the
                            // trailer state (2) and the banner category (3).
                            this.fragment.bannersViewModel.bannersLiveData.nonNull().removeObservers(this.fragment.viewLifecycleOwner)
                            val bannersObserver = BaseBannersOnStartLambda(this.fragment, 1)
                            this.fragment.bannersViewModel.bannersLiveData.nonNull()
                                .observe(this.fragment.viewLifecycleOwner) { bannersObserver.invoke(it) }
                            this.fragment.bannersViewModel.trailerPlayInfoLiveData.removeObservers(this.fragment.viewLifecycleOwner)
                            val trailerObserver = BaseBannersOnStartLambda(this.fragment, 2)
                            this.fragment.bannersViewModel.trailerPlayInfoLiveData
                                .observe(this.fragment.viewLifecycleOwner) { trailerObserver.invoke(it) }
                            this.fragment.bannersViewModel.vodCategoryLiveData.nonNull().removeObservers(this.fragment.viewLifecycleOwner)
                            val vodCategoryObserver = BaseBannersOnStartLambda(this.fragment, 3)
                            this.fragment.bannersViewModel.vodCategoryLiveData.nonNull()
                                .observe(this.fragment.viewLifecycleOwner) { vodCategoryObserver.invoke(it) }
                        }
                        // The favorite channels and favorite VOD rows get their observers, 7 and
                        // 8, only when their shelf types are present.
                        ShelfType.FAVORITE_CHANNELS -> {
                            this.fragment.channelListViewModel.favTv.removeObservers(this.fragment.viewLifecycleOwner)
                            val favTvObserver = BaseBannersOnStartLambda(this.fragment, 7)
                            this.fragment.channelListViewModel.favTv
                                .observe(this.fragment.viewLifecycleOwner) { favTvObserver.invoke(it) }
                        }
                        ShelfType.FAVORITE_VOD -> {
                            this.fragment.favouritesVodViewModel.vodFavoritesLiveData.removeObservers(this.fragment.viewLifecycleOwner)
                            val favVodObserver = BaseBannersOnStartLambda(this.fragment, 8)
                            this.fragment.favouritesVodViewModel.vodFavoritesLiveData
                                .observe(this.fragment.viewLifecycleOwner) { favVodObserver.invoke(it) }
                        }
                        ShelfType.BOOKMARK -> {
                            // Only the non-MGW bookmarks row needs this observer; with MGW
                            // bookmarks, the rebuild fills the row from the shelf.
                            if (!(this.fragment.configParameterProvider as ConfigParameterProviderImpl).isMgwBookmarksEnabled()) {
                                this.fragment.vodBookmarksViewModel.getLiveData(this.fragment.pageType)
                                    .removeObservers(this.fragment.viewLifecycleOwner)
                                val bookmarksObserver = BaseBannersOnStartLambda(this.fragment, 12)
                                this.fragment.vodBookmarksViewModel.getLiveData(this.fragment.pageType)
                                    .observe(this.fragment.viewLifecycleOwner) { bookmarksObserver.invoke(it) }
                            }
                        }
                        ShelfType.NOW_ON_TV -> {
                            // Each now-on-TV source gets its own observer and refresh: observer 10
                            // for the non-MGW list, observer 9 for the per-row MGW updates. Only
                            // one of the two is re-registered per rebuild.
                            if (!this.fragment.isNowOnTvFromMGW()) {
                                this.fragment.nowAtTvViewModel.nowAtTvLiveData.removeObservers(this.fragment.viewLifecycleOwner)
                                val nowAtTvObserver = BaseBannersOnStartLambda(this.fragment, 10)
                                this.fragment.nowAtTvViewModel.nowAtTvLiveData
                                    .observe(this.fragment.viewLifecycleOwner) { nowAtTvObserver.invoke(it) }
                                this.fragment.nowAtTvViewModel.refresh()
                            } else {
                                this.fragment.nowAtTvViewModel.newNowAtTvLiveData.removeObservers(this.fragment.viewLifecycleOwner)
                                val newNowAtTvObserver = BaseBannersOnStartLambda(this.fragment, 9)
                                this.fragment.nowAtTvViewModel.newNowAtTvLiveData
                                    .observe(this.fragment.viewLifecycleOwner) { newNowAtTvObserver.invoke(it) }
                                this.fragment.nowAtTvViewModel.refreshMGW()
                            }
                        }
                        ShelfType.MVP_CATCHUP -> {
                            // In variant A, the programs for the best films row are loaded for
                            // this shelf and posted to _programsForShelf, which observer 11
                            // consumes. postValue delivers each result on the main thread. The
                            // subscription is kept in the view model's disposables, and its error
                            // callback does nothing.
                            if ((this.fragment.configParameterProvider as ConfigParameterProviderImpl)
                                    .getExperimentVariant(ConfigParameterProviderImpl.HW_CATCHUP_SHELF_EXP) == Variant.VARIANT_A
                            ) {
                                val programsViewModel = this.fragment.programsForTheBestFilmsViewModel
                                val disposable = programsViewModel.getProgramsUseCase.invoke(shelf)
                                    .subscribe({ programsViewModel._programsForShelf.postValue(it) }, { })
                                programsViewModel.disposables.add(disposable)
                                this.fragment.programsForTheBestFilmsViewModel._programsForShelf
                                    .removeObservers(this.fragment.viewLifecycleOwner)
                                val programsObserver = BaseBannersOnStartLambda(this.fragment, 11)
                                this.fragment.programsForTheBestFilmsViewModel._programsForShelf
                                    .observe(this.fragment.viewLifecycleOwner) { programsObserver.invoke(it) }
                            }
                        }
                        ShelfType.CHANNELS -> {
                            // Non-MGW channels need both the categories observer (4) and the
                            // all-channels observer (5). MGW channel rows are filled by the
                            // rebuild itself and by the favorites observer.
                            if (!this.fragment.isChannelFromMGW()) {
                                this.fragment.channelListViewModel.categoriesWithChannels.removeObservers(this.fragment.viewLifecycleOwner)
                                val categoriesObserver = BaseBannersOnStartLambda(this.fragment, 4)
                                this.fragment.channelListViewModel.categoriesWithChannels
                                    .observe(this.fragment.viewLifecycleOwner) { categoriesObserver.invoke(it) }
                                this.fragment.channelListViewModel.allTv.removeObservers(this.fragment.viewLifecycleOwner)
                                val allTvObserver = BaseBannersOnStartLambda(this.fragment, 5)
                                this.fragment.channelListViewModel.allTv
                                    .observe(this.fragment.viewLifecycleOwner) { allTvObserver.invoke(it) }
                            }
                        }
                        else -> Unit
                    }
                }

                // When a carousel shelf is present, each BannersRow position is notified as
                // changed, so a banner row that is already bound is rebound.
                if (shelves.any { it.shelfType == ShelfType.CAROUSEL }) {
                    for (index in 0 until rowsAdapter.size()) {
                        if (rowsAdapter.get(index) is BaseBannersFragment.BannersRow) {
                            this.fragment.rowsAdapter.notifyItemRangeChanged(index, 1)
                        }
                    }
                }

                // The favorite-change snackbar observer is re-registered after every non-empty
                // shelf list, whatever shelf types it holds.
                this.fragment.favouritesVodViewModel.onFavoriteChanged.removeObservers(viewLifecycleOwner)
                val favoriteChangedObserver = BaseBannersOnStartLambda(this.fragment, 6)
                this.fragment.favouritesVodViewModel.onFavoriteChanged
                    .observe(this.fragment.viewLifecycleOwner) { favoriteChangedObserver.invoke(it) }
            }
        }
    }
}

/** The card of a now-on-TV shelf as the now-on-TV view model keeps and updates it. */
private fun ShelfItemProgram.toNowAtTvModel() = NowAtTvModel(
    programImageUrl = imageUrl,
    iconUrl = logoChannelImage,
    rating = ageRestriction.filter(Char::isDigit).toIntOrNull() ?: 0,
    name = title,
    channel = ChannelForPlaying(name = channelTitle, platormId = channelId.orEmpty(), icon = logoChannelImage, isBlocked = isBlocked, isFavorite = isFavorite),
    startTime = startTime,
    endTime = endTime,
    shelfId = shelfId,
    shelfName = shelfName,
    playbillId = (link as? ProgramLink)?.programId,
)
