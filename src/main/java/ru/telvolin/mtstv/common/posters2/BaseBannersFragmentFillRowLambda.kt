/*
 * Builds, on demand, the rows, presenters, adapters and injection parameters that
 * BaseBannersFragment uses, choosing what to create by the classId given at construction. Each
 * instance is a zero-argument function whose invoke reads the fragment's properties at call time.
 * The fragment must therefore already be in the state each branch needs: attached for getString
 * and requireActivity, and holding a view for viewLifecycleOwner. The shelf branches tag their
 * rows with a TypedListRowType that BaseBannersFragmentInitPresenterSelector1 later uses to pick a
 * row presenter. Branch 5 creates further instances of this class, with ids 2 to 4, to serve as
 * banner player callbacks.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.plus

import okhttp3.internal.toLongOrDefault

import org.koin.core.parameter.parametersOf

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.adapters.AddArrayLoadingObjectAdapter
import ru.telvolin.mtstv.common.adapters.AddArrayObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayLoadingObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.banners.CyclicalAdapter
import ru.telvolin.mtstv.common.cards.presenters.BannersRowPresenter
import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.posters2.presenter.BannerPresenter
import ru.telvolin.mtstv.common.posters2.presenter.FillRow
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter.FooterInfo
import ru.telvolin.mtstv.common.posters2.presenter.MoreCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/**
 * Nothing is cached here: every invoke runs the chosen branch again, so callers that need one
 * shared result must keep it themselves.
 */
internal class BaseBannersFragmentFillRowLambda(private val fragment: BaseBannersFragment, private val classId: Int) :
    Function0<Any?> {
    override operator fun invoke(): Any? {
        // Any classId not matched below, including negatives and values above 16, falls to the
        // else branch and builds the viewing-history row adapter.
        return when (classId) {
            0 -> {
                // The presenter selector routes FillRow items to fragment.footerPresenter, not to
                // the presenter carried inside this FillRow.
                FillRow(
                    presenter = FooterPresenter(fragment, paddingLeftId = R.dimen.row_new_padding_left_main),
                    info = FooterInfo(false, true, false)
                )
            }
            1 -> {
                // The autoscroll interval comes from the "autoscroll_time" config string, and
                // toLongOrDefault yields 7000 when that string is not a valid long. For example,
                // "5000" gives 5000L, while "abc" gives 7000L. The cast to
                // ConfigParameterProviderImpl throws ClassCastException if the provider is any
                // other implementation.
                BannersRowPresenter(
                    cornerRadiusPx = fragment.resources.getDimensionPixelOffset(R.dimen.vod_card_corner_radius_top),
                    autoscrollTimeMs = (fragment.originalsConfig.configParameterProvider as ConfigParameterProviderImpl)
                        .getConfigParameter("autoscroll_time")
                        .toLongOrDefault(7000L)
                )
                    .apply { hasFixedSize = true }
            }
            // Banner callbacks: they only resolve the banners view model
            2 -> {
                fragment.bannersViewModel
                Unit
            }
            3 -> {
                fragment.bannersViewModel
                Unit
            }
            4 -> {
                fragment.bannersViewModel
                Unit
            }
            5 -> {
                // Each BannerPresenter callback is a fresh instance of this class with id 2, 3 or
                // 4. The cast to () -> Unit holds because the class is a Function0, and those
                // branches return Unit.
                CyclicalAdapter(
                    itemPresenter = BannerPresenter(
                        visibilityTracker = fragment.visibilityTracker,
                        imageLoadTrackerProvider = fragment.bannerImageLoadTrackerProvider,
                        drawLoadTrackerProvider = fragment.drawBannerTrackerProvider,
                        trailerPlayer = fragment.trailerPlayer,
                        onReadyToPlay = BaseBannersFragmentFillRowLambda(fragment, 2) as () -> Unit,
                        onMuteStateChange = BaseBannersFragmentFillRowLambda(fragment, 3) as () -> Unit,
                        onSystemVolumeIsZero = BaseBannersFragmentFillRowLambda(fragment, 4) as () -> Unit
                    )
                ).apply {
                    // Seeds the carousel before real banners arrive. The range 0..5 is inclusive,
                    // so six LoadingItem(BANNER) entries are set, diffed with
                    // BaseBannersFragment.DIFF_CALLBACK.
                    setItems(
                        (0..5).map { LoadingItem(LoadingType.BANNER) },
                        BaseBannersFragment.DIFF_CALLBACK
                    )
                }

            }

            6 -> {
                // The row wraps whatever adapter the fragment holds at call time, and the
                // presenter selector maps any BannersRow to fragment.bannerRowPresenter.
                val bannersAdapter = fragment.bannersAdapter
                BaseBannersFragment.BannersRow(bannersAdapter)
            }
            7 -> {
                // Book shelf adapter wrapped for the BOOK loading type, with loadItems set to 6 as
                // in the other loading branches.
                RangedArrayLoadingObjectAdapter(
                    adapter = BaseBannersFragmentBookRowAdapter2(
                        fragment
                    ), type = LoadingType.BOOK, loadItems = 6
                )
            }
            8 -> {

                // The favourite-channel card presenter gets its parental-control use case and
                // visibility tracker after construction, before it is handed to the row adapter.
                val parentControlUseCase = fragment.parentControlUseCase
                val presenter = ChannelWithFavoritesCardPresenter(
                    drawLoadTrackerProvider = fragment.drawLoadTrackerProvider,
                    imageLoadTrackerProvider = fragment.imageLoadTrackerProvider
                ).apply {
                    parentUseCase = parentControlUseCase
                    visibilityTracker = fragment.visibilityTracker
                }
                AddArrayLoadingObjectAdapter(
                    adapter = AddArrayObjectAdapter.initRowPresenterSelector(
                        responseClazz = FavoriteTvModel::class.java,
                        cardPresenter = presenter,
                        moreCardPresenter = MoreCardPresenter(),
                        null
                    ), type = LoadingType.FAVOURITES_TV, loadItems = 6
                )
            }
            9 -> {

                // Row id 1 with type CHANEL, which the presenter selector maps to
                // channelRowPresenter.
                ShelfHeaderItem(
                    id = "favorite_tv",
                    name = fragment.getString(R.string.header_favorites_tv)
                ).let {
                    TypedListRow(
                        id = 1,
                        header = it,
                        adapter = fragment.favoritesTvListRowAdapter,
                        rowType = TypedListRowType.CHANEL,
                    )
                }
            }
            10 -> {
                // Row id 5 with type VOD. The selector maps it to vodRowPresenter, which it shares
                // with the bookmarks row built in branch 16.
                ShelfHeaderItem(
                    id = "favorite_vod",
                    name = fragment.getString(R.string.header_favorites_vod)
                ).let {
                    TypedListRow(
                        id = 5,
                        header = it,
                        adapter = fragment.favouritesVodListRowAdapter,
                        rowType = TypedListRowType.VOD,
                    )
                }
            }
            11 -> {
                // Adding exceptionHandler to lifecycleScope means coroutines launched by the
                // delegate are cancelled with the fragment lifecycle. Their uncaught exceptions go
                // to that handler.
                VitrinaLongClickDelegate(
                    context = fragment.requireContext(),
                    isGuestViewModel = fragment.isGuestViewModel,
                    favouritesVodViewModel = fragment.favouritesVodViewModel,
                    channelListViewModel = fragment.channelListViewModel,
                    deleteBookmarkUseCase = fragment.deleteBookmarkUseCase,
                    huaweiBookmarkUseCase = fragment.huaweiBookmarkUseCase,
                    playActivityProvider = fragment.playActivityProvider,
                    coroutineScope = fragment.lifecycleScope + fragment.exceptionHandler,
                    configParameterProvider = fragment.configParameterProvider,
                    analyticService = fragment.analyticService,
                    analyticScreenLabel = fragment.screenName,
                    detailsScreenStarter = fragment.detailsScreenStarter,
                    router = fragment.router
                )

            }
            12 -> {

                // Row id 4 with type PLAYBILL, which the selector maps to playbillRowPresenter.
                ShelfHeaderItem(
                    id = "now_on_tv",
                    name = fragment.getString(R.string.header_now_at_tv)
                ).let {
                    TypedListRow(
                        id = 4,
                        header = it,
                        adapter = fragment.nowAtTvListRowAdapter,
                        rowType = TypedListRowType.PLAYBILL
                    )
                }
            }
            13 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                fragment.requireActivity()
            }
            14 -> {
                // Koin parameters are read by position, so the order here must match the
                // definition that consumes them.
                parametersOf(fragment.pageType)
            }
            15 -> {

                // viewLifecycleOwner throws if the fragment has no view yet, so this branch may
                // only run between view creation and destruction. lazyOf wraps the fragment in an
                // already-initialized Lazy.
                parametersOf(
                    fragment.pageType,
                    fragment.viewLifecycleOwner,
                    lazyOf(fragment),
                    fragment.visibilityTracker,
                )
            }
            16 -> {

                // Row id 3 with type VOD, so it shares vodRowPresenter with the favourite-VOD row.
                ShelfHeaderItem(
                    id = "continue_viewing",
                    name = fragment.getString(R.string.header_vod_bookmarks)
                ).let {
                    TypedListRow(
                        id = 3,
                        header = it,
                        adapter = fragment.vodBookmarksListRowAdapter,
                        rowType = TypedListRowType.VOD
                    )
                }
            }
            else -> {
                val parentControlUseCase = fragment.parentControlUseCase
                // History cards: VodCardType.HISTORY is set on the presenter, and the row adapter
                // is built for VodItem entries with the VOD loading type.
                val presenter = VodCardPresenter(1).apply {
                    parentUseCase = parentControlUseCase
                    visibilityTracker = fragment.visibilityTracker
                    vodCardType = VodCardType.HISTORY
                }
                RangedArrayLoadingObjectAdapter(
                    adapter = RangedArrayObjectAdapter.initRowUniversalPresenter(
                        VodItem::class.java,
                        presenter
                    ), type = LoadingType.VOD, loadItems = 6
                )
            }
        }
    }
}
