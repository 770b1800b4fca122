package ru.telvolin.mtstv.common.posters2.category_details

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.ViewHolderTask
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.posters2.VitrinaLongClickDelegate
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.Router

/** Reports errors that are caught and not shown to the user. */
internal object CrashlyticsWrapper {
    fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}

/** The rows grid (the categories menu and the channel rows under it) has the focus. */
internal fun tvSectionsMenuIsActiveCriterion(fragment: RowsSupportFragment): Boolean =
    fragment.verticalGridView?.hasFocus() == true

/** The grid is at its top: the categories menu or the first channel row under it is selected. */
internal fun tvSectionsMenuIsClosedCriterion(fragment: RowsSupportFragment): Boolean =
    fragment.selectedPosition <= 1

/** Scrolls [grid] smoothly to row [position], then runs [onScrolled]. */
internal fun performLinearScroll(grid: VerticalGridView, position: Int, onScrolled: () -> Unit) {
    grid.setSelectedPositionSmooth(position, object : ViewHolderTask {
        override fun run(viewHolder: RecyclerView.ViewHolder?) {
            onScrolled()
        }
    })
}

/** Gives the focus to the rows grid. */
internal fun focusOnRows(fragment: RowsSupportFragment) {
    fragment.verticalGridView?.requestFocus()
}

/**
 * Runs the playback start that fits the box: [forLb] where the app is the box's launcher (IPTV,
 * DVB-C/S, TV sets), [forSb] on a stand-alone box (OTT, or a box not known). Both get [activity]
 * and this provider.
 */
internal fun PlayActivityProvider.forceUpdate(
    activity: FragmentActivity,
    deviceType: BoxDeviceType,
    forLb: (FragmentActivity, PlayActivityProvider) -> Unit,
    forSb: (FragmentActivity, PlayActivityProvider) -> Unit,
) = when (deviceType) {
    BoxDeviceType.OTT, BoxDeviceType.UNKNOWN -> forSb(activity, this)
    else -> forLb(activity, this)
}

/** Plays [channel] live in the TV player. */
internal fun playTvForLbOrSb(channel: ChannelForPlaying, activity: FragmentActivity) {
    activity.startActivity(activity.get<PlayActivityProvider>().getStartIntent(activity, channel))
}

/** Shows the long-click options of the channel card [item] (play, favourites, ...) at [view]. */
internal fun openChannelDetails(item: FavoriteTvModel, view: View, fragment: RowsSupportFragment) {
    val analyticService = fragment.get<AnalyticService>()
    VitrinaLongClickDelegate(
        context = fragment.requireContext(),
        isGuestViewModel = fragment.viewModel<IsGuestViewModel>().value,
        favoritesVm = fragment.viewModel<FavoritesViewModel>().value,
        channelListViewModel = fragment.viewModel<ChannelListViewModel>().value,
        deleteBookmarkUseCase = fragment.get<DeleteBookmarkUseCase>(),
        huaweiBookmarkUseCase = fragment.get<HuaweiBookmarkUseCase>(),
        playActivityProvider = fragment.get(),
        coroutineScope = fragment.viewLifecycleOwner.lifecycleScope,
        configParameterProvider = fragment.get(),
        analyticService = analyticService,
        screenName = analyticService.getTvCategoryScreenName(fragment.arguments?.getString("category_type").orEmpty()),
        detailsScreenStarter = fragment.get<DetailsScreenStarter>(),
        router = fragment.get<Router>(),
    ).onLongClick(view, item.channel)
}
