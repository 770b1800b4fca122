/*
 * Runs the launcher screen of a TV app. It builds a horizontal top menu from the page list and
 * swaps each page's fragment into a single container when a menu item is clicked or keeps focus
 * long enough. It also wires the notification, filter, search and settings buttons. View models
 * feed it unread counts, the current profile (which reloads the pages and restyles the settings
 * button), a subscriber-block flag and page-error actions that swap error fragments in and out for
 * the selected page. The pages list and selectedMenuIndex tie menu positions to fragments, so
 * onCreate must assign pages before it builds the adapter and calls setupTopMenu. Subclasses only
 * supply getFragmentBySlug.
 */
package ru.telvolin.mtstv.common.ui

import ru.telvolin.mtstv.common.utils.getShelfIndex
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.bumptech.glide.Glide
import io.reactivex.disposables.CompositeDisposable
import jp.wasabeef.glide.transformations.MaskTransformation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.TopMenuSelectedCallback
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.cards.LauncherMenuItem
import ru.telvolin.mtstv.common.notifications.NotificationsViewModel
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.posters2.BaseBannersFragment
import ru.telvolin.mtstv.common.posters2.TVFragmentVariantMGW
import ru.telvolin.mtstv.common.settings.SettingsViewModel
import ru.telvolin.mtstv.common.views.NavigationButtonView
import ru.telvolin.mtstv.common.view_models.PageErrorViewModel
import ru.telvolin.mtstv.core.view_utils.databinding.ActivityLauncherBinding
import ru.telvolin.mtstv.core.view_utils.databinding.LauncherActivityButtonsVariantABinding
import ru.telvolin.mtstv.core.view_utils.heprers.AvatarDrawableUtil
import ru.telvolin.mtstv.core.view_utils.views.posters2.NavigationButtonsLayout
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher
import ru.telvolin.mtstv.huawei.api.domain.model.PageInfo
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.action.PageExceptionAction
import ru.telvolin.mtstv.huawei.api.workers.InternetCheckWorker
import ru.telvolin.mtstv.provider.ActivityProvider
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import androidx.core.os.bundleOf
import ru.telvolin.mtstv.common.NotificationsListScreen
import ru.telvolin.mtstv.common.SettingsScreen
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import ru.telvolin.mtstv.common.posters2.IncorrectTimezoneFragment
import ru.telvolin.mtstv.common.posters2.TvPageErrorFragment
import ru.telvolin.mtstv.common.search.LocalSearchActivity
import ru.telvolin.mtstv.analytics.builders.appmetrica.SearchTapEventBuilder
import ru.elsavo.huawei_api.domain.usecase.GetAllContentSubjectIdUseCaseImpl
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.utils.nonNull
import ru.telvolin.mtstv.core.view_utils.show
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mgw_domain.usecase.EpgCacheCompactUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.stateObservable
import ru.elsavo.huawei_api.dom.interaction.finblock.CheckSubscriberStatusUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Implements View.OnFocusChangeListener for the top menu items and navigation buttons, and
 * ComponentCallbacks2 so it can react to memory pressure in onTrimMemory.
 */
abstract class BaseLauncherActivity : BaseCiceroneActivity(), View.OnFocusChangeListener, ComponentCallbacks2 {

    private val notificationsVm: NotificationsViewModel by viewModel()
    private val settingsViewModel: SettingsViewModel by viewModel()
    private val getBoxDeviceType: GetDeviceType by inject()
    private val pageErrorViewModel: PageErrorViewModel by viewModel()
    private val popupBannersViewModel: PopupBannersViewModel by viewModel()
    private val baseLauncherViewModel: BaseLauncherViewModel by viewModel()
    internal val analyticService: AnalyticService by inject()
    private val resourcesDelegate: ResourcesDelegate by inject()
    internal val configParameterProvider: ConfigParameterProvider by inject()
    internal val getAllContentSubjectIdUseCase: GetAllContentSubjectIdUseCaseImpl by inject()
    private val heartBeatTypeSwitcher: HeartBeatTypeSwitcher by inject()
    private val pagesInfoUseCase: PagesInfoUseCase by inject()
    internal val epgCacheCompactUseCase: EpgCacheCompactUseCase by inject()
    private val launcherPageDefaultSelector: LauncherPageDefaultSelector by inject()
    private val activityProvider: ActivityProvider by inject()
    val prefs: SharedPreferences by inject()
    private val internetCheckerUseCase: InternetCheckerUseCase by inject()
    private val checkSubscriberStatusUseCase: CheckSubscriberStatusUseCase by inject()
    /**
     * Its exception handler ignores every error, so a failing disk-space analytics call is dropped
     * quietly. The Job lets onStop cancel the coroutines launched here.
     */
    internal val scope = CoroutineScope(CoroutineExceptionHandler { _, _ -> } + Job() + Dispatchers.IO)

    /**
     * Computed once, on first access in onCreate, and then reused by setupTopMenu and openPage for
     * the whole activity.
     */
    protected val defaultPage: PageSlug by lazy {
        launcherPageDefaultSelector.getDefaultPage()
    }

    /**
     * Inflated with no parent; mergeBinding below binds to the same root, so both bindings point
     * at one view tree.
     */
    val binding: ActivityLauncherBinding by lazy { ActivityLauncherBinding.inflate(layoutInflater, null, false) }
    abstract fun getFragmentBySlug(slug: PageSlug): Fragment
    private val mergeBinding by lazy { LauncherActivityButtonsVariantABinding.bind(binding.root) }

    lateinit var topMenu: HorizontalGridView
    var topMenuContainer: View? = null
    private lateinit var topMenuAdapter: TopMenuAdapter
    /**
     * Indexes here match adapter positions in topMenu, which is how clicks, focus and
     * selectedMenuIndex map to a page.
     */
    private lateinit var pages: List<PageInfo>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar so the launcher fills the TV screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(binding.root)
        topMenu = findViewById(R.id.launcher_top_menu)
        topMenuContainer = findViewById(R.id.top_menu_container)

        topMenu.apply {
            setGravity(Gravity.CENTER)
            windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            // pages is assigned here and must be set before the adapter is built from its titles.
            // The games page is offered only to users in the Partystation experiment.
            pages = pagesInfoUseCase(
                (configParameterProvider as ConfigParameterProviderImpl)
                    .getBooleanExperimentValue(ConfigParameterProviderImpl.AUTH_PARTY_STATION)
            )
        }
        topMenuAdapter = TopMenuAdapter(pages.map { it.title })
        topMenuAdapter.apply {
            onFocusChangeListener = this@BaseLauncherActivity
            // getChildAdapterPosition returns -1 for a view that is not bound; getOrNull then
            // gives null and no page opens.
            onClickListener = { item -> pages.getOrNull(topMenu.getChildAdapterPosition(item))?.let { openPage(it.slug) } }
        }
        topMenu.apply {
            adapter = topMenuAdapter
            addItemDecoration(
                ItemOffsetDecoration(
                    applicationContext,
                    R.dimen.launch_menu_item_spacing
                )
            )
            // Highlights the default page's position; if the default slug is not in pages, indexOf
            // yields -1.
            setSelectedPosition(defaultPage.let { pages.map { i -> i.slug }.indexOf(it) })
        }
        // Pages are shown through fragmentContainer rather than the pager.
        binding.launcherPager.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        setupTopMenu()

        findViewById<View>(R.id.notificationsCounter).setOnClickListener {
            router.newChain(NotificationsListScreen())
        }

        val filterEnabled = configParameterProvider.getConfigParameter(
            "glagne_filter",
            "yes"
        )
        // The filters button stays hidden unless the "glagne_filter" parameter reads "yes"; it
        // also reads "yes" when the parameter is missing, because that is the default passed in.
        if (filterEnabled == "yes") {
            findViewById<View>(R.id.filtersButton).apply {
                setOnClickListener { lifecycleScope.launch { handleFilterButtonClick() } }
                show()
            }
        }

        findViewById<View>(R.id.launcher_search_button).setOnClickListener {
            // The search tap is reported before the search activity starts.
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder("search_tap", SearchTapEventBuilder("/search"))
            )
            startActivity(Intent(this, LocalSearchActivity::class.java))
        }
        findViewById<View>(R.id.launcherSettingsButton).setOnClickListener {
            router.newChain(SettingsScreen())
        }

        mergeBinding.navigationButtonsLayout.onFocusListener = this@BaseLauncherActivity

        App.getInstance()

        // nonNull drops null emissions, so the layout only gets real counts.
        notificationsVm.liveCount.nonNull().observe(this) {
            findViewById<NavigationButtonsLayout>(R.id.navigationButtonsLayout).setUnreadMessages(it.count, it.hasUnreadMessages)
        }
        // Each profile change reloads the page titles first. Any state other than User passes
        // null, which shows the plain settings icon.
        settingsViewModel.liveCurrentProfile.observe(this) {
            Timber.v("settingsViewModel.currentProfile activity $it")
            refreshPages()
            setCurrentProfile((it as? SettingsViewModel.ProfileState.User)?.profile)
        }
        baseLauncherViewModel.isSubscriberBlocked.observe(this) { isSubscriberBlocked(it) }
        popupBannersViewModel.bannersObserve(this, null)
        // Collects while the lifecycle is at least CREATED, so actions keep arriving when the
        // activity is stopped. This is why showGetPageError commits with state loss allowed.
        pageErrorViewModel.pageExceptionFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach(::handlePageErrorAction)
            .launchIn(lifecycleScope)

        InternetCheckWorker.restartInternetChecking(applicationContext)
        App.getInstance()

        resourcesDelegate.loadRemoteResources()

        // Uses the remote brand logo when the map holds a Bitmap under that key, and falls back to
        // the bundled drawable otherwise.
        val logoBitmap = (resourcesDelegate as ResourcesDelegateImpl).appBrandConfig.sessionValuesMap["applogo_mono_lite_PNG"] as? Bitmap
        logoBitmap?.let {
            binding.launcherLogo.setImageBitmap(it)
        } ?: binding.launcherLogo.setImageResource(R.drawable.ic_logo_kion_big_v2)

        // The device type is only requested here so that it is cached for later use
        disposables.add(
            getBoxDeviceType.invoke()
                .applyIoToMainSchedulers()
                .subscribe({ }, { })
        )

        // Runs on the IO dispatcher of scope, so the work stays off the main thread.
        scope.launch { sendDiskSpaceUsageAnalytics() }
    }

    /**
     * The first focus on a menu item opens its page at once. Later focus moves are debounced by
     * TIME_DELAY_BEFORE_OPEN_MENU_ITEMS_PAGE: going from A to B to C with 300 ms between moves
     * reposts the runnable each time, so only C opens, 500 ms after the last move. Losing focus
     * cancels the pending open.
     */
    final override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is LauncherMenuItem) {
            if (hasFocus) {
                focusedMenu = v

                if (isFirstMenuFocus) {
                    selectMenuRunnable.run()
                    isFirstMenuFocus = false
                } else {
                    handler.removeCallbacks(selectMenuRunnable)
                    handler.postDelayed(selectMenuRunnable, TIME_DELAY_BEFORE_OPEN_MENU_ITEMS_PAGE)
                }
            } else {
                focusedMenu = null
                handler.removeCallbacks(selectMenuRunnable)
            }
            isMenuHasFocus = hasFocus
        } else {
            if (v is NavigationButtonView) {
                isNavigationButtonHasFocus = hasFocus
            }
            focusedMenu = null
            handler.removeCallbacks(selectMenuRunnable)
        }

        // While focus is on a navigation button and not on the menu, every menu item drops its
        // selected look. The cast expects every topMenu child to be a LauncherMenuItem.
        if (!isMenuHasFocus && isNavigationButtonHasFocus) {
            for (i in 0 until topMenu.childCount) {
                (topMenu.getChildAt(i) as LauncherMenuItem).isSelected = false
            }
        }

        // hasFocus here refers to whichever view changed focus. Gaining focus removes the hover
        // from the favourites row, and losing it restores the hover at position 0, flagged by
        // whether favourites is the first shelf.
        supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let { it as? TopMenuSelectedCallback }?.let {
            (it as BaseBannersFragment).apply {
                if (this is TVFragmentVariantMGW) {
                    if (hasFocus) {
                        cardHover?.removeHover(favoritesTvListRowAdapter)
                    } else {
                        val isFavoritesFirstShelf = rowsAdapter.getShelfIndex("favorite_tv") == 0
                        cardHover?.apply {
                            this.addHover(favoritesTvListRowAdapter, 0, isFavoritesFirstShelf)
                        }
                    }
                }
            }
        }
    }

    /**
     * The TV action returns the router to its root, shows the menu and focuses the child at index
     * 1 if it is a LauncherMenuItem. It returns early, so super never sees that intent; other
     * actions go to super.
     */
    override fun onNewIntent(intent: Intent) {
        intent?.let { i ->
            when (i.action) {
                "ru.telvolin.mtstv.TV_INTENT" -> {
                    router.backTo(null)
                    topMenuContainer?.show()
                    topMenu.requestFocus()
                    topMenu.getChildAt(1)
                        ?.let { if (it is LauncherMenuItem) it else null }
                        ?.requestFocus()
                    return
                }
            }
        }
        super.onNewIntent(intent)
    }

    override fun onResume() {
        // Each resume sets the full-update heartbeat flag and checks for popup banners before
        // super.onResume runs.
        heartBeatTypeSwitcher.isFullUpdateHeartBeat.set(true)
        popupBannersViewModel.checkBannersAndGoToBannersFlow(null)
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Publishes this activity through the provider and its subject for as long as it is
        // started; onStop clears the reference.
        with(activityProvider) {
            this.activity = this@BaseLauncherActivity
            this.activitySubject.onNext(this@BaseLauncherActivity)
        }
    }

    /**
     * Cancels any pending debounced page open so it cannot fire after stop. clear() disposes the
     * current subscriptions but leaves the CompositeDisposable usable for later add calls.
     */
    override fun onStop() {
        focusedMenu = null
        handler.removeCallbacks(selectMenuRunnable)
        activityProvider.activity = null

        disposables.clear()
        scope.cancel()
        super.onStop()
    }

    /**
     * An error is shown only when pageIdName matches the id of the currently selected page; errors
     * for other pages are ignored. It uses commitAllowingStateLoss because the error flow can
     * deliver after state is saved.
     */
    fun showGetPageError(errorView: Fragment, pageIdName: String) {
        val selectedPage = pages.getOrNull(selectedMenuIndex)
        val selectedPageId = selectedPage?.slug?.let {
            BaseLauncherViewModel.mapPageSlugToPageId(it)
        }

        if (selectedPageId == pageIdName) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, errorView)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Restores the selected page's own fragment from getFragmentBySlug, but only if the hide
     * action is for that page.
     */
    fun hideGetPageError(pageIdName: String) {
        val selectedPage = pages.getOrNull(selectedMenuIndex)
        selectedPage?.slug?.let {
                    if (BaseLauncherViewModel.mapPageSlugToPageId(it) != pageIdName) return@let
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, getFragmentBySlug(it))
                        .commitAllowingStateLoss()
                }
    }

    /**
     * The navigator's screens, such as settings and notifications, are placed in the window's
     * content view, on top of the launcher, while pages use fragmentContainer.
     */
    final override fun getFragmentContainerId(): Int = android.R.id.content

    /**
     * Starts true, so a navigation button gaining focus does not clear the menu selection until
     * the menu itself has reported losing focus.
     */
    var isMenuHasFocus: Boolean = true
    var isNavigationButtonHasFocus: Boolean = false
    /**
     * -1 until setupTopMenu stores the default page's index; openPage updates it only when the
     * fragment was actually replaced.
     */
    private var selectedMenuIndex = -1
    private var focusedMenu: LauncherMenuItem? = null
    private val disposables = CompositeDisposable()

    /**
     * Only the first menu focus skips the debounce; onFocusChange then sets this to false for
     * good.
     */
    private var isFirstMenuFocus = true

    /**
     * Main-looper handler, so the runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Opens the focused item's page unless it is already the selected one, which avoids rebuilding
     * the current fragment when focus returns to it.
     */
    private val selectMenuRunnable = Runnable {
        if (focusedMenu != null) {
            val newItemIndex = topMenu.getChildAdapterPosition(focusedMenu!!)
            if (selectedMenuIndex != newItemIndex) {
                openPage(pages[newItemIndex].slug)
            }
        }
    }

    /**
     * The default page is put back here only when another page is selected, since setupTopMenu
     * shows it first. The analytics map is cleared for every page, the default one included.
     */
    private fun openPage(clickedMenuName: PageSlug) {
        // For a slug that is not in pages, this index is -1.
        val clickedIndex = pages.map { it.slug }.indexOf(clickedMenuName)
        // A non-default page always goes through, even if it is already selected. The default page
        // is skipped only while it is selected: with the default at 0 and selectedMenuIndex 0,
        // clicking it does nothing; with selectedMenuIndex 2, it reopens.
        if (clickedMenuName != defaultPage || selectedMenuIndex != clickedIndex) {
            // Each page switch compacts the EPG cache on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                epgCacheCompactUseCase.invoke()
            }

            // Fragments are replaced only when the activity is resumed. Otherwise
            // selectedMenuIndex stays unchanged, so a later focus or click can open the page
            // again.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragmentContainer,
                        getFragmentBySlug(clickedMenuName)
                    ).commit()
                selectedMenuIndex = clickedIndex
            }
        }

        // Runs on every call, even when no page was switched.
        BaseBannersFragment.viewsIdToAnalyticsRupsProperties.clear()
    }

    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Listed levels clear Glide's memory cache; any other level, such as
        // TRIM_MEMORY_UI_HIDDEN, does nothing here.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                // lifecycleScope runs on the main dispatcher, which Glide requires for
                // clearMemory.
                lifecycleScope.launch {
                    Glide.get(this@BaseLauncherActivity).clearMemory()
                }
            }
        }
    }

    /**
     * The pages follow the profile (a guest gets fewer): they are read again and only the titles
     * that changed, appeared or went away are notified.
     */
    private fun refreshPages() {
        // Guards against being called before onCreate has assigned pages.
        if (!::pages.isInitialized) return
        val newPages = pagesInfoUseCase(
            (configParameterProvider as ConfigParameterProviderImpl)
                .getBooleanExperimentValue(ConfigParameterProviderImpl.AUTH_PARTY_STATION)
        )
        pages = newPages
        val newTitles = newPages.map { it.title }
        val oldTitles = topMenuAdapter.menuHeaderNames
        topMenuAdapter.menuHeaderNames = newTitles
        // Example: old titles [A, B, C] and new titles [A, X] notify index 1 as changed, then
        // remove one item at index 2.
        for (index in 0 until minOf(newTitles.size, oldTitles.size)) {
            if (newTitles[index] != oldTitles[index]) topMenuAdapter.notifyItemChanged(index)
        }
        if (oldTitles.size > newTitles.size) {
            topMenuAdapter.notifyItemRangeRemoved(newTitles.size, oldTitles.size - newTitles.size)
        } else if (oldTitles.size < newTitles.size) {
            topMenuAdapter.notifyItemRangeInserted(oldTitles.size, newTitles.size - oldTitles.size)
        }
    }

    private fun setCurrentProfile(profile: ProfileForUI?) {
        // Skips all avatar handling unless the "ecosystem_profile" parameter converts to true; the
        // default is true.
        if (!configParameterProvider.getConfigParameter("ecosystem_profile").toBooleanByOneOrDefault(true)) return

        val layout = findViewById<NavigationButtonsLayout>(R.id.navigationButtonsLayout)
        // A guest profile is handled the same as having no profile.
        val hasProfile = profile != null && !profile.isGuest()
        val avatar = profile?.avatar ?: ""
        val buttonsBinding = layout.binding
        if (hasProfile) {
            AvatarDrawableUtil.getAvatarRequest(layout.context, avatar)
                .transform(MaskTransformation(R.drawable.mask_superellipse_raster))
                .placeholder(R.drawable.select_avatar_stub)
                .into(buttonsBinding.launcherSettingsButton)
            buttonsBinding.launcherSettingsButton.setBackgroundResource(R.drawable.ic_settings_avatar_new)
            buttonsBinding.launcherSettingsButtonDescription.setText(R.string.settings_mine)
        } else {
            // Cancels any pending avatar load, so a late load cannot overwrite the plain settings
            // icon set below.
            Glide.with(this).clear(buttonsBinding.launcherSettingsButton)
            buttonsBinding.launcherSettingsButton.setImageDrawable(null)
            buttonsBinding.launcherSettingsButton.setBackgroundResource(R.drawable.ic_settings_small)
            buttonsBinding.launcherSettingsButtonDescription.setText(R.string.settings_button)
        }
    }

    /**
     * Follows the connection state: a lost connection opens the no-internet screen, a restored one
     * closes it. One delayed check through the check URL runs at once as well.
     */
    fun checkInternetByPixel(openNoInternetScreen: () -> Unit) {
        // The subscription below is added to disposables, so onStop ends it; stream errors are
        // only logged.
        val onState = BaseLauncherActivityInternetPixelCallback(this, openNoInternetScreen, 0)
        disposables.add(
            internetCheckerUseCase.stateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onState(it) }, { Timber.e(it) })
        )
        BaseLauncherActivityInternetPixelCallback(this, openNoInternetScreen, 1).invoke(Unit)
    }

    /** Asks whether the subscriber is financially blocked and shows the block panel if so. */
    fun checkFingate() {
        // Runs the use case on lifecycleScope and passes its result straight to
        // isSubscriberBlocked.
        lifecycleScope.launch { isSubscriberBlocked(checkSubscriberStatusUseCase()) }
    }

    private fun isSubscriberBlocked(isBlocked: Boolean) {
        // A blocked subscriber sees the fin-block view with the payment QR over the launcher.
        if (isBlocked && !isFinishing) {
            binding.finBlockView.visibility = View.VISIBLE
            // The QR bitmap is sized to the QRCode view's current width.
            Glide.with(this).load(
                QrWrapper.generateDefaultCompatibleQrAsBitmap(binding.QRCode.width, 0, "https://payment.example/internet-tv")
            ).into(binding.QRCode)
        } else {
            binding.finBlockView.visibility = View.GONE
        }
    }

    private fun renderNotifications(count: Int) =
        findViewById<View>(R.id.notificationsCounter).apply {
            findViewById<TextView>(R.id.notificationsCounterText).also {
                // Counts from 1 to 99 are zero-padded (7 becomes "07"), larger counts show "99",
                // and zero or negative counts hide the counter.
                if (count in 1..99) {
                    it.text = String.format("%02d", count)
                } else if (count > 99) {
                    it.text = "99"
                }
            }
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }

    /**
     * Shows the default page's fragment first; openPage puts it back after another page.
     */
    private fun setupTopMenu() {
        // Marks the default page as selected, so the debounced runnable does not reopen it when
        // its menu item gets focus.
        selectedMenuIndex = pages.map { it.slug }.indexOf(defaultPage)
        // The first transaction is launched on lifecycleScope, so it runs while the activity is
        // alive.
        lifecycleScope.launch {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, getFragmentBySlug(defaultPage))
                .commit()
        }
    }

    /**
     * Error actions for a page and for other pages show the generic error fragment, which gets the
     * page id as an argument. Time-zone errors show the time-zone fragment. Every hide action
     * restores the page itself, and any other action is ignored.
     */
    private fun handlePageErrorAction(pageExceptionAction: PageExceptionAction) =
        when (pageExceptionAction) {
            is PageExceptionAction.PageError -> showPageError(pageExceptionAction.pageName)
            is PageExceptionAction.ShowOther -> showPageError(pageExceptionAction.pageId)
            is PageExceptionAction.ShowTimeZone ->
                showGetPageError(IncorrectTimezoneFragment(), pageExceptionAction.pageId)
            is PageExceptionAction.PageNoError -> hideGetPageError(pageExceptionAction.pageName)
            is PageExceptionAction.HideOther -> hideGetPageError(pageExceptionAction.pageId)
            is PageExceptionAction.HideTimeZone -> hideGetPageError(pageExceptionAction.pageId)
            else -> Unit
        }

    private fun showPageError(pageId: String) {
        showGetPageError(TvPageErrorFragment().apply { arguments = bundleOf("page_id" to pageId) }, pageId)
    }

    companion object {
        /**
         * Focus must rest on a menu item this many milliseconds before its page opens.
         */
        const val TIME_DELAY_BEFORE_OPEN_MENU_ITEMS_PAGE = 500L
    }
}
