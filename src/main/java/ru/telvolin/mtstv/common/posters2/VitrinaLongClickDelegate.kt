/*
 * Holds what a poster card's long-click popup needs and reports that popup's analytics events.
 * onLongClick hands the view and item to a new VitrinaLongClickListener. The listener reads the
 * view models, use cases, router and context from this delegate to build the menu entries. It
 * calls the three send helpers for the show, click and close events, and each of them tags the
 * event with screenName and the "card_options" context. continueViewingShelfId is compared with
 * each item's shelfId, so set it before a long click if the continue-viewing entry should appear.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.terrakok.cicerone.Router
import ru.telvolin.mtstv.analytics.service.sendPopupClick
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class VitrinaLongClickDelegate(
    val context: Context,
    val isGuestViewModel: IsGuestViewModel,
    val favoritesVm: FavoritesViewModel,
    val channelListViewModel: ChannelListViewModel,
    val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    val huaweiBookmarkUseCase: HuaweiBookmarkUseCase,
    val playActivityProvider: PlayActivityProvider,
    val coroutineScope: CoroutineScope,
    val configParameterProvider: ConfigParameterProvider,
    val analyticService: AnalyticService,
    val screenName: String,
    val detailsScreenStarter: DetailsScreenStarter,
    val router: Router
) {
    /**
     * Id of the continue-viewing shelf. When it equals a shelf or VOD item's shelfId, the popup
     * offers remove-from-history in place of the favorites entry.
     */
    var continueViewingShelfId: String? = null

    /** Shows the long-click popup of [item] (a shelf item, VOD or channel) at [view]; the long click is always consumed. */
    fun onLongClick(view: View, item: Any): Boolean =
        VitrinaLongClickListener(this, view, item).onLongClick(view)

    /**
     * The id parameters are optional, so each caller passes only what its item kind has: gid for
     * shelf items, contentId for VOD items, channelId for channels. The action string names the
     * chosen entry, such as "watch" or "add_to_watch_later".
     */
    fun sendPopupClick(
        title: String,
        type: String,
        action: String,
        contentId: String? = null,
        gid: String? = null,
        channelId: Long? = null
    ) {
        analyticService.sendPopupClick(
            screenName = screenName,
            contextInfo = "card_options",
            action = action,
            mediaName = title,
            mediaId = contentId,
            mediaGid = gid,
            mediaType = type,
            channelId = channelId
        )
    }

    /**
     * The listener calls this right after the popup is shown, with the same title, type and id
     * that its click events use.
     */
    fun sendPopupShow(
        title: String,
        type: String,
        contentId: String? = null,
        gid: String? = null,
        channelId: Long? = null
    ) {
        analyticService.sendPopupShow(
            screenName = screenName,
            contextInfo = "card_options",
            mediaName = title,
            mediaId = contentId,
            mediaGid = gid,
            mediaType = type,
            channelId = channelId
        )
    }

    /**
     * The listener registers this in the lambda it gives to the popup builder's with call.
     */
    fun sendPopupClose(
        title: String,
        type: String,
        contentId: String? = null,
        gid: String? = null,
        channelId: Long? = null
    ) {
        analyticService.sendPopupClose(
            contextInfo = "card_options",
            screenName = screenName,
            mediaName = title,
            mediaId = contentId,
            mediaGid = gid,
            mediaType = type,
            channelId = channelId
        )
    }

    /**
     * Only SERIES reports as "serial". Every other shelf item type reports as "movie".
     */
    fun shelfItemTypeToAnalyticsType(type: ShelfItemType): String {
        return when (type) {
            ShelfItemType.SERIES -> "serial"
            else -> "movie"
        }
    }

    /**
     * Uses the same split as shelfItemTypeToAnalyticsType, but decides it from VodItem.isSeries.
     */
    fun vodItemToAnalyticsType(item: VodItem): String {
        return if (item.isSeries()) {
            "serial"
        } else {
            "movie"
        }
    }
}
