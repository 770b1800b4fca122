package ru.telvolin.feature_navigation

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.feature_navigation.controller.InternetCheckerController
import ru.telvolin.feature_navigation_api.AppendNavigator
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.FocusParams
import ru.telvolin.feature_navigation_api.FragmentBackPressCallback
import ru.telvolin.mtstv.core.view_utils.ext.ToastModel
import ru.telvolin.mtstv.core.view_utils.ext.ToastQueueTvToast
import ru.telvolin.mtstv.core.view_utils.heprers.RecyclerHelper
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.terrakok.cicerone.NavigatorHolder

/**
 * Base of the app's activities: routes the shared AppendRouter's commands into this activity's
 * fragment container while it is resumed, hands back presses to the top fragment first, tracks
 * the screensaver and shows the internet state toasts.
 */
abstract class BaseCiceroneActivity : FragmentActivity, KoinComponent {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    val router: AppendRouter by inject()
    private val navigatorHolder: NavigatorHolder by inject()
    private val screensaverManager: ScreensaverManager by inject()
    private val screenNameProvider: ScreenNameProvider by inject()
    private val internetCheckerUseCase: InternetCheckerUseCase by inject()

    /**
     * Created on first use, so the container id is read after the subclass is constructed.
     */
    val navigator: AppendNavigator by lazy(LazyThreadSafetyMode.NONE) {
        AppendNavigator(this, getFragmentContainerId())
    }

    /**
     * The first state after start waits this long before it counts, so a short drop while the
     * screen opens shows no toast.
     */
    open val internetDebounceTimeoutOnStart: Long = INTERNET_DEBOUNCE_TIMEOUT_ON_START

    open val internetDebounceTimeout: Long = INTERNET_DEBOUNCE_TIMEOUT

    val internetController: InternetCheckerController by lazy(LazyThreadSafetyMode.NONE) {
        InternetCheckerController(this, internetCheckerUseCase, internetDebounceTimeoutOnStart, internetDebounceTimeout)
    }

    /**
     * Shared by the rows of all fragments of this activity.
     */
    val activityRecyclerHelperDelegate: Lazy<RecyclerHelper> = lazy(LazyThreadSafetyMode.NONE) { RecyclerHelper() }

    /**
     * Asked in order on every key down; the first one returning true consumes the key.
     */
    val keyListeners: MutableList<(Int, KeyEvent) -> Boolean> = mutableListOf()

    private val toastQueue by lazy(LazyThreadSafetyMode.NONE) {
        ToastQueueTvToast(findViewById<View>(android.R.id.content))
    }

    /**
     * Focus settings of the fragment views blocked by lockFocusOnFragment, restored by
     * freeFragmentFocus.
     */
    private val lockedViews = mutableMapOf<View, FocusParams>()

    abstract fun getFragmentContainerId(): Int

    /**
     * Null for an activity whose fragments name the screen themselves (the launcher's tabs).
     */
    open fun getScreenName(): String? = null

    open fun isNeedRunScreensaver(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        internetController.observeInternetNotificationStateFlow()
        internetController.observeInternetCheck(internetCheckerUseCase.getStateObservable().asFlow())
        internetController.internetCheck()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
        getScreenName()?.let { screenName ->
            screenNameProvider.screenName = screenName
            screenNameProvider.screenNameSubject.onNext(screenName)
        }
        if (isNeedRunScreensaver()) screensaverManager.startTracking(true) else screensaverManager.stopTracking()
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        if (isNeedRunScreensaver()) screensaverManager.pauseTracking()
        super.onPause()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isNeedRunScreensaver()) screensaverManager.onUserEvent()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A copy, so a listener may remove itself while handling the key.
        if (keyListeners.toList().any { it(keyCode, event) }) return true
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleFragmentConsumingBackPress { baseBackPress() }
    }

    /**
     * Runs [block] unless the top fragment of the container takes the back press itself.
     */
    fun handleFragmentConsumingBackPress(block: () -> Unit) {
        val fragment = supportFragmentManager.findFragmentById(getFragmentContainerId())
        if (fragment is FragmentBackPressCallback && fragment.shouldConsumeBackPress()) {
            fragment.onBackPressed()
        } else {
            block()
        }
    }

    /**
     * Back press that no fragment took: closes the current screen, or the activity on an empty
     * back stack.
     */
    open fun baseBackPress() {
        router.exit()
    }

    /**
     * The platform back handling, skipping the fragment and router handling of this class.
     */
    @Suppress("DEPRECATION")
    fun nativeBackPressed() {
        super.onBackPressed()
    }

    /**
     * Lets the windows below show through; called before setContentView.
     */
    fun makeActivityTransparent() {
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Blocks focus in the views of every other fragment, so D-pad moves stay inside [fragment].
     */
    open fun lockFocusOnFragment(fragment: BaseFragment) {
        supportFragmentManager.fragments.forEach { other ->
            val view = other.view as? ViewGroup ?: return@forEach
            if (other === fragment || lockedViews.containsKey(view)) return@forEach
            lockedViews[view] = FocusParams(view.descendantFocusability, view.isFocusable, view.isFocusableInTouchMode)
            view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            view.isFocusable = false
            view.isFocusableInTouchMode = false
        }
    }

    /**
     * Gives back the focus settings taken by lockFocusOnFragment.
     */
    open fun freeFragmentFocus() {
        lockedViews.forEach { (view, params) ->
            params.focusability?.let { (view as ViewGroup).descendantFocusability = it }
            view.isFocusable = params.focusable
            view.isFocusableInTouchMode = params.focusableInTouchMode
        }
        lockedViews.clear()
    }

    fun getCurrentToast(): ToastModel? = toastQueue.toastList.firstOrNull()

    /**
     * Drops the shown toast and shows [toast] instead.
     */
    fun addToastAndShow(toast: ToastModel) {
        toastQueue.toastList.forEach { it.toast?.dismiss() }
        toastQueue.toastList.clear()
        toastQueue.toastList.add(toast)
        toastQueue.showToast()
    }

    companion object {
        private const val INTERNET_DEBOUNCE_TIMEOUT_ON_START = 5_000L
        private const val INTERNET_DEBOUNCE_TIMEOUT = 1_000L
    }
}
