/*
 * Runs the main launcher screen. On creation it refreshes authorization if needed, handles
 * remote-button deep links, starts the heartbeat, maintenance and EPG subscriptions, and reloads
 * the channel rows after each successful heartbeat. On resume it can check connectivity and
 * replays a cached deep link. A back press goes to fragments first, then scrolls the page up, then
 * shows an exit screen; confirming the exit dialog stops the channel subscription and ends the
 * process. getFragmentBySlug builds each top-menu page and links it to MainMenuSlideControl, so
 * the top menu shows or hides as the page's first row gains or loses selection.
 */
package ru.telvolin.mtstv.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicVitrinaFragment
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation.SelectionListeningRowSupportFragment
import ru.telvolin.feature_navigation_api.TopMenuScrollUpItem
import ru.telvolin.mtstv.channelrow.ChannelRowApi
import ru.telvolin.mtstv.channelrow.ChannelRowImpl
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.partystation.PartystationMainFragment
import ru.telvolin.mtstv.common.posters2.MainFragment
import ru.telvolin.mtstv.common.posters2.SeriesListFragment
import ru.telvolin.mtstv.common.posters2.TVFragment
import ru.telvolin.mtstv.common.posters2.TVFragmentVariantMGW
import ru.telvolin.mtstv.common.posters2.VodListFragment
import ru.telvolin.mtstv.common.splash.HeartBeatViewModel
import ru.telvolin.mtstv.common.ui.BaseLauncherActivity
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.view_models.HuaweiErrorNavigatorViewModel
import ru.telvolin.mtstv.core.perf_metrics.api.MainTabSelected
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.perf_metrics.api.TvTabSelected
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import ru.telvolin.mtstv.freeFocus
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.telvolin.mtstv.lockFocus
import ru.telvolin.mtstv.ui.deeplinks.DeepLinkController
import ru.telvolin.mtstv.ui.no_internet.NoInternetConnectionFragment
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.elsavo.huawei_api.mgw.data.MgwLinkMapperImpl
import timber.log.Timber
import kotlin.system.exitProcess

class LauncherActivity :
    BaseLauncherActivity(),
    StyledDialogFragment.StyledDialogFragmentListener {

    override fun getScreenName(): String = "/main"

    /**
     * Resolved lazily on first use, in onStart, and registered with EventBus only between onStart
     * and onStop.
     */
    private val huaweiErrorNavigatorVm: HuaweiErrorNavigatorViewModel by lazy { getViewModel() }
    private val api: HuaweiApi by inject()
    private val disposable = CompositeDisposable()
    private val epgFacade: EpgFacade by inject()

    /**
     * Set in onCreate when the default page is PARTYSTATION. It is passed once as the "focused"
     * argument to the next Partystation page and then reset, so later Partystation pages are built
     * unfocused.
     */
    private var selectPartystationButton = false

    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()
    /**
     * Kept apart from disposable because this one lives until onDestroy, while disposable is
     * disposed in onStop.
     */
    private val maintenanceDisposable = CompositeDisposable()
    private val parentControlViewModel: ParentControlViewModel by viewModel()
    /**
     * Created lazily on the first page build; one instance is shared by every page that reports
     * top-row selection.
     */
    private val mainMenuSlideControl by lazy { MainMenuSlideControl(this@LauncherActivity) }
    private val mHeartBeatViewModel: HeartBeatViewModel by viewModel()
    private val channelRowApi: ChannelRowApi by inject()
    private val deepLinkController: DeepLinkController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A refresh starts only when the user is neither authorized nor pending. It runs on IO
        // schedulers, and its errors are only logged.
        if (!(api as HuaweiApiImpl).authUseCase.isAuthorizedOrPending()) {
            disposable.add(
                Completable.fromCallable { api.startRefresh() }
                    .applyIoToIoSchedulers()
                    .subscribe({}, { Timber.e(it) }),
            )
        }
        // Covers the launch intent; intents that arrive later go through onNewIntent.
        deepLinkController.handleRemoteButtonDeeplink(this, intent)

        mHeartBeatViewModel.subscribeToHeartBeat()

        // The observer is bound to this activity's lifecycle. Each successful heartbeat reloads
        // the channel-row items and then the watch-next items in one coroutine. Any exception goes
        // to exceptionHandler, which is a property already initialized when onCreate runs.
        mHeartBeatViewModel.heartBeatSuccessLiveData.observe(this) { isSuccess ->
            if (isSuccess) {
                lifecycleScope.launch(exceptionHandler) {
                    with(channelRowApi as ChannelRowImpl) {
                        loadAndSetChannelRowItems()
                        loadAndSetWatchNextItems()
                    }
                }
            }
        }

        // Clearing first leaves only one maintenance subscription active.
        maintenanceDisposable.clear()
        maintenanceDisposable.addAll(
            (api as HuaweiApiImpl).maintenanceUseCase.invoke().applyIoToMainSchedulers().subscribe(
                { status ->
                    if (status.isMaintenance) {
                        // Statuses arrive on the main thread, so navigation to the maintenance
                        // screen happens there; errors are only logged at debug level.
                        router.navigateTo(MaintenanceScreen(status.maintenanceMessage))
                    }
                },
                { throwable ->
                    Timber.d("Maintenance: $throwable")
                },
            ),
        )

        parentControlViewModel.subscribeForProfileSelectionHomeCallback()
        val ePGIface = epgFacade as PlatformEpgFacade
        Timber.i("onResume")
        // EPG channel and category subscriptions start once for each creation of the activity.
        ePGIface.subscribeToChannels()
        ePGIface.subscribeToUpdateChannelCategories()

        selectPartystationButton = defaultPage == PageSlug.PARTYSTATION
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deepLinkController.handleRemoteButtonDeeplink(this, intent)
        // Copies the new URI into the activity's own intent so later reads of this.intent see it.
        // Null data keeps the previous URI.
        intent?.data?.let { intentData ->
            this.intent.data = intentData
        }
    }

    /**
     * Only a positive answer acts. It clears the channel-list subscriptions, removes the task and
     * then calls exitProcess(0), so nothing after that call runs.
     */
    override fun onDialogButtonClick(buttonId: Int, isPositive: Boolean) {
        if (isPositive) {
            val ePGIface = epgFacade as PlatformEpgFacade
            Timber.i("onPause")
            ePGIface.channelListDisposable.clear()
            finishAndRemoveTask()
            exitProcess(0)
        }
    }

    override fun onBackPressed() {
        // processExitDialog is passed as the fallback action to handleFragmentConsumingBackPress.
        handleFragmentConsumingBackPress {
            processExitDialog()
        }
    }

    override fun onResume() {
        super.onResume()

        // The remote flag is read as text. Only "true" or "false" parse with
        // toBooleanStrictOrNull, and any other text gives false.
        val isShowNoInternetScreen =
            (configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("show_no_internet_screen")
                .toBooleanStrictOrNull() ?: false

        if (isShowNoInternetScreen) {
            // The lambda is handed to checkInternetByPixel, so the screen is replaced only if that
            // check invokes it. It does nothing while the no-internet fragment is already visible,
            // which avoids stacking copies.
            val openNoInternetScreen = {
                val fragment = supportFragmentManager.findFragmentByTag(NO_INTERNET_SCREEN_TAG)
                if (fragment?.isVisible != true) {
                    val nextScreen = NoInternetConnectionFragment()
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            nextScreen,
                            NO_INTERNET_SCREEN_TAG,
                        )
                        // Back-stacked so that a back press returns to the previous content.
                        addToBackStack(null)
                    }
                }
            }
            checkInternetByPixel(openNoInternetScreen)
        }

        // Handle the deeplink saved for later processing, if any
        val pendingData = deepLinkController.pendingDeeplinkCache.intent?.data
        if (pendingData != null) {
            val isGuest = deepLinkController.profileRepo.isGuest
            // Only the "mtstvapp" scheme is processed; a cached link with any other scheme stays
            // in the cache.
            if (pendingData.scheme == "mtstvapp") {
                val authority = pendingData.authority
                val firstPathSegment = pendingData.pathSegments?.firstOrNull()
                val deepLinkHandler = deepLinkController.deepLinkHandler
                if (authority == "details" && firstPathSegment == "open") {
                    pendingData.getQueryParameter("json")?.let { analyticsJson ->
                        (deepLinkController.channelRowApi as ChannelRowImpl).reportChannelRowDeeplinkHandled(analyticsJson)
                    }
                    pendingData.getQueryParameter("link")?.let { linkJson ->
                        (deepLinkController.mgwLinkMapper as MgwLinkMapperImpl).mgwLinkFromJsonString(linkJson)?.let {
                            deepLinkHandler.handleMgwLink(it)
                        }
                    }
                } else {
                    // Other mtstvapp links need the "kion.ru" authority and a path. The early
                    // returns here and for guests on paths that need authorization skip the clear
                    // below, so the link stays cached and is tried again on the next resume.
                    val encodedPath = pendingData.encodedPath
                    if (authority != "kion.ru" || encodedPath == null) {
                        return
                    }
                    if (DeepLinkHandler.checkIsAuthorizationNeeded(encodedPath) && isGuest) {
                        return
                    }
                    // Only the exact value "true" enables closing the app on back press.
                    val closeAppOnBackPress = pendingData.getQueryParameter("close_app_on_back_press") == "true"
                    val promocode = pendingData.getQueryParameter("promocode")
                    deepLinkHandler.handle(encodedPath, promocode, closeAppOnBackPress)
                }
                // Reached only after one of the handled branches, so the cache empties only once a
                // link was dispatched.
                deepLinkController.pendingDeeplinkCache.clear()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(huaweiErrorNavigatorVm)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(huaweiErrorNavigatorVm)
        // Disposing here cancels an auth refresh from onCreate that is still running.
        disposable.dispose()
        super.onStop()
    }

    override fun onDestroy() {
        maintenanceDisposable.clear()
        super.onDestroy()
    }

    private fun processExitDialog() {
        // Once the exit screen exists, a further back press falls through to the default handling.
        if (supportFragmentManager.findFragmentByTag(ExitFragmentScreen::class.java.canonicalName) != null) {
            super.onBackPressed()
        } else {
            // Scroll the current page up to the top menu instead of showing the exit screen
            if (backButtonBehaviorProvider.scrollUp && topMenuContainer?.hasFocus() != true) {
                val contentFragment = supportFragmentManager.findFragmentById(android.R.id.content)
                if (contentFragment?.isVisible != true) {
                    val containerFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                    if (containerFragment != null && containerFragment.isVisible && containerFragment is TopMenuScrollUpItem) {
                        topMenuContainer?.requestFocus()
                        (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? TopMenuScrollUpItem)?.scrollUp()
                        return
                    }
                }
            }

            // The exit screen is never added on top of a visible no-internet screen.
            val noInternetFragment = supportFragmentManager.findFragmentByTag(NO_INTERNET_SCREEN_TAG)
            if (noInternetFragment?.isVisible != true) {
                router.addFragmentIfNotExists(ExitFragmentScreen())
            }
        }
    }

    override fun freeFragmentFocus() {
        // The top menu's focus is released before the base class frees the fragment's focus.
        topMenuContainer?.freeFocus()
        super.freeFragmentFocus()
    }

    override fun lockFocusOnFragment(fragment: BaseFragment) {
        // The top menu is locked before focus is locked on the given fragment.
        topMenuContainer?.lockFocus()
        super.lockFocusOnFragment(fragment)
    }

    /**
     * Each page gets the shared menu listener, and MAIN and TV also send a performance point when
     * built. An unknown slug is logged and falls back to the series list.
     */
    override fun getFragmentBySlug(slug: PageSlug): Fragment = when (slug) {
        PageSlug.MAIN -> {
            trySendPoint(MainTabSelected())
            MainFragment().apply {
                topRowSelectionListener = mainMenuSlideControl
            }
        }

        // The remote config picks the TV page variant; both variants send the same TvTabSelected
        // point.
        PageSlug.TV -> if ((configParameterProvider as ConfigParameterProviderImpl).isTvPageFromMGW()) {
            trySendPoint(TvTabSelected())
            TVFragmentVariantMGW().apply {
                topRowSelectionListener = mainMenuSlideControl
            }
        } else {
            trySendPoint(TvTabSelected())
            TVFragment().apply {
                topRowSelectionListener = mainMenuSlideControl
            }
        }

        PageSlug.MOVIES -> VodListFragment().apply {
            topRowSelectionListener = mainMenuSlideControl
        }

        PageSlug.SERIES -> SeriesListFragment().apply {
            topRowSelectionListener = mainMenuSlideControl
        }

        PageSlug.MUSIC -> MusicVitrinaFragment().apply {
            // The music page takes a lambda that forwards only selection of the top row, so
            // leaving that row does not hide the menu here.
            topRowSelectionListener = { mainMenuSlideControl.onTopRowSelected() }
        }

        PageSlug.PARTYSTATION -> {
            PartystationMainFragment()
                .apply {
                    // Records the value of selectPartystationButton at build time, before the
                    // reset below.
                    arguments = bundleOf(
                        "focused" to selectPartystationButton,
                    )
                    // The root background switches to the Partystation drawable when this
                    // fragment's lifecycle is created and back to the minimal background when it
                    // is destroyed.
                    lifecycle.addObserver(
                        object : DefaultLifecycleObserver {
                            override fun onCreate(owner: LifecycleOwner) {
                                this@LauncherActivity.binding.rootView.setBackgroundResource(R.drawable.partystation_main_bg)
                            }

                            override fun onDestroy(owner: LifecycleOwner) {
                                this@LauncherActivity.binding.rootView.setBackgroundResource(R.drawable.main_background_minimal)
                            }
                        },
                    )
                }.also {
                    selectPartystationButton = false
                }
        }

        else -> {
            Timber.e("Unsupported page $slug")
            SeriesListFragment().apply {
                topRowSelectionListener = mainMenuSlideControl
            }
        }
    }

    /**
     * Logs coroutine failures under a fixed tag, so a failed channel-row load is recorded without
     * crashing the activity.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.tag("[LauncherActivity]").e(throwable)
    }

    /** Shows the top menu while the page's first row is selected and hides it below. */
    private class MainMenuSlideControl(
        private val activity: LauncherActivity,
    ) : SelectionListeningRowSupportFragment.TopRowSelectionListener {
        override fun onTopRowSelected() {
            activity.topMenuContainer?.show()
        }

        override fun onTopRowUnselected() {
            activity.topMenuContainer?.hide()
        }
    }

    companion object {
        /**
         * The same tag is used both to add the no-internet fragment and to find it in onResume and
         * processExitDialog.
         */
        private const val NO_INTERNET_SCREEN_TAG = "NoInternetScreen"
    }
}
