/*
 * Acts as one callback type whose job is picked by classId, turning values from observed
 * view-model data into rows and state on a TVFragment. invoke(Any?) casts the incoming value for
 * its classId and either handles it directly or hands it to a typed overload (Boolean, List<*> or
 * TvChannelsData), which switches on the same classId again. Most branches replace one field of
 * the fragment's current data value with a copy. The TvChannelsData branches flatten those fields
 * into the ordered row list passed to updateTvTabRows. Some branches need fragment fields set
 * first: isDvbBox and deviceType are written by ids 18 and 19 before observeDataForTvTab, and the
 * tab paths read them later.
 */
package ru.telvolin.mtstv.common.posters2

import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import atv.version.mts.R
import kotlin.jvm.internal.Lambda
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.adapters.AddArrayObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.cards.presenters.EmptyChannelPresenter
import ru.telvolin.mtstv.common.cards.presenters.EmptyProgramPresenter
import ru.telvolin.mtstv.common.cards.presenters.TvGuideCardItem
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.models.OemNoChannelsCategory
import ru.telvolin.mtstv.common.posters2.presenter.AddMoreCardItem
import ru.telvolin.mtstv.common.posters2.presenter.NowAtTvPresenter
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar

// classId selects which of the fragment's observers this instance acts as.
class TVFragmentObserver(private val fragment: TVFragment, private val classId: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Any classId not listed below, for example 21, falls to the else branch and is treated as
        // visibility tracking, so a value of another type there throws ClassCastException.
        when (classId) {
            0 -> {
                // The snackbar is shown only while the fragment has a view; the text comes from
                // the string resource that the state itself names.
                val favoriteState = value as FavoriteState
                fragment.view?.let { view ->
                    val message: String = fragment.requireContext().getString(favoriteState.textDescriptionId())
                    showSnackbar(view, message)
                }
            }
            1 -> {
                // The cast gives the argument a static Boolean type, so Kotlin picks the
                // invoke(Boolean) overload. There id 1 drives the timezone stub and id 2 reaches
                // the bookmark-fetch branch.
                this.invoke(value as Boolean)
            }
            2 -> {
                this.invoke(value as Boolean)
            }
            3 -> {
                // Ids 3, 4, 5, 8, 10, 11, 13 and 15 reach invoke(List<*>). Id 15 has no case of
                // its own there and lands in that overload's else branch, the TV-tab channel
                // handler.
                this.invoke(value as List<*>)
            }
            4 -> {
                this.invoke(value as List<*>)
            }
            5 -> {
                this.invoke(value as List<*>)
            }
            6 -> {
                val category = value as NowAtTvCategory
                Timber.d("observeDataForNowAtTvTab: programs -> " + category.nowAtTvs.size)
                val nowAtTvs = category.nowAtTvs
                val liveData = fragment.data
                // If data has no value yet, the safe call yields null and data stays null, so no
                // row is built until some earlier code has set it.
                liveData.value = liveData.value?.copy(nowAtTv = TVFragment.getNowAtTvRows(nowAtTvs))
            }
            7 -> {
                // Ids 7, 9, 12 and 17 reach invoke(TvChannelsData); 17 uses the default TV-tab
                // layout there.
                this.invoke(value as TvChannelsData)
            }
            8 -> {
                this.invoke(value as List<*>)
            }
            9 -> {
                this.invoke(value as TvChannelsData)
            }
            10 -> {
                this.invoke(value as List<*>)
            }
            11 -> {
                this.invoke(value as List<*>)
            }
            12 -> {
                this.invoke(value as TvChannelsData)
            }
            13 -> {
                this.invoke(value as List<*>)
            }
            14 -> {
                val channelPreferences = value as ChannelListViewModel.ChannelPreferences
                // toBooleanStrictOrNull accepts only the exact strings "true" and "false", so any
                // other text, such as "TRUE" or "1", becomes null and then false.
                val shouldShowFavoriteChannelRow = fragment.configParameterProvider
                    .getConfigParameter("hw_favorite_channels_in_row")
                    .toBooleanStrictOrNull() ?: false
                val liveData = fragment.data
                if (shouldShowFavoriteChannelRow) {
                    val favorites = channelPreferences.favorites
                    val favoritePresenterSelector = fragment.favoritePresenterSelector
                    val listRow: TypedListRow?
                    if (favoritePresenterSelector != null && favorites.isNotEmpty()) {
                        val hwShowTvGuideCard = fragment.configParameterProvider.isHwShowTvGuideCard()
                        val adapter = AddArrayObjectAdapter(favoritePresenterSelector)
                        if (favorites.isNotEmpty()) {
                            // Favorites [A, B] with the guide card enabled become [Guide, A, B,
                            // AddMore]. The guide card is inserted at index 0 after AddMore is
                            // appended, so it always comes first.
                            val items = ArrayList<Any>(favorites)
                            items.add(AddMoreCardItem(favorites[0].javaClass))
                            if (hwShowTvGuideCard) {
                                items.add(0, TvGuideCardItem(favorites[0].javaClass))
                            }
                            adapter.addAll(0, items)
                        }
                        fragment.firstCardHover?.addHover(adapter, 5)
                        val tvRow = fragment.getTvRow(adapter, 2L, R.string.header_favorites_tv)
                        // The TvRow from getTvRow is rewrapped as a TypedListRow with the same
                        // header, adapter and id; the !! throws if getTvRow returned a row without
                        // an adapter.
                        listRow = TypedListRow(tvRow.headerItem, tvRow.adapter!!, id = tvRow.id)
                    } else {
                        listRow = null
                    }
                    if (listRow != null) {
                        liveData.value = liveData.value?.copy(favorites = listOf(listRow))
                    } else {
                        liveData.value = liveData.value?.copy(favorites = emptyList())
                    }
                } else {
                    val favorites = channelPreferences.favorites
                    val favoritePresenterSelector = fragment.favoritePresenterSelector
                    val rows: List<TypedListRow>
                    if (favoritePresenterSelector == null) {
                        rows = emptyList()
                    } else {
                        val hwShowTvGuideCard = fragment.configParameterProvider.isHwShowTvGuideCard()
                        val adapters = ArrayList<AddArrayObjectAdapter>()
                        // With no favorites, no adapters are created, so rows ends up empty and
                        // the favorites section disappears.
                        if (favorites.firstOrNull() != null) {
                            val items = ArrayList<Any>(favorites)
                            if (hwShowTvGuideCard) {
                                items.add(0, TvGuideCardItem(FavoriteTvModel::class.java))
                            }
                            items.add(AddMoreCardItem(FavoriteTvModel::class.java))
                            // Items are split into rows of at most five. For example, 7 favorites
                            // plus the guide card and AddMore make 9 items, giving rows of 5 and
                            // 4.
                            for (chunk in items.chunked(5)) {
                                val adapter = AddArrayObjectAdapter(favoritePresenterSelector)
                                adapter.addAll(0, chunk)
                                adapters.add(adapter)
                            }
                        }
                        for (adapter in adapters) {
                            fragment.firstCardHover?.addHover(adapter, 5)
                        }
                        // Only the first chunk row gets the favorites header; later rows get null
                        // and continue the section without a title.
                        val tvRows = adapters.mapIndexed { index, adapter ->
                            fragment.getTvRow(adapter, 2L, if (index == 0) R.string.header_favorites_tv else null)
                        }
                        rows = tvRows.map { TypedListRow(it.headerItem, it.adapter!!, id = it.id) }
                    }
                    liveData.value = liveData.value?.copy(favorites = rows)
                }
                val allTv = fragment.channelListViewModel.allTv.value
                if (allTv != null) {
                    // Favorites changed, so the full channel list is passed through changeChannels
                    // with the new favorites before being shown again.
                    fragment.updateChannels(fragment.favoritesVm.changeChannels(allTv, channelPreferences.favorites), false)
                }
                val fastChannelViewModel = fragment.fastChannelViewModel
                val specCategories = fastChannelViewModel.specCategoriesTv.value
                if (specCategories != null) {
                    val favoriteChannels = channelPreferences.favorites
                    val blockedChannels = channelPreferences.blocked
                    // Every model in every category gets its favorite and blocked flags recomputed
                    // by matching channel ids against the new preferences. Each model scans both
                    // lists, so the cost grows with models times favorites.
                    val updatedCategories = specCategories.mapValues { (_, models) ->
                        models.map { model ->
                            val isFavorite = favoriteChannels.any { it.channel.id == model.channel.id }
                            val isBlocked = blockedChannels.any { it.channel.id == model.channel.id }
                            model.copy(channel = model.channel.copy(isBlocked = isBlocked, isFavorite = isFavorite))
                        }
                    }
                    // postValue delivers the new map on the main thread later, not during this
                    // call.
                    fastChannelViewModel._specCategoriesTv.postValue(updatedCategories)
                }
                val categories = fragment.channelListViewModel.tvCategories.value
                if (categories != null) {
                    // The category row is rebuilt with a flag saying whether the favorites list is
                    // now empty.
                    fragment.updateCategories(fragment.getPlayBillCategoryRow(categories, channelPreferences.favorites.isEmpty()))
                }
            }
            15 -> {
                this.invoke(value as List<*>)
            }
            16 -> {
                val categories = value as Map<String, List<*>>
                // One entry is added per genre, either a one-row list or an empty list, so rows
                // keeps the same size and order as the category map.
                val rows = buildList(categories.size) {
                    for ((itemGenre, items) in categories) {
                        val kionPresenterSelector = fragment.kionPresenterSelector
                        val listRow: TypedListRow? = if (kionPresenterSelector == null) {
                            null
                        } else if (items.isNotEmpty()) {
                            val adapter = AddArrayObjectAdapter(kionPresenterSelector)
                            adapter.addAll(0, ArrayList(items))
                            fragment.firstCardHover?.addHover(adapter, 5)
                            // Genre rows use row id 9L and no string resource; the genre key is
                            // passed to getTvRow as a further argument.
                            val tvRow = fragment.getTvRow(adapter, 9L, null, itemGenre)
                            TypedListRow(tvRow.headerItem, tvRow.adapter!!, id = tvRow.id)
                        } else {
                            null
                        }
                        add(listRow?.let { listOf(it) } ?: emptyList())
                    }
                }
                val liveData = fragment.data
                liveData.value = liveData.value?.copy(specCategories = rows)
            }
            17 -> {
                this.invoke(value as TvChannelsData)
            }
            18 -> {
                val boxDeviceType = value as BoxDeviceType
                // Only the DVB-C and DVB-S box types count as DVB. isDvbBox and deviceType are set
                // before observeDataForTvTab because the tab handlers below read both fields.
                fragment.isDvbBox = boxDeviceType == BoxDeviceType.DVBC || boxDeviceType == BoxDeviceType.DVBS
                fragment.deviceType = boxDeviceType
                fragment.observeDataForTvTab()
                // A fresh id 1 observer is registered with the view lifecycle owner, so LiveData
                // drops it when the fragment's view is destroyed.
                val observer = TVFragmentObserver(fragment, 1)
                fragment.channelListViewModel.showIncorrectTimezoneStub.observe(fragment.viewLifecycleOwner) { observer.invoke(it) }
            }
            19 -> {
                // In this case deviceType is left unchanged; only the DVB flag is cleared before
                // the TV tab is observed.
                fragment.isDvbBox = false
                fragment.observeDataForTvTab()
                val observer = TVFragmentObserver(fragment, 1)
                fragment.channelListViewModel.showIncorrectTimezoneStub.observe(fragment.viewLifecycleOwner) { observer.invoke(it) }
            }
            20 -> {
                // The value is forwarded as the first argument of the popup click event, with the
                // continue-watching path as its screen.
                fragment.sendPopupClickEvent(value as String, null, "/channels/continue_watching")
            }
            else -> {
                val visibilityTrackingInfo = value as VisibilityTrackingInfo
                if (visibilityTrackingInfo is ShelfTrackingInfo) {
                    val shelfTrackingInfo = visibilityTrackingInfo
                    // An event is reported only when the shelf id differs from the last one
                    // recorded, so repeated visibility callbacks for the same shelf send nothing.
                    val newShelfPosition = shelfTrackingInfo.shelfId != fragment.previousShelfId
                    if (newShelfPosition) {
                        fragment.previousShelfId = shelfTrackingInfo.shelfId
                        // Position is 2 for any shelf other than "favorite_tv" while favorites
                        // adapters exist, and 1 otherwise. For example, shelf "x" with favorites
                        // gives "2", and "favorite_tv" gives "1".
                        val shelfPosition = if (shelfTrackingInfo.shelfId != "favorite_tv" && fragment.favoritesTvAdapters.isNotEmpty()) 2 else 1
                        fragment.channelListViewModel.analyticService.onShelfShowed("/channels", shelfPosition.toString(), shelfTrackingInfo.shelfName, shelfTrackingInfo.shelfId)
                    }
                }
            }
        }
    }

    fun invoke(value: Boolean) {
        when (classId) {
            1 -> {
                // The stub is looked up by tag so that it is never added twice and can be found
                // again for removal.
                val stubFragment = fragment.fragmentManager?.findFragmentByTag("IncorrectTimezoneStubFragment")
                // true hides the fragment's own view and shows the stub; false shows the view and
                // removes any stub. If fragmentManager is null, only the visibility change takes
                // effect.
                fragment.view?.visibility = if (!value) View.VISIBLE else View.GONE
                if (value) {
                    if (stubFragment == null) {
                        fragment.fragmentManager
                            ?.beginTransaction()
                            ?.add(R.id.fragmentContainer, IncorrectTimezoneFragment(), "IncorrectTimezoneStubFragment")
                            ?.commit()
                    }
                } else if (stubFragment != null) {
                    fragment.fragmentManager
                        ?.beginTransaction()
                        ?.remove(stubFragment)
                        ?.commit()
                }
            }
            else -> {
                // Only a true value triggers a fetch; false does nothing.
                if (value) {
                    fragment.channelsWithBookmarksVM.getChannelsWithBookmark()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(value: List<*>) {
        when (classId) {
            3 -> {
                // An unchanged bookmark list is skipped. A changed but empty list is still stored
                // without rebuilding the menu row.
                if (fragment.currentBookmarks != value) {
                    fragment.currentBookmarks = value as List<ChannelForPlaying>
                    if (value.isNotEmpty()) {
                        val liveData = fragment.data
                        liveData.value = liveData.value?.let {
                            // The menu row is built from listChannels rather than from the
                            // bookmark list, and it is cached in menuListRow as well as stored in
                            // data.
                            val menuRow = fragment.getMenuRow(fragment.listChannels)
                            fragment.menuListRow = menuRow
                            it.copy(menuRow = listOf(menuRow))
                        }
                    }
                }
            }
            4 -> {
                // Unlike id 3, a changed channel list rebuilds the menu row even when it is empty.
                if (fragment.listChannels != value) {
                    fragment.listChannels = value as List<ChannelForPlaying>
                    val liveData = fragment.data
                    liveData.value = liveData.value?.let {
                        val menuRow = fragment.getMenuRow(fragment.listChannels)
                        fragment.menuListRow = menuRow
                        it.copy(menuRow = listOf(menuRow))
                    }
                }
            }
            5 -> {
                // The list is copied with toList, and one placeholder program is made per favorite
                // channel.
                val list = (value as List<FavoriteTvModel>).toList()
                val liveDataValue = fragment.data.value
                if (liveDataValue != null) {
                    val loadingText = fragment.getString(R.string.tv_load_playbill)
                    val loadingPrograms = ArrayList<NowAtTvModel>()
                    for (favoriteTvModel in list) {
                        // Each placeholder has id "loading", the loading text, the channel's logo,
                        // rating and channel, and 0 for both times.
                        loadingPrograms.add(NowAtTvModel("loading", favoriteTvModel.logoUrl, favoriteTvModel.rating, loadingText, favoriteTvModel.channel, 0L, 0L))
                    }
                    // The placeholders are rendered directly through renderNowAtTvs and are not
                    // written back into data.
                    fragment.renderNowAtTvs(liveDataValue.copy(nowAtTv = TVFragment.getNowAtTvRows(loadingPrograms)))
                }
            }
            8 -> {
                Timber.d("observeDataForRadioTab: channels -> " + value.size)
                var channels = value as List<FavoriteTvModel>
                val favTv = fragment.channelListViewModel.favTv.value
                // Favorite flags are applied to the radio channels only when a non-empty favorites
                // list is already loaded.
                if (favTv != null && favTv.isNotEmpty()) {
                    val favorites = fragment.channelListViewModel.favTv.value ?: return
                    channels = fragment.favoritesVm.changeChannels(channels, favorites)
                }
                // The second argument is true here and in id 10, and false in the TV-tab and
                // favorites-change paths.
                fragment.updateChannels(channels, true)
            }
            10 -> {
                // Nothing happens until the full channel list has loaded.
                val channels = fragment.channelListViewModel.allTv.value
                if (channels != null) {
                    fragment.updateChannels(fragment.favoritesVm.changeChannels(channels, value as List<FavoriteTvModel>), true)
                }
            }
            11 -> {
                Timber.d("observeDataForTVBookmarksTab: programsWithBookmark -> " + value.size)
                // Programs are grouped four per row. For example, 9 bookmarks give rows of 4, 4
                // and 1.
                val chunked = value.chunked(4)
                val rows = ArrayList<ListRow>(chunked.size)
                for ((index, chunk) in chunked.withIndex()) {
                    val adapter = ArrayObjectAdapter(NowAtTvPresenter())
                    adapter.addAll(0, chunk)
                    val listRow = TypedListRow(null, adapter, TypedListRowType.PLAYBILL, index.toLong())
                    // Each row's id is set to 1L after construction, whatever index was passed to
                    // the constructor.
                    listRow.id = 1L
                    rows.add(listRow)
                }
                val liveData = fragment.data
                liveData.value = liveData.value?.copy(bookmarks = rows)
            }
            13 -> {
                val favTv = fragment.channelListViewModel.favTv.value
                // A missing favorites value counts the same as an empty one.
                val noFavorites = favTv == null || favTv.isEmpty()
                fragment.updateCategories(fragment.getPlayBillCategoryRow(value, noFavorites))
            }
            else -> {
                Timber.d("observeDataForTvTab: channels -> " + value.size)
                if (value.isEmpty()) {
                    // A guest on an IPTV box with no channels is sent to the login screen. The tag
                    // check keeps it from being added twice, and the channels are still passed on
                    // below.
                    if (fragment.isGuestViewModel.isGuest()
                        && fragment.deviceType == BoxDeviceType.IPTV
                        && fragment.parentFragmentManager.findFragmentByTag("NoAuthLoginFragment") == null
                    ) {
                        fragment.parentFragmentManager
                            .beginTransaction()
                            .replace(R.id.fragmentContainer, NoAuthLoginFragment(), "NoAuthLoginFragment")
                            .commit()
                    }
                }
                fragment.updateChannels(value as List<FavoriteTvModel>, false)
            }
        }
    }

    fun invoke(value: TvChannelsData) {
        when (classId) {
            7 -> {
                Timber.d("observeDataForNowAtTvTab: data (" + value.menuRow.size + ", " + value.favorites.size + ", " + value.categories.size + ", " + value.channels.size + ", " + value.nowAtTv.size + ")")
                fragment.renderNowAtTvs(value)
            }
            9 -> {
                Timber.d("observeDataForRadioTab: data (" + value.menuRow.size + ", " + value.favorites.size + ", " + value.categories.size + ", " + value.channels.size + ", " + value.nowAtTv.size + ")")
                val list = ArrayList<Row>()
                // A menu row from getNewMenuRow takes priority over the one in value. The radio
                // layout is only menu, channels and footer, with no favorites or categories.
                list.addAll(fragment.getNewMenuRow() ?: value.menuRow)
                list.addAll(value.channels)
                list.addAll(value.footer)
                fragment.updateTvTabRows(list.toList())
                fragment.updateHoverIfNeeded()
            }
            12 -> {
                Timber.d("observeDataForTVBookmarksTab: data (" + value.menuRow.size + ", " + value.favorites.size + ", " + value.categories.size + ", " + value.channels.size + ", " + value.nowAtTv.size + ",, " + value.bookmarks.size + " )")
                if (value.bookmarks.isNotEmpty()) {
                    val list = ArrayList<Row>()
                    list.addAll(value.menuRow)
                    list.addAll(value.bookmarks)
                    // The footer is added only when there are more than two bookmark rows.
                    if (value.bookmarks.size > 2) {
                        list.addAll(value.footer)
                    }
                    fragment.updateTvTabRows(list.toList())
                    fragment.updateHoverIfNeeded()
                } else {
                    // With no bookmarks, a single placeholder row with id 10L is built from a
                    // one-range adapter using the empty-program presenter.
                    val selector = RangedArrayObjectAdapter.initRowUniversalPresenter(NowAtTvModel::class.java, EmptyProgramPresenter())
                    val adapter = RangedArrayObjectAdapter(selector, 0)
                    adapter.setRanged(null, OemNoChannelsCategory("no"), emptyList())
                    val emptyBookmarksData = value.copy(bookmarks = listOf(ListRow(10L, null, adapter)))
                    val list2 = ArrayList<Row>()
                    list2.addAll(value.menuRow)
                    list2.addAll(emptyBookmarksData.bookmarks)
                    fragment.updateTvTabRows(list2.toList())
                    fragment.updateHoverIfNeeded()
                    // The bookmarks description is hidden only in the empty case; nothing here
                    // shows it again.
                    fragment.bookmarksDescriptionView?.visibility = View.GONE
                }
            }
            else -> {
                Timber.d("observeDataForTvTab: data (" + value.menuRow.size + ", " + value.favorites.size + ", " + value.categories.size + ", " + value.channels.size + ", " + value.nowAtTv.size + ")")
                // A DVB box whose channel set has arrived empty shows only a placeholder row with
                // id 8L, without the menu row or any other section.
                if (value.isChannelSet && value.channels.isEmpty() && fragment.isDvbBox) {
                    val selector = RangedArrayObjectAdapter.initRowUniversalPresenter(ChannelForPlaying::class.java, EmptyChannelPresenter())
                    val adapter = RangedArrayObjectAdapter(selector, 0)
                    adapter.setRanged(null, OemNoChannelsCategory("no"), emptyList())
                    val noChannelsData = value.copy(channels = listOf(ListRow(8L, null, adapter)))
                    val list = ArrayList<Row>()
                    list.addAll(noChannelsData.channels)
                    fragment.updateTvTabRows(list.toList())
                    fragment.updateHoverIfNeeded()
                } else {
                    // Normal layout order: menu, favorites, categories, each genre's rows in map
                    // order, channels, then footer.
                    val list = ArrayList<Row>()
                    list.addAll(value.menuRow)
                    list.addAll(value.favorites)
                    list.addAll(value.categories)
                    for (specCategoryRows in value.specCategories) {
                        list.addAll(specCategoryRows)
                    }
                    list.addAll(value.channels)
                    list.addAll(value.footer)
                    fragment.updateTvTabRows(list.toList())
                }
            }
        }
    }
}
