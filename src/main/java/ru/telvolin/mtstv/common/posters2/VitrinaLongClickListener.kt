/*
 * Builds and shows the long-click options popup for one poster card, choosing entries by the
 * item's runtime type. Shelf items, VOD items and playable channels each get a menu. Guests, shelf
 * items without a link id and any other item type get nothing, yet the click is still consumed.
 * Every menu starts with a play entry. Shelf and VOD items then get a single bottom entry:
 * remove-from-history on the continue-viewing shelf, otherwise remove from or add to favorites
 * based on the cached favorites. Channels get a favorite toggle and a TV guide entry. Most entries
 * send click analytics before acting, and show analytics follows each popup display.
 */
package ru.telvolin.mtstv.common.posters2

import android.view.View
import atv.version.mts.R
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.TvGuideFragmentScreen
import ru.telvolin.mtstv.common.ui.VerticalListPopupWindow
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.domain.model.toBookmarkableContent
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class VitrinaLongClickListener(private val delegate: VitrinaLongClickDelegate, private val view: View, private val item: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (item) {
            is ShelfItemContent -> {
                if (!delegate.isGuestViewModel.isGuest()) {
                    // Favorite state comes from the current snapshot of the LiveData. A null value
                    // or null list counts as not favorite. Shelf items match by gid.
                    val isFavorite = delegate.favoritesVm.vodFavoritesLiveData.value?.favorites?.any {
                        it.vod?.gid == item.gid
                    } ?: false

                    // A shelf item whose link has no id shows no popup, but the method still
                    // returns true.
                    item.link.id?.let { contentId ->
                        val isMovie = item.link is MovieLink

                        val popupWindow = VerticalListPopupWindow.Builder()
                        // The lambda sends the close event with the same title, type and gid that
                        // the other events use.
                        popupWindow.with(delegate.context) {
                            delegate.sendPopupClose(
                                title = item.title,
                                type = delegate.shelfItemTypeToAnalyticsType(item.type),
                                gid = item.gid,
                            )
                        }

                        val playString =
                            delegate.context.resources.getString(R.string.option_play)
                        popupWindow.addItem(
                            R.drawable.ic_play_option_outline,
                            playString,
                            {
                                delegate.sendPopupClick(
                                    title = item.title,
                                    type = delegate.shelfItemTypeToAnalyticsType(item.type),
                                    action = "watch",
                                    gid = item.gid,
                                )
                                // The second argument is true for any link that is not a
                                // MovieLink. A series link and any other non-movie link both pass
                                // true.
                                delegate.detailsScreenStarter.open(ContentId.Huawei(contentId), !isMovie, false, true)
                            },
                            VerticalListPopupWindow.Builder.Type.TOP
                        )

                        // This check wins over favorites. An item on the continue-viewing shelf
                        // never offers add or remove favorites, even when it is already a
                        // favorite.
                        if (item.shelfId == delegate.continueViewingShelfId) {
                            popupWindow.addItem(
                                iconAttr = R.drawable.ic_remove_from_history_option,
                                title =
                                    delegate.context.resources
                                        .getString(R.string.option_remove_from_history),
                                type = VerticalListPopupWindow.Builder.Type.BOTTOM,
                                doOnClick = {
                                    delegate.sendPopupClick(
                                        title = item.title,
                                        type = delegate.shelfItemTypeToAnalyticsType(
                                            item.type
                                        ),
                                        action = "remove_from_history",
                                        gid = item.gid
                                    )

                                    // Remove from continue watching
                                    item.bookmark?.link?.let { mtsLink ->
                                        mtsLink.toBookmarkableContent()?.let { content ->
                                            delegate.coroutineScope.launch {
                                                // Runs only when the bookmark, its link and the
                                                // bookmarkable conversion are all non-null;
                                                // otherwise the click only sends analytics. The call
                                                // is launched in the delegate's coroutineScope.
                                                delegate.deleteBookmarkUseCase.invoke(content)
                                            }
                                        }
                                    }
                                },
                            )
                        } else if (isFavorite) {
                            popupWindow.addItem(
                                iconAttr = R.drawable.ic_remove_from_list_option,
                                title =
                                    delegate.context.resources
                                        .getString(R.string.option_vod_remove_from_favorites),
                                type = VerticalListPopupWindow.Builder.Type.BOTTOM,
                                doOnClick = {
                                    delegate.sendPopupClick(
                                        title = item.title,
                                        type = delegate.shelfItemTypeToAnalyticsType(
                                            item.type
                                        ),
                                        action = "remove_from_watch_later",
                                        gid = item.gid
                                    )
                                    item.link.id?.let { id ->
                                        val serialNeeded = item.type == ShelfItemType.SERIES
                                        // The id is read again from item.link.id. serialNeeded is
                                        // true only for SERIES, matching the "serial" analytics
                                        // type.
                                        delegate.favoritesVm.deleteVodFavorite(id, serialNeeded)
                                    }
                                },
                            )
                        } else {
                            popupWindow.addItem(
                                iconAttr = R.drawable.ic_add_to_list_option,
                                title =
                                    delegate.context.resources
                                        .getString(R.string.option_vod_add_to_favorites),
                                type = VerticalListPopupWindow.Builder.Type.BOTTOM,
                                doOnClick = {
                                    delegate.sendPopupClick(
                                        title = item.title,
                                        type = delegate.shelfItemTypeToAnalyticsType(
                                            item.type
                                        ),
                                        action = "add_to_watch_later",
                                        gid = item.gid
                                    )
                                    item.link.id?.let { id ->
                                        val serialNeeded = item.type == ShelfItemType.SERIES
                                        // This uses the same id and serialNeeded rule as the
                                        // removal entry, so adding and removing stay symmetric for
                                        // a given item.
                                        delegate.favoritesVm.addVodToFavorites(id, serialNeeded)
                                    }
                                },
                            )
                        }
                        // The popup is anchored at the view given to the constructor. Show
                        // analytics is sent only after show is called.
                        popupWindow.build().show(view, null)
                        delegate.sendPopupShow(
                            title = item.title,
                            type = delegate.shelfItemTypeToAnalyticsType(item.type),
                            gid = item.gid,
                        )
                    }
                }
                // Returns true whether or not a popup was shown, so the long click never falls
                // through to other handling.
                return true
            }
            is VodItem -> {
                if (!delegate.isGuestViewModel.isGuest()) {
                    // VOD items match favorites by vodId against item.id, whereas shelf items
                    // match by gid.
                    val isFavorite = delegate.favoritesVm.vodFavoritesLiveData.value?.favorites?.any {
                        it.vod?.vodId == item.id
                    } ?: false

                    val popupWindow = VerticalListPopupWindow.Builder()
                    popupWindow.with(delegate.context) {
                        delegate.sendPopupClose(
                            title = item.title,
                            type = delegate.vodItemToAnalyticsType(item),
                            contentId = item.id,
                        )
                    }

                    val playString =
                        delegate.context.resources.getString(R.string.option_play)
                    popupWindow.addItem(
                        R.drawable.ic_play_option_outline,
                        playString,
                        {
                            delegate.sendPopupClick(
                                title = item.title,
                                type = delegate.vodItemToAnalyticsType(item),
                                action = "watch",
                                contentId = item.id,
                            )
                            // The series flag comes from isSeries here, where shelf items derive
                            // it from the link type.
                            delegate.detailsScreenStarter.open(ContentId.Huawei(item.id), item.isSeries(), false, true)
                        },
                        VerticalListPopupWindow.Builder.Type.TOP
                    )

                    if (item.shelfId == delegate.continueViewingShelfId) {
                        // VOD items clear history through huaweiBookmarkUseCase with
                        // BookmarkType.VOD and item.id, without launching in the delegate's
                        // coroutineScope as the shelf branch does.
                        popupWindow.addItem(
                            iconAttr = R.drawable.ic_remove_from_history_option,
                            title =
                                delegate.context.resources
                                    .getString(R.string.option_remove_from_history),
                            type = VerticalListPopupWindow.Builder.Type.BOTTOM,
                            doOnClick = {
                                delegate.sendPopupClick(
                                    title = item.title,
                                    type = delegate.vodItemToAnalyticsType(item),
                                    action = "remove_from_history",
                                    contentId = item.id,
                                )

                                // Remove from continue watching
                                delegate.huaweiBookmarkUseCase.deleteBookmarkAsync(
                                    BookmarkType.VOD,
                                    0,
                                    item.id
                                )
                            },
                        )
                    } else if (isFavorite) {
                        // Both favorite entries pass item.id and isSeries, the same values the
                        // favorites check and the details screen use.
                        popupWindow.addItem(
                            iconAttr = R.drawable.ic_remove_from_list_option,
                            title =
                                delegate.context.resources
                                    .getString(R.string.option_vod_remove_from_favorites),
                            type = VerticalListPopupWindow.Builder.Type.BOTTOM,
                            doOnClick = {
                                delegate.sendPopupClick(
                                    title = item.title,
                                    type = delegate.vodItemToAnalyticsType(item),
                                    action = "remove_from_watch_later",
                                    contentId = item.id,
                                )
                                delegate.favoritesVm.deleteVodFavorite(item.id, item.isSeries())
                            },
                        )
                    } else {
                        popupWindow.addItem(
                            iconAttr = R.drawable.ic_add_to_list_option,
                            title =
                                delegate.context.resources
                                    .getString(R.string.option_vod_add_to_favorites),
                            type = VerticalListPopupWindow.Builder.Type.BOTTOM,
                            doOnClick = {
                                delegate.sendPopupClick(
                                    title = item.title,
                                    type = delegate.vodItemToAnalyticsType(item),
                                    action = "add_to_watch_later",
                                    contentId = item.id,
                                )
                                delegate.favoritesVm.addVodToFavorites(item.id, item.isSeries())
                            }
                        )
                    }
                    // The show event for VOD carries contentId instead of gid, in line with this
                    // branch's click and close events.
                    popupWindow.build().show(view, null)
                    delegate.sendPopupShow(
                        type = delegate.vodItemToAnalyticsType(item),
                        contentId = item.id,
                        title = item.title
                    )
                }
                // Returns true for guests as well, since the popup is skipped silently.
                return true
            }
            is ChannelForPlaying -> {
                if (!delegate.isGuestViewModel.isGuest()) {
                    // Channel favorite state is read from channelListViewModel.favTv by channel
                    // id, while add and remove go through favoritesVm. A null favTv value counts
                    // as not favorite.
                    val isFavorite =
                        delegate.channelListViewModel.favTv.value?.any { it.channel.id == item.id } ?: false
                    val popupWindow = VerticalListPopupWindow.Builder()
                    popupWindow.with(delegate.context) {
                        delegate.sendPopupClose(
                            title = item.name,
                            type = "channel",
                            channelId = item.id
                        )
                    }

                    val playString = delegate.context.resources.getString(R.string.option_play)
                    popupWindow.addItem(
                        R.drawable.ic_play_option_outline,
                        playString,
                        {
                            delegate.sendPopupClick(
                                title = item.name,
                                type = "channel",
                                action = "watch",
                                channelId = item.id
                            )
                            // Play starts the playback activity right away with the intent from
                            // playActivityProvider, instead of opening a details screen.
                            delegate.context.startActivity(
                                delegate.playActivityProvider.getStartIntent(
                                    delegate.context,
                                    item
                                )
                            )
                        },
                        VerticalListPopupWindow.Builder.Type.TOP
                    )
                    // Channels get no continue-viewing check. The favorite entry uses MIDDLE, so
                    // the menu always has three entries: play, favorite and TV guide.
                    if (isFavorite) {
                        val removeFroFavoritesText =
                            delegate.context.resources.getString(R.string.channel_dialog_remove_favorite)
                        popupWindow.addItem(
                            R.drawable.ic_heart_solid,
                            removeFroFavoritesText,
                            {
                                delegate.sendPopupClick(
                                    title = item.name,
                                    type = "channel",
                                    action = "remove_from_favourites",
                                    channelId = item.id
                                )
                                // The completion callback does nothing, so the popup takes no
                                // further action once the removal finishes.
                                delegate.favoritesVm.deleteChannelFavorite(item) {
                                    // NOP
                                }
                            },
                            VerticalListPopupWindow.Builder.Type.MIDDLE,
                        )
                    } else {
                        val addToFavoritesText =
                            delegate.context.resources.getString(R.string.channel_dialog_add_favorite)
                        popupWindow.addItem(
                            R.drawable.ic_heart,
                            addToFavoritesText,
                            {
                                delegate.sendPopupClick(
                                    title = item.name,
                                    type = "channel",
                                    action = "add_to_favourites",
                                    channelId = item.id
                                )
                                // As with removal, the completion callback is empty.
                                delegate.favoritesVm.addChannelToFavorites(item) {
                                    // NOP
                                }
                            },
                            VerticalListPopupWindow.Builder.Type.MIDDLE,
                        )
                    }

                    val showProgrammText =
                        delegate.context.resources.getString(R.string.tv_programs_title)
                    popupWindow.addItem(
                        R.drawable.tv_guide,
                        showProgrammText,
                        {
                            // This is the only entry that sends no click analytics. newChain opens
                            // the guide screen for this channel on the router.
                            delegate.router.newChain(TvGuideFragmentScreen(item))
                        },
                        VerticalListPopupWindow.Builder.Type.BOTTOM,
                    )

                    // Show analytics for channels carries channelId, with "channel" as the type.
                    popupWindow.build().show(view, null)
                    delegate.sendPopupShow(
                        title = item.name,
                        type = "channel",
                        channelId = item.id,
                    )
                }
            }
        }
        // Reached only by the channel branch and by item types that match no branch. Both return
        // true, so an unknown item type consumes the click and shows nothing.
        return true
    }
}
