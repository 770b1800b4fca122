/*
 * Holds function-object callbacks for DetailsFragment, each keeping the fragment and acting only
 * through its members. BannerStatusCallback starts the banner check when the status is true. It
 * launches CheckBannersCoroutine in the fragment's lifecycle scope, and that coroutine later hands
 * its result to BannersFlowCallback. LoginCallback and ExitCallback drive navigation.
 * CheckBannersCallback turns visibility-tracking events into shelf, card and season-button
 * analytics for the current VOD.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.telvolin.mtstv.common.PopupChainContainerScreen
import ru.telvolin.mtstv.common.posters2.model.SeasonButton
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonType
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.ui.DoubleRowsTrackingInfo
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.elsavo.common_api.entity.CardType

import timber.log.Timber
import ru.telvolin.mtstv.common.utils.getCardIndexInRow
import ru.telvolin.mtstv.common.utils.getShelfIndex

// Opens the banner chain if there are banners to show, otherwise goes on with the content access check.
internal class BannersFlowCallback(private val fragment: DetailsFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(hasBanners: Boolean) {
        if (hasBanners) {
            fragment.router.navigateTo(PopupChainContainerScreen(false))
        } else {
            fragment.checkIfContentAccessible(true)
        }
    }
}

/**
 * The login subscription is set up before navigating to auth, so it is in place while the auth
 * screen is open.
 */
internal class LoginCallback(private val fragment: DetailsFragment) :
    Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.subscribeOnLogin()
        fragment.authChooseViewModel.navigateToAuth(fragment.screenName)
    }
}

/**
 * Ignores its Unit argument and leaves the current screen through the fragment's router.
 */
internal class ExitCallback(private val fragment: DetailsFragment) :
    Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.router.exit()
    }
}

/**
 * Only a true status starts a check; false does nothing. Each check runs in a new
 * CheckBannersCoroutine inside lifecycleScope, so it is cancelled when the fragment's lifecycle is
 * destroyed.
 */
internal class BannerStatusCallback(private val fragment: DetailsFragment) :
    Function1<Boolean?, Unit> {
    override fun invoke(isReady: Boolean?) {
        if (isReady!!) {
            Timber.d("bannerStatus checkBanners")
            fragment.lifecycleScope.launch {
                CheckBannersCoroutine(fragment).checkBanners()
            }
        }
    }
}

/**
 * Reports nothing while vodDetails is null. It handles three tracking types, and any other
 * VisibilityTrackingInfo is ignored.
 */
internal class CheckBannersCallback(private val fragment: DetailsFragment) :
    Function1<VisibilityTrackingInfo, Unit> {
    override fun invoke(trackingInfo: VisibilityTrackingInfo) {
        if (fragment.vodDetails != null) {
            if (trackingInfo is DoubleRowsTrackingInfo) {
                // The shelf position is looked up in rowsAdapter by shelfId and sent as a string.
                val shelfIndex =
                    fragment.rowsAdapter.getShelfIndex(trackingInfo.shelfId)
                fragment.analyticService.onShelfShowed(
                    screenName = fragment.screenName,
                    position = shelfIndex.toString(),
                    name = trackingInfo.shelfName,
                    shelfId = trackingInfo.shelfId,
                    vodType = fragment.vodDetails!!.vodID,
                    vodId = fragment.vodDetails!!.code,
                    vodName = fragment.vodDetails!!.title,
                    contentType = fragment.defineContentType(),
                )
                // After the shelf event, double rows also report season buttons. They are found by
                // scanning the first adapter by index, which is only done when it is an
                // ArrayObjectAdapter.
                val firstAdapter: ObjectAdapter? = trackingInfo.firstAdapter
                if (firstAdapter is ArrayObjectAdapter) {
                    for (i in 0 until firstAdapter.size()) {
                        val item = firstAdapter[i]
                        if (item is SeasonButton) {
                            // Only PURCHASE and VARIANTS buttons are reported; any other type hits
                            // continue and sends nothing. For example, an adapter holding a
                            // PURCHASE button named "Buy", a non-button item and a button of
                            // another type yields one onContentButtonShow("season_purchase",
                            // "Buy").
                            val actionType = when (item.buttonType) {
                                SeasonButtonType.PURCHASE -> "season_purchase"
                                SeasonButtonType.VARIANTS -> "season_option"
                                else -> continue
                            }
                            fragment.onContentButtonShow(
                                buttonId = actionType,
                                buttonText = item.name
                            )
                        }
                    }
                }
            } else if (trackingInfo is ShelfTrackingInfo) {
                // Sends the same shelf event as for double rows, but without the season-button
                // scan.
                val shelfIndex =
                    fragment.rowsAdapter.getShelfIndex(trackingInfo.shelfId)
                fragment.analyticService.onShelfShowed(
                    screenName = fragment.screenName,
                    position = shelfIndex.toString(),
                    name = trackingInfo.shelfName,
                    shelfId = trackingInfo.shelfId,
                    vodType = fragment.vodDetails!!.vodID,
                    vodId = fragment.vodDetails!!.code,
                    vodName = fragment.vodDetails!!.title,
                    contentType = fragment.defineContentType(),
                )
            } else if (trackingInfo is CardTrackingInfo) {
                val shelfIndex =
                    fragment.rowsAdapter.getShelfIndex(trackingInfo.shelfId)
                // The card index is looked up within the row at the shelf index found above, so it
                // depends on that shelf lookup.
                val cardIndex =
                    fragment.rowsAdapter.getCardIndexInRow(
                        shelfIndex,
                        trackingInfo.cardId
                    )
                // Card events always use CardType.STATIC, and the shelf position is sent as a
                // string.
                fragment.analyticService.onCardShowed(
                    screenName = fragment.screenName,
                    cardId = trackingInfo.cardId,
                    cardGlobalId = trackingInfo.cardGlobalId,
                    cardName = trackingInfo.cardName,
                    cardPosition = cardIndex,
                    cardType = CardType.STATIC,
                    shelfPosition = shelfIndex.toString(),
                    shelfName = trackingInfo.shelfName,
                    shelfId = trackingInfo.shelfId,
                    vodType = fragment.vodDetails!!.vodID,
                    vodId = fragment.vodDetails!!.code,
                    vodName = fragment.vodDetails!!.title,
                    contentType = fragment.defineContentType(),
                )
            }
        }
    }
}
